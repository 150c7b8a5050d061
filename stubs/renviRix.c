/*
 * STAND-IN for the native renviRix library, the eye-tracking application it talks to and the eye
 * tracker behind it, none of which can be had here. It simulates them (see the README): a tracker
 * whose eyes fixate the calibration points in turn, and the application's calibration, recording,
 * AOI, geometry and image handling. The Maven build compiles it into target/librenviRix.so; with the
 * real library, put that on jna.library.path instead.
 * Its structs mirror the Java structure classes in src/main/java/renvirix field by field.
 */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <errno.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

enum {
    RET_SUCCESS = 1, RET_NO_VALID_DATA = 2, RET_CALIBRATION_ABORTED = 3, RET_SERVER_IS_RUNNING = 4,
    RET_CALIBRATION_NOT_IN_PROGRESS = 5, RET_WINDOW_IS_OPEN = 11, RET_WINDOW_IS_CLOSED = 12,
    ERR_COULD_NOT_CONNECT = 100, ERR_NOT_CONNECTED = 101, ERR_NOT_CALIBRATED = 102, ERR_NOT_VALIDATED = 103,
    ERR_WRONG_DEVICE = 111, ERR_WRONG_PARAMETER = 112, ERR_WRONG_CALIBRATION_METHOD = 113,
    ERR_CALIBRATION_TIMEOUT = 114, ERR_ACCESS_TO_FILE = 171, ERR_EMPTY_DATA_BUFFER = 191,
    ERR_RECORDING_DATA_BUFFER = 192, ERR_FULL_DATA_BUFFER = 193, ERR_COULD_NOT_OPEN_PORT = 220,
    ERR_COULD_NOT_CLOSE_PORT = 221, ERR_AOI_NOT_DEFINED = 223, ERR_FEATURE_NOT_LICENSED = 250
};
enum { CAL_UNKNOWN, CAL_INVALID, CAL_VALID, CAL_IN_PROGRESS };
enum { ACCEPT = 1, SKIP, ABORT };

typedef struct { int x1, x2, y1, y2; } AOIRectangleStruct;
typedef struct {
    int enabled; char aoiName[256], aoiGroup[256]; AOIRectangleStruct position;
    int fixationHit, outputValue; char outputMessage[256]; char eye;
} AOIStruct;
typedef struct {
    int number, positionX, positionY;
    double correctedPorX, correctedPorY, standardDeviationX, standardDeviationY;
    int usageStatus; double qualityIndex;
} CalibrationPointQualityStruct;
typedef struct { int number, positionX, positionY; } CalibrationPointStruct;
typedef struct {
    int method, visualization, displayDevice, speed, autoAccept, foregroundBrightness, backgroundBrightness,
        targetShape, targetSize;
    char targetFilename[256];
} CalibrationStruct;
typedef struct { char eventType, eye; long long startTime, endTime, duration; double positionX, positionY; } EventStruct;
typedef struct { double startTime, endTime, duration, positionX, positionY; char eventType, eye; } EventStruct32;
typedef struct { double gazeChannelQualityLeft, gazeChannelQualityRight, gazeChannelQualityBinocular; } GazeChannelQualityStruct;
typedef struct { int imageHeight, imageWidth, imageSize; unsigned char *imageBuffer; } ImageStruct;
typedef struct {
    int redGeometry, monitorSize; char setupName[256];
    int stimX, stimY, stimHeightOverFloor, redHeightOverFloor, redStimDist, redInclAngle, redStimDistHeight, redStimDistDepth;
} REDGeometryStruct;
typedef struct { int stimX, stimY, redStimDistHeight, redStimDistDepth, redInclAngle; } REDMonitorAttachedGeometryStruct;
typedef struct { int stimX, stimY, stimHeightOverFloor, redHeightOverFloor, redStimDist, redInclAngle; } REDStandAloneModeStruct;
/* the blocks that the opaque MonitorAttachedGeometryStruct / StandAloneModeGeometryStruct address */
typedef struct { char setupName[256]; REDMonitorAttachedGeometryStruct g; } MonitorAttachedGeometryBlock;
typedef struct { char setupName[256]; REDStandAloneModeStruct g; } StandAloneModeGeometryBlock;
typedef struct { double gazeX, gazeY, diam, eyePositionX, eyePositionY, eyePositionZ; } EyeDataStruct;
typedef struct { long long timestamp; EyeDataStruct leftEye, rightEye; int planeNumber; } SampleStruct;
typedef struct { double timestamp; EyeDataStruct leftEye, rightEye; int planeNumber; } SampleStruct32;
typedef struct {
    int samplerate, iV_MajorVersion, iV_MinorVersion, iV_Buildnumber, API_MajorVersion, API_MinorVersion,
        API_Buildnumber, iV_ETDevice;
} SystemInfoStruct;
typedef struct { int version, speedMode, numberOfSpeedModes, speedModes[16]; } SpeedModeStruct;
typedef struct { int day, month, year; } DateStruct;
typedef struct { double deviationLX, deviationLY, deviationRX, deviationRY; } AccuracyStruct;
typedef struct {
    int validity;
    double relativePositionX, relativePositionY, relativePositionZ, positionRatingX, positionRatingY, positionRatingZ;
} EyePositionStruct;
typedef struct { long long timestamp; EyePositionStruct leftEye, rightEye, total; } TrackingStatusStruct;

typedef int (*SampleCallback)(SampleStruct);
typedef int (*EventCallback)(EventStruct);
typedef int (*AOIHitCallback)(int);
typedef int (*ImageCallback)(ImageStruct);
typedef int (*CalibrationCallback)(CalibrationPointStruct);

#define MAX_POINTS 13
#define MAX_AOIS 32
#define MAX_GEOMETRIES 16
#define MAX_SPANS 64
#define MAX_MESSAGES 256
#define FIXATION_US 500000LL
#define IMAGE_US 100000LL
#define PX_PER_DEGREE 40.0

static const double DEFAULT_POINTS[MAX_POINTS][2] = {
    {.5, .5}, {.1, .1}, {.9, .1}, {.1, .9}, {.9, .9}, {.5, .1}, {.1, .5}, {.9, .5}, {.5, .9},
    {.3, .3}, {.7, .3}, {.3, .7}, {.7, .7}};
static const double EYE_POSITION[2][3] = {{-30, 0, 600}, {30, 0, 600}}; /* mm, left and right */
static const double TRACKING_BOX[2][3] = {{0, 0, 600}, {150, 100, 150}}; /* centre and half size, mm */
static const int SPEED_MODES[] = {60, 120, 250};
static const char *DEVICE_NAMES[] = {"NONE", "RED", "REDm", "HiSpeed", "MRI", "HED", NULL, "Custom", "REDn"};

/* The library's own state: what needs no running application. */
static long long clock_origin;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t decided;
static SampleCallback sample_callback;
static EventCallback event_callback;
static AOIHitCallback aoi_hit_callback;
static ImageCallback eye_image_callback, scene_video_callback, tracking_monitor_callback;
static CalibrationCallback calibration_callback;
static int device = 1, started, connected, timeout_ms = 5000, high_performance, log_level;
static FILE *log_file;
static pthread_t streamer;
static volatile int streaming;

/* The simulated application and tracker, new at each iV_Start. */
typedef struct {
    CalibrationStruct setup;
    CalibrationPointStruct points[MAX_POINTS];
    CalibrationPointQualityStruct quality[2][MAX_POINTS];
    int status;
} Calibration;
static struct {
    int width, height, speed, paused, filter_on, filter_size, min_duration_ms, min_velocity, use_keys;
    int tracking_parameters[3][20];
    Calibration cal;
    struct { char name[256]; Calibration cal; } saved[8];
    int saved_count, validated, calibrating, decision;
    CalibrationPointStruct current;
    AccuracyStruct accuracy;
    int monitors[4];
    AOIStruct aois[MAX_AOIS];
    int aoi_inside[MAX_AOIS], aoi_count, aoi_port;
    REDGeometryStruct geometries[MAX_GEOMETRIES], current_geometry;
    int geometry_count, has_current_geometry;
    int recording, span_open, span_count;
    long long spans[MAX_SPANS][2];
    struct { long long time; char text[256]; } messages[MAX_MESSAGES];
    int message_count, lpt_port, lpt_event;
    char last_command[256];
} app;

#define NEED_CONNECTION do { if (!connected) return ERR_NOT_CONNECTED; } while (0)

/* keeps a value that the tracker needs, for the calls that only set it */
static int set_value(int *field, int value) {
    NEED_CONNECTION;
    *field = value;
    return RET_SUCCESS;
}

static long long monotonic_us(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000000LL + ts.tv_nsec / 1000;
}

static long long now_us(void) { return monotonic_us() - clock_origin; }

__attribute__((constructor)) static void load(void) {
    pthread_condattr_t attr;
    clock_origin = monotonic_us();
    pthread_condattr_init(&attr);
    pthread_condattr_setclock(&attr, CLOCK_MONOTONIC);
    pthread_cond_init(&decided, &attr);
}

static void sleep_until(long long t) {
    long long a = t + clock_origin;
    struct timespec ts = {a / 1000000, a % 1000000 * 1000};
    while (clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &ts, NULL) == EINTR) {}
}

/* ---- the simulated tracker ---- */

static int point_count(void) { return app.cal.setup.method & 0xFFFF; }
static long long period_us(void) { return 1000000 / app.speed; }
static long long last_tick(void) { return now_us() / period_us() * period_us(); }

static void reset_points(void) {
    for (int i = 0; i < MAX_POINTS; i++)
        app.cal.points[i] = (CalibrationPointStruct){i + 1, (int)(DEFAULT_POINTS[i][0] * app.width),
                                                     (int)(DEFAULT_POINTS[i][1] * app.height)};
}

static const CalibrationPointStruct *target(long long t) {
    return &app.cal.points[(t < 0 ? 0 : t) / FIXATION_US % point_count()];
}

/* where an eye (0 left, 1 right) looks while it fixates point p */
static void por(const CalibrationPointStruct *p, int eye, double *x, double *y) {
    double k = app.cal.status == CAL_VALID ? .1 : 1;
    *x = p->positionX + (eye ? -40 : 40) * k;
    *y = p->positionY + 30 * k;
}

static void make_sample(long long t, SampleStruct *s) {
    int n = app.filter_on ? app.filter_size : 1;
    memset(s, 0, sizeof *s);
    s->timestamp = t;
    for (int eye = 0; eye < 2; eye++) {
        EyeDataStruct *e = eye ? &s->rightEye : &s->leftEye;
        for (int i = 0; i < n; i++) {
            double x, y;
            por(target(t - i * period_us()), eye, &x, &y);
            e->gazeX += x / n;
            e->gazeY += y / n;
        }
        e->diam = 3.5;
        e->eyePositionX = EYE_POSITION[eye][0];
        e->eyePositionY = EYE_POSITION[eye][1];
        e->eyePositionZ = EYE_POSITION[eye][2];
    }
}

/* the fixation of dwell d, if it is reported */
static int make_event(long long d, EventStruct *e) {
    double x, y;
    if (d < 0 || FIXATION_US < app.min_duration_ms * 1000LL) return 0;
    por(target(d * FIXATION_US), 0, &x, &y);
    *e = (EventStruct){'F', 'l', d * FIXATION_US, (d + 1) * FIXATION_US, FIXATION_US, x, y};
    return 1;
}

static int in_aoi(const AOIStruct *a, const SampleStruct *s) {
    const EyeDataStruct *e = a->eye == 'r' ? &s->rightEye : &s->leftEye;
    return a->position.x1 <= e->gazeX && e->gazeX <= a->position.x2 && a->position.y1 <= e->gazeY && e->gazeY <= a->position.y2;
}

/* ---- images ---- */

enum { EYE_W = 320, EYE_H = 120, SCREEN_W = 320, SCREEN_H = 180, MONITOR_W = 320, MONITOR_H = 240 };
static unsigned char eye_pixels[2][EYE_W * EYE_H], scene_pixels[2][SCREEN_W * SCREEN_H * 3],
    monitor_pixels[2][MONITOR_W * MONITOR_H * 3], quality_pixels[SCREEN_W * SCREEN_H * 3],
    accuracy_pixels[SCREEN_W * SCREEN_H * 3];

static void disk(unsigned char *b, int w, int h, int bytes, int cx, int cy, int r, unsigned colour) {
    for (int y = cy - r; y <= cy + r; y++)
        for (int x = cx - r; x <= cx + r; x++)
            if (x >= 0 && y >= 0 && x < w && y < h && (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r)
                for (int c = 0; c < bytes; c++) b[(y * w + x) * bytes + c] = colour >> (8 * (bytes - 1 - c));
}

static ImageStruct image(unsigned char *b, int w, int h, int bytes) { return (ImageStruct){h, w, w * h * bytes, b}; }

/* 8-bit grey: both eyes on a light ground, each pupil moved the way its gaze goes */
static ImageStruct eye_image(unsigned char *b, long long t) {
    SampleStruct s;
    make_sample(t, &s);
    memset(b, 200, EYE_W * EYE_H);
    for (int eye = 0; eye < 2; eye++) {
        const EyeDataStruct *e = eye ? &s.rightEye : &s.leftEye;
        disk(b, EYE_W, EYE_H, 1, EYE_W / 4 * (eye ? 3 : 1) + (int)((e->gazeX / app.width - .5) * 40),
             EYE_H / 2 + (int)((e->gazeY / app.height - .5) * 30), (int)(e->diam * 4), 20);
    }
    return image(b, EYE_W, EYE_H, 1);
}

/* 24-bit, the screen scaled down: the points as white targets, each with the left (red) and right (green) gaze */
static ImageStruct screen_image(unsigned char *b, const CalibrationPointStruct *p, int n) {
    memset(b, 40, SCREEN_W * SCREEN_H * 3);
    for (int i = 0; i < n; i++) {
        disk(b, SCREEN_W, SCREEN_H, 3, p[i].positionX * SCREEN_W / app.width, p[i].positionY * SCREEN_H / app.height, 4, 0xFFFFFF);
        for (int eye = 0; eye < 2; eye++) {
            double x, y;
            por(&p[i], eye, &x, &y);
            disk(b, SCREEN_W, SCREEN_H, 3, x * SCREEN_W / app.width, y * SCREEN_H / app.height, 2, eye ? 0x00FF00 : 0xFF0000);
        }
    }
    return image(b, SCREEN_W, SCREEN_H, 3);
}

/* 24-bit: the eyes in the tracking box as seen from the camera, none while not tracking */
static ImageStruct monitor_image(unsigned char *b) {
    memset(b, 0, MONITOR_W * MONITOR_H * 3);
    for (int eye = 0; eye < 2 && !app.paused; eye++)
        disk(b, MONITOR_W, MONITOR_H, 3, MONITOR_W / 2 + EYE_POSITION[eye][0] * 2, MONITOR_H / 2 - EYE_POSITION[eye][1] * 2,
             6000 / EYE_POSITION[eye][2], 0xFFFFFF);
    return image(b, MONITOR_W, MONITOR_H, 3);
}

/* ---- the stream ---- */

static void sample_tick(long long t) {
    SampleStruct s;
    EventStruct e;
    int hits[MAX_AOIS], n = 0;
    SampleCallback on_sample = sample_callback; /* read once: the caller may clear it meanwhile */
    EventCallback on_event = event_callback;
    AOIHitCallback on_hit = aoi_hit_callback;
    make_sample(t, &s);
    if (on_sample) on_sample(s);
    if (on_event && t / FIXATION_US != (t - period_us()) / FIXATION_US && make_event(t / FIXATION_US - 1, &e))
        on_event(e);
    pthread_mutex_lock(&lock);
    for (int i = 0; i < app.aoi_count; i++) {
        int inside = app.aois[i].enabled && in_aoi(&app.aois[i], &s);
        if (inside && !app.aoi_inside[i]) hits[n++] = i;
        app.aoi_inside[i] = inside;
    }
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < n && on_hit; i++) on_hit(hits[i]);
}

static void *stream(void *unused) {
    long long t = now_us(), next = t / period_us() * period_us() + period_us(), next_image = t / IMAGE_US * IMAGE_US + IMAGE_US;
    while (streaming) {
        t = next < next_image ? next : next_image;
        sleep_until(t);
        if (t == next) {
            next = t / period_us() * period_us() + period_us();
            if (!app.paused) sample_tick(t);
        }
        if (t == next_image) {
            next_image += IMAGE_US;
            if (app.paused) continue;
            ImageCallback eye = eye_image_callback, scene = scene_video_callback, monitor = tracking_monitor_callback;
            if (eye) eye(eye_image(eye_pixels[1], t));
            if (scene) scene(screen_image(scene_pixels[1], target(t), 1));
            if (monitor) monitor(monitor_image(monitor_pixels[1]));
        }
    }
    return unused;
}

/* ---- connection ---- */

int iV_Start(int application) {
    if (application < 0 || application > 2) return ERR_WRONG_PARAMETER;
    if (started) return RET_SERVER_IS_RUNNING;
    memset(&app, 0, sizeof app);
    app.width = 1920;
    app.height = 1080;
    app.speed = 60;
    app.filter_size = 3;
    app.min_duration_ms = 80;
    app.min_velocity = 30;
    app.cal.setup.method = 5;
    reset_points();
    started = 1;
    return RET_SUCCESS;
}

int iV_ConnectLocal(void) {
    if (!started) return ERR_COULD_NOT_CONNECT;
    if (!connected) {
        connected = streaming = 1;
        pthread_create(&streamer, NULL, stream, NULL);
    }
    return RET_SUCCESS;
}

static int ipv4(const char *s) {
    struct in_addr a;
    return s && inet_pton(AF_INET, s, &a) == 1;
}

int iV_Connect(const char *send_ip, int send_port, const char *receive_ip, int receive_port) {
    if (!ipv4(send_ip) || !ipv4(receive_ip) || send_port < 1 || send_port > 65535 || receive_port < 1 || receive_port > 65535)
        return ERR_WRONG_PARAMETER;
    return iV_ConnectLocal();
}

int iV_Disconnect(void) {
    if (connected) {
        streaming = 0;
        pthread_join(streamer, NULL);
        connected = 0;
    }
    return RET_SUCCESS;
}

int iV_Quit(void) {
    iV_Disconnect();
    started = 0;
    return RET_SUCCESS;
}

int iV_IsConnected(void) { return connected ? RET_SUCCESS : ERR_NOT_CONNECTED; }

int iV_SetConnectionTimeout(int ms) {
    if (ms <= 0) return ERR_WRONG_PARAMETER;
    timeout_ms = ms;
    return RET_SUCCESS;
}

/* ---- callbacks ---- */

int iV_SetSampleCallback(SampleCallback c) { sample_callback = c; return RET_SUCCESS; }
int iV_SetEventCallback(EventCallback c) { event_callback = c; return RET_SUCCESS; }
int iV_SetAOIHitCallback(AOIHitCallback c) { aoi_hit_callback = c; return RET_SUCCESS; }
int iV_SetEyeImageCallback(ImageCallback c) { eye_image_callback = c; return RET_SUCCESS; }
int iV_SetSceneVideoCallback(ImageCallback c) { scene_video_callback = c; return RET_SUCCESS; }
int iV_SetTrackingMonitorCallback(ImageCallback c) { tracking_monitor_callback = c; return RET_SUCCESS; }
int iV_SetCalibrationCallback(CalibrationCallback c) { calibration_callback = c; return RET_SUCCESS; }

/* ---- device and licence ---- */

static int known_device(int d) { return d >= 0 && d <= 8 && DEVICE_NAMES[d]; }

int iV_SetupDebugMode(int tracker) {
    if (!known_device(tracker)) return ERR_WRONG_DEVICE;
    device = tracker;
    return RET_SUCCESS;
}

int iV_GetSystemInfo(SystemInfoStruct *s) {
    NEED_CONNECTION;
    *s = (SystemInfoStruct){app.speed, 1, 0, 1, 1, 0, 1, device};
    return RET_SUCCESS;
}

int iV_GetDeviceName(char *name) {
    NEED_CONNECTION;
    strcpy(name, DEVICE_NAMES[device]);
    return RET_SUCCESS;
}

static void serial_number(char *s) { sprintf(s, "SIM-%s-%04d", DEVICE_NAMES[device], 100 + device); }

int iV_GetSerialNumber(char *serial) {
    NEED_CONNECTION;
    serial_number(serial);
    return RET_SUCCESS;
}

int iV_GetFeatureKey(long long *key) {
    char s[64];
    unsigned long long h = 14695981039346656037ULL; /* FNV-1a of the serial number */
    NEED_CONNECTION;
    serial_number(s);
    for (const char *c = s; *c; c++) h = (h ^ (unsigned char)*c) * 1099511628211ULL;
    *key = (long long)h;
    return RET_SUCCESS;
}

int iV_SetLicense(const char *key) { return ERR_FEATURE_NOT_LICENSED; }

int iV_GetLicenseDueDate(DateStruct *date) {
    NEED_CONNECTION;
    return RET_NO_VALID_DATA;
}

int iV_GetSpeedModes(SpeedModeStruct *s) {
    NEED_CONNECTION;
    memset(s, 0, sizeof *s);
    s->version = 1;
    s->speedMode = app.speed;
    s->numberOfSpeedModes = 3;
    memcpy(s->speedModes, SPEED_MODES, sizeof SPEED_MODES);
    return RET_SUCCESS;
}

int iV_SetSpeedMode(int mode) {
    NEED_CONNECTION;
    for (int i = 0; i < 3; i++)
        if (SPEED_MODES[i] == mode) {
            app.speed = mode;
            return RET_SUCCESS;
        }
    return ERR_WRONG_PARAMETER;
}

int iV_SetResolution(int width, int height) {
    NEED_CONNECTION;
    if (width <= 0 || height <= 0) return ERR_WRONG_PARAMETER;
    app.width = width;
    app.height = height;
    reset_points();
    return RET_SUCCESS;
}

/* ---- calibration and validation ---- */

/* makes each point current, hands it to the callback and waits for its decision; used[i] tells if point i was used */
static int walk(const int *numbers, int n, int *used) {
    int rc = RET_SUCCESS;
    pthread_mutex_lock(&lock);
    app.calibrating = 1;
    for (int i = 0; i < n && rc == RET_SUCCESS; i++) {
        CalibrationPointStruct p = app.current = app.cal.points[numbers[i] - 1];
        long long end = monotonic_us() + timeout_ms * 1000LL;
        struct timespec deadline = {end / 1000000, end % 1000000 * 1000};
        app.decision = 0;
        pthread_mutex_unlock(&lock);
        if (calibration_callback) calibration_callback(p);
        pthread_mutex_lock(&lock);
        if (app.cal.setup.autoAccept && !app.decision) app.decision = ACCEPT;
        while (!app.decision && pthread_cond_timedwait(&decided, &lock, &deadline) != ETIMEDOUT) {}
        rc = !app.decision ? ERR_CALIBRATION_TIMEOUT : app.decision == ABORT ? RET_CALIBRATION_ABORTED : RET_SUCCESS;
        used[i] = app.decision == ACCEPT;
    }
    app.calibrating = 0;
    pthread_mutex_unlock(&lock);
    return rc;
}

static int decide(int decision) {
    int rc = RET_CALIBRATION_NOT_IN_PROGRESS;
    NEED_CONNECTION;
    pthread_mutex_lock(&lock);
    if (app.calibrating) {
        app.decision = decision;
        pthread_cond_broadcast(&decided);
        rc = RET_SUCCESS;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

int iV_AcceptCalibrationPoint(void) { return decide(ACCEPT); }
int iV_AbortCalibrationPoint(void) { return decide(SKIP); }
int iV_AbortCalibration(void) { return decide(ABORT); }

/* the quality of point i, from the calibrated gaze at it */
static void rate_point(int i, int used) {
    const CalibrationPointStruct *p = &app.cal.points[i];
    for (int eye = 0; eye < 2; eye++) {
        CalibrationPointQualityStruct *q = &app.cal.quality[eye][i];
        double x, y;
        por(p, eye, &x, &y);
        *q = (CalibrationPointQualityStruct){p->number, p->positionX, p->positionY};
        q->usageStatus = used ? 0 : 1;
        if (used) {
            q->correctedPorX = x - p->positionX;
            q->correctedPorY = y - p->positionY;
            q->qualityIndex = 1 / (1 + hypot(q->correctedPorX, q->correctedPorY) / PX_PER_DEGREE);
        }
    }
}

int iV_SetupCalibration(CalibrationStruct *c) {
    NEED_CONNECTION;
    if ((c->method & 0xFFFF) < 1 || (c->method & 0xFFFF) > MAX_POINTS) return ERR_WRONG_CALIBRATION_METHOD;
    app.cal.setup = *c;
    reset_points();
    return RET_SUCCESS;
}

int iV_GetCalibrationParameter(CalibrationStruct *c) {
    NEED_CONNECTION;
    *c = app.cal.setup;
    return RET_SUCCESS;
}

int iV_Calibrate(void) {
    int n = point_count(), numbers[MAX_POINTS] = {0}, used[MAX_POINTS] = {0}, rc;
    NEED_CONNECTION;
    for (int i = 0; i < n; i++) numbers[i] = i + 1;
    app.cal.status = CAL_IN_PROGRESS;
    app.validated = 0;
    rc = walk(numbers, n, used);
    app.cal.status = rc == RET_SUCCESS ? CAL_VALID : CAL_INVALID;
    for (int i = 0; i < n && rc == RET_SUCCESS; i++) rate_point(i, used[i]);
    return rc;
}

static int point_in_use(int n) { return n >= 1 && n <= point_count(); }

int iV_RecalibrateOnePoint(int n) {
    int used = 0, rc;
    NEED_CONNECTION;
    if (!point_in_use(n)) return ERR_WRONG_PARAMETER;
    rc = walk(&n, 1, &used);
    if (rc == RET_SUCCESS && app.cal.status == CAL_VALID) rate_point(n - 1, used);
    return rc;
}

int iV_Validate(void) {
    int numbers[] = {2, 3, 4, 5}, used[4] = {0}, m = 0, rc;
    double sum[4] = {0};
    NEED_CONNECTION;
    if (app.cal.status != CAL_VALID) return ERR_NOT_CALIBRATED;
    app.validated = 0;
    if ((rc = walk(numbers, 4, used)) != RET_SUCCESS) return rc;
    for (int i = 0; i < 4; i++)
        for (int eye = 0; eye < 2 && used[i]; eye++) {
            const CalibrationPointStruct *p = &app.cal.points[numbers[i] - 1];
            double x, y;
            por(p, eye, &x, &y);
            sum[2 * eye] += fabs(x - p->positionX) / PX_PER_DEGREE;
            sum[2 * eye + 1] += fabs(y - p->positionY) / PX_PER_DEGREE;
            m += eye;
        }
    if (m) app.accuracy = (AccuracyStruct){sum[0] / m, sum[1] / m, sum[2] / m, sum[3] / m};
    app.validated = m > 0;
    return RET_SUCCESS;
}

int iV_GetAccuracy(AccuracyStruct *a, int visualization) {
    NEED_CONNECTION;
    if (!app.validated) return ERR_NOT_VALIDATED;
    *a = app.accuracy;
    if (visualization) app.monitors[2] = 1;
    return RET_SUCCESS;
}

int iV_GetAccuracyImage(ImageStruct *i) {
    NEED_CONNECTION;
    if (!app.validated) return ERR_NOT_VALIDATED;
    *i = screen_image(accuracy_pixels, &app.cal.points[1], 4);
    return RET_SUCCESS;
}

int iV_GetCalibrationQualityImage(ImageStruct *i) {
    NEED_CONNECTION;
    if (app.cal.status != CAL_VALID) return ERR_NOT_CALIBRATED;
    *i = screen_image(quality_pixels, app.cal.points, point_count());
    return RET_SUCCESS;
}

int iV_GetCalibrationStatus(int *status) {
    NEED_CONNECTION;
    *status = app.cal.status;
    return RET_SUCCESS;
}

int iV_GetCalibrationPoint(int n, CalibrationPointStruct *p) {
    NEED_CONNECTION;
    if (!point_in_use(n)) return ERR_WRONG_PARAMETER;
    *p = app.cal.points[n - 1];
    return RET_SUCCESS;
}

int iV_GetCurrentCalibrationPoint(CalibrationPointStruct *p) {
    NEED_CONNECTION;
    *p = app.current;
    return RET_SUCCESS;
}

int iV_ChangeCalibrationPoint(int n, int x, int y) {
    NEED_CONNECTION;
    if (!point_in_use(n)) return ERR_WRONG_PARAMETER;
    app.cal.points[n - 1].positionX = x;
    app.cal.points[n - 1].positionY = y;
    return RET_SUCCESS;
}

int iV_ResetCalibrationPoints(void) {
    NEED_CONNECTION;
    reset_points();
    return RET_SUCCESS;
}

int iV_GetCalibrationQuality(int n, CalibrationPointQualityStruct *left, CalibrationPointQualityStruct *right) {
    NEED_CONNECTION;
    if (!point_in_use(n)) return ERR_WRONG_PARAMETER;
    if (app.cal.status != CAL_VALID) return ERR_NOT_CALIBRATED;
    *left = app.cal.quality[0][n - 1];
    *right = app.cal.quality[1][n - 1];
    return RET_SUCCESS;
}

static int find_calibration(const char *name) {
    for (int i = 0; i < app.saved_count; i++)
        if (!strncmp(app.saved[i].name, name, 255)) return i;
    return -1;
}

int iV_SaveCalibration(const char *name) {
    int i;
    NEED_CONNECTION;
    if ((i = find_calibration(name)) < 0) {
        if (app.saved_count == 8) return ERR_FULL_DATA_BUFFER;
        i = app.saved_count++;
        snprintf(app.saved[i].name, 256, "%s", name);
    }
    app.saved[i].cal = app.cal;
    return RET_SUCCESS;
}

int iV_LoadCalibration(const char *name) {
    int i;
    NEED_CONNECTION;
    if ((i = find_calibration(name)) < 0) return ERR_WRONG_PARAMETER;
    app.cal = app.saved[i].cal;
    app.validated = 0;
    return RET_SUCCESS;
}

int iV_GetUseCalibrationKeys(int *use) {
    NEED_CONNECTION;
    *use = app.use_keys;
    return RET_SUCCESS;
}

int iV_SetUseCalibrationKeys(int use) { return set_value(&app.use_keys, use); }

/* ---- gaze data ---- */

int iV_GetSample(SampleStruct *s) {
    NEED_CONNECTION;
    if (app.paused) return RET_NO_VALID_DATA;
    make_sample(last_tick(), s);
    return RET_SUCCESS;
}

int iV_GetSample32(SampleStruct32 *s) {
    SampleStruct x;
    int rc = iV_GetSample(&x);
    if (rc == RET_SUCCESS) *s = (SampleStruct32){x.timestamp, x.leftEye, x.rightEye, x.planeNumber};
    return rc;
}

int iV_GetEvent(EventStruct *e) {
    NEED_CONNECTION;
    return make_event(now_us() / FIXATION_US - 1, e) ? RET_SUCCESS : RET_NO_VALID_DATA;
}

int iV_GetEvent32(EventStruct32 *e) {
    EventStruct x;
    int rc = iV_GetEvent(&x);
    if (rc == RET_SUCCESS)
        *e = (EventStruct32){x.startTime, x.endTime, x.duration, x.positionX, x.positionY, x.eventType, x.eye};
    return rc;
}

int iV_SetEventDetectionParameter(int min_duration_ms, int min_velocity) {
    NEED_CONNECTION;
    if (min_duration_ms <= 0 || min_velocity <= 0) return ERR_WRONG_PARAMETER;
    app.min_duration_ms = min_duration_ms;
    app.min_velocity = min_velocity;
    return RET_SUCCESS;
}

int iV_GetCurrentTimestamp(long long *t) {
    NEED_CONNECTION;
    *t = now_us();
    return RET_SUCCESS;
}

int iV_GetTrackingStatus(TrackingStatusStruct *s) {
    NEED_CONNECTION;
    memset(s, 0, sizeof *s);
    s->timestamp = now_us();
    for (int eye = 0; eye < 3 && !app.paused; eye++) {
        EyePositionStruct *e = eye == 0 ? &s->leftEye : eye == 1 ? &s->rightEye : &s->total;
        double r[3];
        for (int k = 0; k < 3; k++)
            r[k] = ((eye < 2 ? EYE_POSITION[eye][k] : (EYE_POSITION[0][k] + EYE_POSITION[1][k]) / 2) - TRACKING_BOX[0][k]) / TRACKING_BOX[1][k];
        *e = (EyePositionStruct){1, r[0], r[1], r[2], r[0], r[1], r[2]};
    }
    return RET_SUCCESS;
}

int iV_GetGazeChannelQuality(GazeChannelQualityStruct *q) {
    NEED_CONNECTION;
    *q = (GazeChannelQualityStruct){!app.paused, !app.paused, !app.paused};
    return RET_SUCCESS;
}

int iV_PauseEyetracking(void) { return set_value(&app.paused, 1); }
int iV_ContinueEyetracking(void) { return set_value(&app.paused, 0); }

int iV_ConfigureFilter(int filter, int action, int *size) {
    NEED_CONNECTION;
    if (filter != 0 || !size || action < 0 || action > 1) return ERR_WRONG_PARAMETER;
    if (action == 0) *size = app.filter_size;
    else if (*size < 1 || *size > 64) return ERR_WRONG_PARAMETER;
    else app.filter_size = *size;
    return RET_SUCCESS;
}

int iV_EnableGazeDataFilter(void) { return set_value(&app.filter_on, 1); }
int iV_DisableGazeDataFilter(void) { return set_value(&app.filter_on, 0); }

int iV_SetTrackingParameter(int eye, int parameter, int value) {
    NEED_CONNECTION;
    if (eye < 0 || eye > 2 || parameter < 0 || parameter > 19 || (parameter > 6 && parameter < 11)) return ERR_WRONG_PARAMETER;
    app.tracking_parameters[eye][parameter] = value;
    return RET_SUCCESS;
}

int iV_EnableProcessorHighPerformanceMode(void) { high_performance = 1; return RET_SUCCESS; }
int iV_DisableProcessorHighPerformanceMode(void) { high_performance = 0; return RET_SUCCESS; }

/* ---- recording, messages and logging ---- */

static int open_span(void) {
    if (app.span_count == MAX_SPANS) return ERR_FULL_DATA_BUFFER;
    app.spans[app.span_count][0] = now_us();
    app.span_open = 1;
    return RET_SUCCESS;
}

static void close_span(void) {
    if (app.span_open) app.spans[app.span_count++][1] = now_us();
    app.span_open = 0;
}

static int keep_message(const char *text) {
    if (app.message_count == MAX_MESSAGES) return ERR_FULL_DATA_BUFFER;
    app.messages[app.message_count].time = now_us();
    snprintf(app.messages[app.message_count++].text, 256, "%s", text);
    return RET_SUCCESS;
}

int iV_StartRecording(void) {
    int rc;
    NEED_CONNECTION;
    if (app.recording) return ERR_RECORDING_DATA_BUFFER;
    if ((rc = open_span()) == RET_SUCCESS) app.recording = 1;
    return rc;
}

int iV_StopRecording(void) {
    NEED_CONNECTION;
    if (!app.recording) return ERR_EMPTY_DATA_BUFFER;
    close_span();
    app.recording = 0;
    return RET_SUCCESS;
}

int iV_PauseRecording(void) {
    NEED_CONNECTION;
    if (!app.recording) return ERR_EMPTY_DATA_BUFFER;
    close_span();
    return RET_SUCCESS;
}

int iV_ContinueRecording(const char *message) {
    int rc = RET_SUCCESS;
    NEED_CONNECTION;
    if (!app.recording) return ERR_EMPTY_DATA_BUFFER;
    if (!app.span_open) rc = open_span();
    if (rc == RET_SUCCESS && message && *message) rc = keep_message(message);
    return rc;
}

int iV_ClearRecordingBuffer(void) {
    NEED_CONNECTION;
    app.span_count = app.message_count = 0;
    if (app.span_open) app.spans[0][0] = now_us();
    return RET_SUCCESS;
}

int iV_SendImageMessage(const char *message) {
    NEED_CONNECTION;
    return keep_message(message);
}

int iV_TestTTL(int value) {
    char text[16];
    NEED_CONNECTION;
    if (value < 0 || value > 255) return ERR_WRONG_PARAMETER;
    sprintf(text, "TTL %d", value);
    return keep_message(text);
}

/* the samples of the recorded spans at the sample rate and the messages in them, in time order */
int iV_SaveData(const char *file, const char *description, const char *user, int overwrite) {
    long long p = period_us();
    FILE *f;
    NEED_CONNECTION;
    if (app.recording) return ERR_RECORDING_DATA_BUFFER;
    if (!app.span_count) return ERR_EMPTY_DATA_BUFFER;
    if ((!overwrite && access(file, F_OK) == 0) || !(f = fopen(file, "w"))) return ERR_ACCESS_TO_FILE;
    fprintf(f, "## Description: %s\n## User: %s\n## Sample rate: %d\n", description, user, app.speed);
    fprintf(f, "Time\tType\tL POR X\tL POR Y\tR POR X\tR POR Y\tL Diam\tR Diam / Message\n");
    for (int s = 0, m = 0; s < app.span_count; s++) {
        long long start = app.spans[s][0], end = app.spans[s][1], t = (start + p - 1) / p * p;
        for (;;) {
            while (m < app.message_count && app.messages[m].time < start) m++;
            if (m < app.message_count && app.messages[m].time <= end && (t >= end || app.messages[m].time <= t)) {
                fprintf(f, "%lld\tMSG\t%s\n", app.messages[m].time, app.messages[m].text);
                m++;
            } else if (t < end) {
                SampleStruct x;
                make_sample(t, &x);
                fprintf(f, "%lld\tSMP\t%.2f\t%.2f\t%.2f\t%.2f\t%.2f\t%.2f\n", t, x.leftEye.gazeX, x.leftEye.gazeY,
                        x.rightEye.gazeX, x.rightEye.gazeY, x.leftEye.diam, x.rightEye.diam);
                t += p;
            } else break;
        }
    }
    return fclose(f) == 0 ? RET_SUCCESS : ERR_ACCESS_TO_FILE;
}

static int log_line(const char *kind, const char *text) {
    if (!log_file) return ERR_ACCESS_TO_FILE;
    fprintf(log_file, "%lld\t%s\t%s\n", now_us(), kind, text);
    fflush(log_file);
    return RET_SUCCESS;
}

int iV_SetLogger(int level, const char *file) {
    FILE *f;
    char text[32];
    if (level < 1 || level > 31) return ERR_WRONG_PARAMETER;
    if (!(f = fopen(file, "a"))) return ERR_ACCESS_TO_FILE;
    if (log_file) fclose(log_file);
    log_file = f;
    log_level = level;
    sprintf(text, "level %d", level);
    return log_line("LOGGER", text);
}

int iV_Log(const char *message) { return log_line("LOG", message); }

int iV_SendCommand(const char *command) {
    NEED_CONNECTION;
    snprintf(app.last_command, sizeof app.last_command, "%s", command);
    if (log_level & 8) log_line("COMMAND", command);
    return RET_SUCCESS;
}

/* the simulated machine has one parallel port, LPT1 */
int iV_GetAvailableLptPorts(char *names, int *count) {
    strcpy(names, "LPT1");
    *count = 1;
    return RET_SUCCESS;
}

int iV_SetupLptRecording(const char *name, int event_a) {
    NEED_CONNECTION;
    if (strcmp(name, "LPT1")) return ERR_COULD_NOT_OPEN_PORT;
    app.lpt_port = 1;
    app.lpt_event = event_a;
    return RET_SUCCESS;
}

/* ---- areas of interest ---- */

static int find_aoi(const char *name) {
    for (int i = 0; i < app.aoi_count; i++)
        if (!strncmp(app.aois[i].aoiName, name, 256)) return i;
    return -1;
}

int iV_DefineAOI(AOIStruct *a) {
    int i, rc = RET_SUCCESS;
    NEED_CONNECTION;
    if (!a->aoiName[0]) return ERR_WRONG_PARAMETER;
    pthread_mutex_lock(&lock);
    if ((i = find_aoi(a->aoiName)) < 0 && app.aoi_count < MAX_AOIS) i = app.aoi_count++;
    if (i < 0) rc = ERR_FULL_DATA_BUFFER;
    else {
        app.aois[i] = *a;
        app.aoi_inside[i] = 0;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

/* enables (1), disables (0) or removes (2) the AOIs of that name, or of that group */
static int change_aois(const char *name, int group, int change) {
    int found = 0;
    NEED_CONNECTION;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < app.aoi_count; i++) {
        if (strncmp(group ? app.aois[i].aoiGroup : app.aois[i].aoiName, name, 256)) continue;
        found = 1;
        if (change < 2) app.aois[i].enabled = change;
        else {
            app.aoi_count--;
            memmove(&app.aois[i], &app.aois[i + 1], (app.aoi_count - i) * sizeof *app.aois);
            memmove(&app.aoi_inside[i], &app.aoi_inside[i + 1], (app.aoi_count - i) * sizeof *app.aoi_inside);
            i--;
        }
    }
    pthread_mutex_unlock(&lock);
    return found ? RET_SUCCESS : ERR_AOI_NOT_DEFINED;
}

int iV_EnableAOI(const char *name) { return change_aois(name, 0, 1); }
int iV_DisableAOI(const char *name) { return change_aois(name, 0, 0); }
int iV_RemoveAOI(const char *name) { return change_aois(name, 0, 2); }
int iV_EnableAOIGroup(const char *group) { return change_aois(group, 1, 1); }
int iV_DisableAOIGroup(const char *group) { return change_aois(group, 1, 0); }

int iV_ClearAOI(void) {
    NEED_CONNECTION;
    pthread_mutex_lock(&lock);
    app.aoi_count = 0;
    pthread_mutex_unlock(&lock);
    return RET_SUCCESS;
}

int iV_GetAOIOutputValue(int *value) {
    SampleStruct s;
    NEED_CONNECTION;
    make_sample(last_tick(), &s);
    *value = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < app.aoi_count && !app.paused; i++)
        if (app.aois[i].enabled && in_aoi(&app.aois[i], &s)) {
            *value = app.aois[i].outputValue;
            break;
        }
    pthread_mutex_unlock(&lock);
    return RET_SUCCESS;
}

int iV_DefineAOIPort(int port) {
    NEED_CONNECTION;
    if (port != 1) return ERR_COULD_NOT_OPEN_PORT;
    app.aoi_port = port;
    return RET_SUCCESS;
}

int iV_ReleaseAOIPort(void) {
    NEED_CONNECTION;
    if (!app.aoi_port) return ERR_COULD_NOT_CLOSE_PORT;
    app.aoi_port = 0;
    return RET_SUCCESS;
}

/* ---- geometries ---- */

static int find_geometry(const char *name) {
    for (int i = 0; name && i < app.geometry_count; i++)
        if (!strncmp(app.geometries[i].setupName, name, 256)) return i;
    return -1;
}

static int keep_geometry(const REDGeometryStruct *g) {
    int i = find_geometry(g->setupName);
    if (!g->setupName[0]) return ERR_WRONG_PARAMETER;
    if (i < 0) {
        if (app.geometry_count == MAX_GEOMETRIES) return ERR_FULL_DATA_BUFFER;
        i = app.geometry_count++;
    }
    app.geometries[i] = *g;
    return RET_SUCCESS;
}

static void attach(REDGeometryStruct *g, const REDMonitorAttachedGeometryStruct *m) {
    g->redGeometry = 0;
    g->stimX = m->stimX;
    g->stimY = m->stimY;
    g->redStimDistHeight = m->redStimDistHeight;
    g->redStimDistDepth = m->redStimDistDepth;
    g->redInclAngle = m->redInclAngle;
}

static void stand_alone(REDGeometryStruct *g, const REDStandAloneModeStruct *s) {
    g->redGeometry = 1;
    g->stimX = s->stimX;
    g->stimY = s->stimY;
    g->stimHeightOverFloor = s->stimHeightOverFloor;
    g->redHeightOverFloor = s->redHeightOverFloor;
    g->redStimDist = s->redStimDist;
    g->redInclAngle = s->redInclAngle;
}

int iV_SetREDGeometry(REDGeometryStruct *g) {
    NEED_CONNECTION;
    return keep_geometry(g);
}

int iV_GetREDGeometry(const char *name, REDGeometryStruct *g) {
    int i;
    NEED_CONNECTION;
    if ((i = find_geometry(name)) < 0) return ERR_WRONG_PARAMETER;
    *g = app.geometries[i];
    return RET_SUCCESS;
}

int iV_SelectREDGeometry(const char *name) {
    int i;
    NEED_CONNECTION;
    if ((i = find_geometry(name)) < 0) return ERR_WRONG_PARAMETER;
    app.current_geometry = app.geometries[i];
    app.has_current_geometry = 1;
    return RET_SUCCESS;
}

int iV_SetGeometryProfile(const char *name) { return iV_SelectREDGeometry(name); }

int iV_DeleteREDGeometry(const char *name) {
    int i;
    NEED_CONNECTION;
    if ((i = find_geometry(name)) < 0) return ERR_WRONG_PARAMETER;
    app.geometry_count--;
    memmove(&app.geometries[i], &app.geometries[i + 1], (app.geometry_count - i) * sizeof *app.geometries);
    return RET_SUCCESS;
}

int iV_DeleteMonitorAttachedGeometry(const char *name) { return iV_DeleteREDGeometry(name); }
int iV_DeleteStandAloneGeometry(const char *name) { return iV_DeleteREDGeometry(name); }

int iV_GetCurrentREDGeometry(REDGeometryStruct *g) {
    NEED_CONNECTION;
    if (!app.has_current_geometry) return RET_NO_VALID_DATA;
    *g = app.current_geometry;
    return RET_SUCCESS;
}

int iV_SetupREDMonitorAttachedGeometry(REDMonitorAttachedGeometryStruct *m) {
    NEED_CONNECTION;
    attach(&app.current_geometry, m);
    app.has_current_geometry = 1;
    return RET_SUCCESS;
}

int iV_SetupREDStandAloneMode(REDStandAloneModeStruct *s) {
    NEED_CONNECTION;
    stand_alone(&app.current_geometry, s);
    app.has_current_geometry = 1;
    return RET_SUCCESS;
}

int iV_GetGeometryProfiles(int device_type, char *list) {
    NEED_CONNECTION;
    if (!known_device(device_type)) return ERR_WRONG_DEVICE;
    *list = 0;
    for (int i = 0; i < app.geometry_count; i++) {
        if (i) strcat(list, ";");
        strncat(list, app.geometries[i].setupName, 255);
    }
    return RET_SUCCESS;
}

int iV_SetupMonitorAttachedGeometry(MonitorAttachedGeometryBlock *b) {
    REDGeometryStruct g = {0};
    NEED_CONNECTION;
    if (!b) return ERR_WRONG_PARAMETER;
    memcpy(g.setupName, b->setupName, 256);
    attach(&g, &b->g);
    return keep_geometry(&g);
}

int iV_SetupStandAloneMode(StandAloneModeGeometryBlock *b) {
    REDGeometryStruct g = {0};
    NEED_CONNECTION;
    if (!b) return ERR_WRONG_PARAMETER;
    memcpy(g.setupName, b->setupName, 256);
    stand_alone(&g, &b->g);
    return keep_geometry(&g);
}

int iV_GetMonitorAttachedGeometry(const char *name, MonitorAttachedGeometryBlock *b) {
    int i;
    NEED_CONNECTION;
    if (!b || (i = find_geometry(name)) < 0) return ERR_WRONG_PARAMETER;
    const REDGeometryStruct *g = &app.geometries[i];
    memcpy(b->setupName, g->setupName, 256);
    b->g = (REDMonitorAttachedGeometryStruct){g->stimX, g->stimY, g->redStimDistHeight, g->redStimDistDepth, g->redInclAngle};
    return RET_SUCCESS;
}

/* ---- images and monitors ---- */

int iV_GetEyeImage(ImageStruct *i) {
    NEED_CONNECTION;
    *i = eye_image(eye_pixels[0], last_tick());
    return RET_SUCCESS;
}

int iV_GetSceneVideo(ImageStruct *i) {
    NEED_CONNECTION;
    *i = screen_image(scene_pixels[0], target(last_tick()), 1);
    return RET_SUCCESS;
}

int iV_GetTrackingMonitor(ImageStruct *i) {
    NEED_CONNECTION;
    *i = monitor_image(monitor_pixels[0]);
    return RET_SUCCESS;
}

/* no windows here: each monitor (eye image, scene video, accuracy, tracking) is only kept open or closed */
static int show_monitor(int monitor, int open) {
    NEED_CONNECTION;
    if (app.monitors[monitor] == open) return open ? RET_WINDOW_IS_OPEN : RET_WINDOW_IS_CLOSED;
    app.monitors[monitor] = open;
    return RET_SUCCESS;
}

int iV_ShowEyeImageMonitor(void) { return show_monitor(0, 1); }
int iV_HideEyeImageMonitor(void) { return show_monitor(0, 0); }
int iV_ShowSceneVideoMonitor(void) { return show_monitor(1, 1); }
int iV_HideSceneVideoMonitor(void) { return show_monitor(1, 0); }
int iV_ShowAccuracyMonitor(void) { return show_monitor(2, 1); }
int iV_HideAccuracyMonitor(void) { return show_monitor(2, 0); }
int iV_ShowTrackingMonitor(void) { return show_monitor(3, 1); }
int iV_HideTrackingMonitor(void) { return show_monitor(3, 0); }
