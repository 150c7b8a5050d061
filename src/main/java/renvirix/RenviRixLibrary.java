/*
 * Exposes the native eye-tracking library to Java through the INSTANCE proxy: one method per
 * native entry point, plus return codes, option constants and callback shapes. Each method is
 * bound to the native symbol of the same name, so overloads that differ only in Java parameter
 * types reach one function. Getters take a Structure, buffer or reference to fill; callbacks
 * registered with the iV_Set...Callback methods are later invoked from native code with data
 * passed by value. Constants are plain ints, grouped in nested interfaces or listed directly, with
 * no type link to the parameters they feed.
 */
package renvirix;

import com.sun.jna.Callback;
import com.sun.jna.Function;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.util.Collections;

/**
 * Binding to the native renviRix library. On Windows JNA calls every method and callback here
 * with the stdcall convention, elsewhere with the C convention. Under stdcall the callee removes
 * its own arguments, so
 * each Java signature must match the native one in argument count and sizes. A mismatch can
 * unbalance the stack instead of failing cleanly.
 */
public interface RenviRixLibrary extends StdCallLibrary {
    /**
     * JNA turns this base name into the platform's file name, for example renviRix.dll on Windows
     * or librenviRix.so on Linux, and searches its library paths for it.
     */
    final String JNA_LIBRARY_NAME = "renviRix";
    /**
     * Raw handle to the same library for lookups the interface does not declare, such as
     * getFunction by name; if the library is missing, loading throws UnsatisfiedLinkError and the
     * interface fails to initialize.
     */
    final NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(JNA_LIBRARY_NAME);
    /**
     * Initialized right after JNA_NATIVE_LIB when the interface is first initialized, for example
     * on first use of INSTANCE; reading the int constants below does not trigger this, since they
     * are compile-time constants.
     */
    final RenviRixLibrary INSTANCE = Native.loadLibrary(JNA_LIBRARY_NAME, RenviRixLibrary.class,
            Collections.singletonMap(Library.OPTION_CALLING_CONVENTION, Platform.isWindows() ? STDCALL_CONVENTION : Function.C_CONVENTION));
    ////////////////////////////////////////////////////////////////////////////

    interface pDLLSetSample extends Callback {
       /**
        * JNA builds a fresh SampleStruct from the native value for each call. The registered
        * object must stay strongly reachable while the library may call it; once it is garbage
        * collected its native stub is freed and a later native call can crash the process.
        */
       int apply(SampleStruct.ByValue sample);
    }

    interface pDLLSetEvent extends Callback {
       /**
        * Same rules as the sample callback: a new EventStruct per call, and the callback object
        * must stay referenced after registering it with iV_SetEventCallback.
        */
       int apply(EventStruct.ByValue event);
    }

    interface pDLLSetAOIHit extends Callback {
       /**
        * Receives only the index of the hit area as a plain int, no structure.
        */
       int apply(int AOIIndex);
    }

    interface pDLLSetEyeImage extends Callback {
       /**
        * Only the imageBuffer address is copied into Java, not the image bytes; read them with
        * imageBuffer.getByteArray(0, imageSize) to get a Java copy. The scene video and tracking
        * monitor callbacks below have the same shape.
        */
       int apply(ImageStruct.ByValue eyeImage);
    }

    interface pDLLSetSceneVideo extends Callback {
       int apply(ImageStruct.ByValue sceneVideo);
    }

    interface pDLLSetTrackingMonitor extends Callback {
       int apply(ImageStruct.ByValue trackingMonitor);
    }
    
    interface pDLLSetCalibrationPoint extends Callback {
       /**
        * Reports a calibration point as a CalibrationPointStruct by value; register it with
        * iV_SetCalibrationCallback and keep the object referenced.
        */
       int apply(CalibrationPointStruct.ByValue calibrationPoint);
    }

    //////////////////////////////////////////////////////////////////////////
    // renviRixReturnCodes
    // general codes
    public static int RET_SUCCESS = 1;
    /**
     * Every field in this interface is implicitly public static final, so these uses are inlined
     * and never load the library. RET_SUCCESS is 1, not 0, so compare results with it; the RET_
     * codes shown stay below 100 and the ERR_ codes start at 100.
     */
    public static int RET_NO_VALID_DATA = 2;
    public static int RET_CALIBRATION_ABORTED = 3;
    public static int RET_SERVER_IS_RUNNING = 4;
    public static int RET_CALIBRATION_NOT_IN_PROGRESS = 5;

    // return codes for notifications
    public static int RET_WINDOW_IS_OPEN = 11;
    public static int RET_WINDOW_IS_CLOSED = 12;

    // wrong functions called
    public static int ERR_COULD_NOT_CONNECT = 100;
    public static int ERR_NOT_CONNECTED = 101;
    public static int ERR_NOT_CALIBRATED = 102;
    public static int ERR_NOT_VALIDATED = 103;
    public static int ERR_EYETRACKING_APPLICATION_NOT_RUNNING = 104;
    public static int ERR_WRONG_COMMUNICATION_PARAMETER = 105;

    // input arguments
    public static int ERR_WRONG_DEVICE = 111;
    public static int ERR_WRONG_PARAMETER = 112;
    public static int ERR_WRONG_CALIBRATION_METHOD = 113;
    public static int ERR_CALIBRATION_TIMEOUT = 114;
    public static int ERR_TRACKING_NOT_STABLE = 115;
    public static int ERR_INSUFFICIENT_BUFFER_SIZE = 116;

    // socket errors
    public static int ERR_CREATE_SOCKET = 121;
    public static int ERR_CONNECT_SOCKET = 122;
    public static int ERR_BIND_SOCKET = 123;
    public static int ERR_DELETE_SOCKET = 124;

    // iViewX
    public static int ERR_NO_RESPONSE_FROM_IVIEWX = 131;
    public static int ERR_INVALID_IVIEWX_VERSION = 132;
    public static int ERR_WRONG_IVIEWX_VERSION = 133;

    // file access
    public static int ERR_ACCESS_TO_FILE = 171;

    // socket connection error
    public static int ERR_SOCKET_CONNECTION = 181;

    // data buffer error
    public static int ERR_EMPTY_DATA_BUFFER = 191;
    public static int ERR_RECORDING_DATA_BUFFER = 192;
    public static int ERR_FULL_DATA_BUFFER = 193;
    public static int ERR_IVIEWX_IS_NOT_READY = 194;
    public static int ERR_PAUSED_DATA_BUFFER = 195;

    // iViewX error
    public static int ERR_IVIEWX_NOT_FOUND = 201;
    public static int ERR_IVIEWX_PATH_NOT_FOUND = 202;
    public static int ERR_IVIEWX_ACCESS_DENIED = 203;
    public static int ERR_IVIEWX_ACCESS_INCOMPLETE = 204;
    public static int ERR_IVIEWX_OUT_OF_MEMORY = 205;
    public static int ERR_MULTIPLE_DEVICES = 206;

    // camera problems
    public static int ERR_CAMERA_NOT_FOUND = 211;
    public static int ERR_WRONG_CAMERA = 212;
    public static int ERR_WRONG_CAMERA_PORT = 213;
    public static int ERR_USB2_CAMERA_PORT = 214;
    public static int ERR_USB3_CAMERA_PORT = 215;

    // port and AOI problems
    public static int ERR_COULD_NOT_OPEN_PORT = 220;
    public static int ERR_COULD_NOT_CLOSE_PORT = 221;
    public static int ERR_AOI_ACCESS = 222;
    public static int ERR_AOI_NOT_DEFINED = 223;

    // feature problems
    public static int ERR_FEATURE_NOT_LICENSED = 250;

    // deprecated functions
    public static int ERR_DEPRECATED_FUNCTION = 300;

    // unknown error
    public static int ERR_INITIALIZATION = 400;
    public static int ERR_FUNC_NOT_LOADED = 401;

    //////////////////////////////////////////////////////////////////////////
    // Logging level values
    public static int LOG_LEVEL_BUG = 1;
    /**
     * Each level is a distinct bit, so OR-ing two keeps both: LOG_LEVEL_BUG | LOG_LEVEL_IV_COMMAND
     * gives 1 | 8 = 9.
     */
    public static int LOG_LEVEL_iV_FCT = 2;
    public static int LOG_LEVEL_ALL_FCT = 4;
    public static int LOG_LEVEL_IV_COMMAND = 8;
    public static int LOG_LEVEL_RECV_IV_COMMAND = 16;

    //////////////////////////////////////////////////////////////////////////
    // etParameter
    static public final int ET_PARAM_EYE_LEFT = 0;
    static public final int ET_PARAM_EYE_RIGHT = 1;
    static public final int ET_PARAM_EYE_BOTH = 2;

    /**
     * Parameter ids restart at 0, so ET_PARAM_PUPIL_THRESHOLD and ET_PARAM_EYE_LEFT share a value;
     * both are plain ints, so swapping the iEye and iParameter arguments of
     * iV_SetTrackingParameter compiles without complaint.
     */
    static public final int ET_PARAM_PUPIL_THRESHOLD = 0;
    static public final int ET_PARAM_REFLEX_THRESHOLD = 1;
    static public final int ET_PARAM_SHOW_AOI = 2;
    static public final int ET_PARAM_SHOW_CONTOUR = 3;
    static public final int ET_PARAM_SHOW_PUPIL = 4;
    static public final int ET_PARAM_SHOW_REFLEX = 5;
    static public final int ET_PARAM_DYNAMIC_THRESHOLD = 6;
    static public final int ET_PARAM_PUPIL_AREA = 11;
    static public final int ET_PARAM_PUPIL_PERIMETER = 12;
    static public final int ET_PARAM_PUPIL_DENSITY = 13;
    static public final int ET_PARAM_REFLEX_PERIMETER = 14;
    static public final int ET_PARAM_REFLEX_PUPIL_DISTANCE = 15;
    static public final int ET_PARAM_MONOCULAR = 16;
    static public final int ET_PARAM_SMARTBINOCULAR = 17;
    static public final int ET_PARAM_BINOCULAR = 18;
    static public final int ET_PARAM_SMARTTRACKING = 19;

    //////////////////////////////////////////////////////////////////////////
    // calibration method numbers are combined flags, they cannot be compared by ==,
    // use (value & CALIBRATIONMETHOD_MASK) for compare instead
    static public final int CALIBRATIONMETHOD_SMARTCALIBRATION    =   0x80000000;
    /**
     * For a method value 0x80000005 the mask gives 5, while comparing the raw value with 5 is
     * false. The smart flag lies outside the mask and equals Integer.MIN_VALUE, so test it with
     * (value & CALIBRATIONMETHOD_SMARTCALIBRATION) != 0, not > 0.
     */
    static public final int CALIBRATIONMETHOD_MASK                =   0x0000FFFF;

    ////////////////////////////////////////////////////////////////////////////
    // Initial connection

    int iV_ConnectLocal();
    /**
     * Reaches the same native function as the ByteBuffer overload further down; with the Pointer
     * form the caller allocates and fills the native memory, as with the other deprecated Pointer
     * overloads here.
     */
    @Deprecated
    int iV_Connect(Pointer sendIPAddress, int sendPort, Pointer receiveIPAddress, int receivePort);
    int iV_Disconnect();
    int iV_IsConnected();
    int iV_SetConnectionTimeout(int timeoutInMilliseconds);

    ////////////////////////////////////////////////////////////////////////////
    // Basic settings, system info, calibration & validation

    int iV_SetupDebugMode(int trackerType);
    /**
     * JNA writes the structure's fields to native memory before the call and reads them back after
     * it returns, so results show up in the same Java object; the other Structure arguments behave
     * the same way.
     */
    int iV_GetSystemInfo(SystemInfoStruct systemInfo);
    @Deprecated
    int iV_GetDeviceName(Pointer deviceName);
    @Deprecated
    int iV_GetSerialNumber(Pointer serialNumber);
    int iV_GetSpeedModes(SpeedModeStruct speedCode);
    int iV_SetResolution(int screenWidth, int screenHeight);
    int iV_GetFeatureKey(LongBuffer featureKey);
    /**
     * JNA converts the String to a NUL-terminated byte copy in its default encoding that lives
     * only for this call.
     */
    int iV_SetLicense(String licenseKey);
    int iV_GetUseCalibrationKeys(IntBuffer calibrationKeysPresent);
    int iV_SetUseCalibrationKeys(int calibrationKeysPresent);
    int iV_GetGeometryProfiles(int deviceType, ByteBuffer profileList);
    @Deprecated
    int iV_SetGeometryProfile(Pointer profileName);
    int iV_SetGeometryProfile(ByteBuffer profileName);
    int iV_GetLicenseDueDate(DateStruct date);
       
    int iV_SetupCalibration(CalibrationStruct calibrationData);
    int iV_GetCalibrationParameter(CalibrationStruct calibrationData);

    int iV_Calibrate();
    int iV_Validate();

    int iV_GetAccuracy(AccuracyStruct accuracyData, int visualization);
    int iV_GetAccuracyImage(ImageStruct accuracyImage);
   
    ////////////////////////////////////////////////////////////////////////////
    // Recording

    int iV_StartRecording();
    int iV_StopRecording();
    int iV_PauseRecording();
    @Deprecated
    int iV_ContinueRecording(Pointer etMessage);
    int iV_ContinueRecording(ByteBuffer etMessage);
    int iV_ClearRecordingBuffer();
    int iV_SaveData(ByteBuffer dataFileName, ByteBuffer description, ByteBuffer user, int overwrite);
    int iV_SetSampleCallback(pDLLSetSample sampleCallback);
    int iV_SetEventCallback(pDLLSetEvent eventCallback);

    ////////////////////////////////////////////////////////////////////////////
    // Eye tracking, data access and monitors
    
    int iV_ContinueEyetracking();
    int iV_PauseEyetracking();

    int iV_Start(int app); 
    int iV_SetLogger(int iLogLevel, ByteBuffer sFileName); 
    int iV_Quit(); 
    int iV_GetCurrentTimestamp(LongBuffer timestamp);
    int iV_GetSample(SampleStruct sample);
    int iV_GetSample32(SampleStruct32 sample);
    int iV_GetEvent(EventStruct event);
    int iV_GetEvent32(EventStruct32 event);
    int iV_GetCalibrationStatus(IntBuffer status);
    int iV_GetCalibrationPoint(int calibrationPointNumber, CalibrationPointStruct calibrationPoint);
    int iV_GetCurrentCalibrationPoint(CalibrationPointStruct calibrationPoint);
    int iV_GetCalibrationQualityImage(ImageStruct image);
    int iV_SetCalibrationCallback(pDLLSetCalibrationPoint callback);
    int iV_AcceptCalibrationPoint();
    int iV_RecalibrateOnePoint(int iPointNumber);
    int iV_AbortCalibrationPoint();
    int iV_ChangeCalibrationPoint(int iPointNumber, int iPosX, int iPosY);
    int iV_ResetCalibrationPoints();
    int iV_AbortCalibration();
    int iV_GetEyeImage(ImageStruct image);
    int iV_SetEyeImageCallback(pDLLSetEyeImage callback);
    int iV_GetSceneVideo(ImageStruct image);
    int iV_SetSceneVideoCallback(pDLLSetSceneVideo callback);
    int iV_ShowEyeImageMonitor();
    int iV_HideEyeImageMonitor();
    int iV_ShowSceneVideoMonitor();
    int iV_HideSceneVideoMonitor();
    int iV_ShowAccuracyMonitor();
    int iV_HideAccuracyMonitor();
    int iV_ShowTrackingMonitor();
    int iV_SetTrackingMonitorCallback(pDLLSetTrackingMonitor callback);
    int iV_GetTrackingMonitor(ImageStruct image);
    int iV_HideTrackingMonitor();
    int iV_SaveCalibration(ByteBuffer name);
    @Deprecated
    int iV_LoadCalibration(Pointer name);
    int iV_LoadCalibration(ByteBuffer name);
    int iV_SetTrackingParameter(int iEye, int iParameter, int iValue); 
    int iV_SetEventDetectionParameter(int iDurationParameter, int iVelocityParameter);
    int iV_GetTrackingStatus(TrackingStatusStruct trackingStatus);
    int iV_Log(ByteBuffer message);
    int iV_TestTTL(int value);
    int iV_EnableProcessorHighPerformanceMode();
    int iV_DisableProcessorHighPerformanceMode();

    ////////////////////////////////////////////////////////////////////////////
    // Areas of interest (AOI)

    int iV_DefineAOI(AOIStruct aoi);
    int iV_DefineAOIPort(int port);
    int iV_ClearAOI();
    int iV_EnableAOI(ByteBuffer aoiName);
    @Deprecated
    int iV_DisableAOI(Pointer aoiName);
    int iV_DisableAOI(ByteBuffer aoiName);
    @Deprecated
    int iV_RemoveAOI(Pointer aoiName);
    int iV_RemoveAOI(ByteBuffer aoiName);
    int iV_DisableAOIGroup(ByteBuffer groupName);
    @Deprecated
    int iV_EnableAOIGroup(Pointer groupName);
    int iV_EnableAOIGroup(ByteBuffer groupName);
    int iV_ReleaseAOIPort();
    int iV_GetAOIOutputValue(IntBuffer aoiOutputValue);
    int iV_SetAOIHitCallback(pDLLSetAOIHit callback);

    ////////////////////////////////////////////////////////////////////////////
    // Calibration

    int iV_GetCalibrationQuality(int pointNumber, CalibrationPointQualityStruct leftEye, CalibrationPointQualityStruct rightEye);
    int iV_SetREDGeometry(REDGeometryStruct redGeometry);
    int iV_SelectREDGeometry(ByteBuffer setupName);
    int iV_GetREDGeometry(ByteBuffer setupName, REDGeometryStruct redGeometry);
    int iV_DeleteREDGeometry(ByteBuffer setupName);
    int iV_GetCurrentREDGeometry(REDGeometryStruct redGeometry);

    int iV_Connect(ByteBuffer sendIPAddress, int sendPort, ByteBuffer receiveIPAddress, int receivePort);
    @Deprecated
    int iV_GetAOIOutputValue(IntByReference aoiOutputValue);
    @Deprecated
    int iV_GetAvailableLptPorts(Pointer comPortValues, IntByReference amountCOMPorts);
    int iV_GetAvailableLptPorts(ByteBuffer comPortValues, IntBuffer amountCOMPorts);
    @Deprecated
    int iV_GetCalibrationStatus(IntByReference calibrationStatus);
    @Deprecated
    int iV_GetCurrentTimestamp(LongByReference timestamp);
    int iV_GetDeviceName(ByteBuffer deviceName);
    @Deprecated
    int iV_GetFeatureKey(LongByReference key);
    @Deprecated
    int iV_GetGeometryProfiles(int type, Pointer name);
    @Deprecated
    int iV_GetREDGeometry(Pointer name, REDGeometryStruct redGeometry);
    int iV_GetSerialNumber(ByteBuffer serialNumber);
    @Deprecated
    int iV_GetUseCalibrationKeys(IntByReference useKeys);
    @Deprecated
    int iV_Log(Pointer buffer);
    @Deprecated
    int iV_SaveCalibration(Pointer name);
    @Deprecated
    int iV_SaveData(Pointer name, Pointer description, Pointer user, int overwrite);
    @Deprecated
    int iV_SelectREDGeometry(Pointer name);
    @Deprecated
    int iV_SendCommand(Pointer message);
    int iV_SendCommand(ByteBuffer message);
    @Deprecated
    int iV_SendImageMessage(Pointer message);
    int iV_SendImageMessage(ByteBuffer message);
    @Deprecated
    int iV_SetLicense(Pointer featureKey);
    @Deprecated
    int iV_SetLogger(int loglevel, Pointer nameandPath);
    @Deprecated
    int iV_SetupLptRecording(Pointer lptName, int EventA);
    /**
     * Same native symbol as the Pointer overload; here JNA makes the NUL-terminated copy of the
     * String for the call.
     */
    int iV_SetupLptRecording(String lptName, int EventA);
    @Deprecated
    int iV_DeleteREDGeometry(Pointer name);
    @Deprecated
    int iV_DisableAOIGroup(Pointer name);
    @Deprecated
    int iV_EnableAOI(Pointer name);
    
    /**
     * These two arguments are PointerType wrappers, not Structures: JNA passes only the wrapped
     * address and never writes or reads fields, so the caller owns whatever memory that address
     * points to.
     */
    int iV_SetupMonitorAttachedGeometry(MonitorAttachedGeometryStruct monitorAttachedGeometryStruct);
    int iV_SetupStandAloneMode(StandAloneModeGeometryStruct standAloneModeGeometryStruct);

    @Deprecated
    int iV_DeleteStandAloneGeometry(Pointer name);
    int iV_DeleteStandAloneGeometry(ByteBuffer name);
    @Deprecated
    int iV_DeleteMonitorAttachedGeometry(Pointer name);
    int iV_DeleteMonitorAttachedGeometry(ByteBuffer name);
    
    /**
     * Unlike the PointerType setups above, these take real Structures, so JNA allocates, fills and
     * passes their field layout itself.
     */
    int iV_SetupREDMonitorAttachedGeometry(REDMonitorAttachedGeometryStruct redMonitorAttachedGeometryStruct);
    int iV_SetupREDStandAloneMode(REDStandAloneModeStruct redStandAloneModeStruct);

    @Deprecated
    int iV_GetMonitorAttachedGeometry(Pointer name, MonitorAttachedGeometryStruct monitorAttachedGeometryStruct);
    int iV_GetMonitorAttachedGeometry(ByteBuffer name, MonitorAttachedGeometryStruct monitorAttachedGeometryStruct);
    
    /**
     * filterSize is a raw address: JNA neither allocates nor syncs memory behind it, so the caller
     * must provide whatever the native side reads or writes there.
     */
    int iV_ConfigureFilter(int filterSelect, int filterAction, Pointer filterSize);
    int iV_EnableGazeDataFilter();
    int iV_DisableGazeDataFilter();
    int iV_GetGazeChannelQuality(GazeChannelQualityStruct quality);
    int iV_SetSpeedMode(int speedModeCode);
    
    /**
     * Nested interfaces inside an interface are implicitly static, so these constants are used as
     * RenviRixLibrary.ETDevice.RED without any instance or library load.
     */
    interface ETDevice
    {
        final public static int NONE        = 0;
        final public static int RED         = 1;
        final public static int REDm        = 2;
        final public static int HiSpeed     = 3;
        final public static int MRI         = 4;
        final public static int HED         = 5;
        final public static int Custom      = 7;
        final public static int REDn        = 8;
    }

    interface ETApplication 
    {
        final public static int iViewX      = 0;
        final public static int iViewXOEM   = 1;
        final public static int iViewNG     = 2;
    }

    interface CalibrationStatusEnum {
       final public static int calibrationUnknown = 0;
       final public static int calibrationInvalid = 1;
       final public static int calibrationValid = 2;
       final public static int calibrationInProgress = 3;
    }
    
    /**
     * Only value 0 marks a point as used; the other four values are distinct ways of not using it.
     */
    interface CalibrationPointUsageStatusEnum {
       final public static int calibrationPointUsed = 0;
       final public static int calibrationPointUnused = 1;
       final public static int calibrationPointUnusedBecauseOfTimeout = 2;
       final public static int calibrationPointUnusedBecauseOfBadQuality = 3;
       final public static int calibrationPointIgnored = 4;
    }
    
    /**
     * Values for REDGeometryStruct.redGeometry, whose own comment names these same two setups.
     */
    interface REDGeometryEnum {
       final public static int monitorIntegrated = 0;
       final public static int standalone = 1;
    }
    
    interface FilterType {
       final public static int Average = 0;
    }
    
    interface FilterAction {
       final public static int Query = 0;
       final public static int Set = 1;
    }  
    
    /**
     * Opaque pointer type: the no-argument constructor wraps a null pointer, so a native call
     * receives NULL until an address is supplied through the Pointer constructor or setPointer.
     */
    public class MonitorAttachedGeometryStruct extends PointerType
    {
        public MonitorAttachedGeometryStruct(Pointer address) {
            super(address);
        }

        public MonitorAttachedGeometryStruct() {
            super();
        }
    }
    
    /**
     * Same opaque-pointer behavior as MonitorAttachedGeometryStruct, used by
     * iV_SetupStandAloneMode.
     */
    public class StandAloneModeGeometryStruct extends PointerType {
        public StandAloneModeGeometryStruct(Pointer address) {
            super(address);
        }

        public StandAloneModeGeometryStruct() {
            super();
        }
    }
}
