/*
 * Runs one session against the eye-tracking library through the shared INSTANCE: start and
 * connect, print the system info, calibrate and validate, stream samples for 600 ms, fetch the
 * newest event, record for one second, save the recording, then disconnect and quit. Every call
 * goes through check, which quits the library and exits with status 1 on the first return code
 * other than RET_SUCCESS, so each step runs only if all earlier ones succeeded. The two callbacks
 * live in static final fields, and samplesShown is static state that the sample callback updates.
 */
package renvirix.example;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import renvirix.AccuracyStruct;
import renvirix.CalibrationStruct;
import renvirix.EventStruct;
import renvirix.RenviRixLibrary;
import renvirix.SystemInfoStruct;

/**
 * Connects, calibrates and validates, prints a few samples and the newest fixation, records about a
 * second and saves it to the file named by the first argument.
 */
public class Example {
    private static final RenviRixLibrary LIB = RenviRixLibrary.INSTANCE;
    /**
     * Counts every sample the callback receives, including those past the fifth, which are not
     * printed.
     */
    private static int samplesShown;

    // The callbacks stay in fields while the library holds them.
    private static final RenviRixLibrary.pDLLSetCalibrationPoint CALIBRATION_POINT = point -> {
        System.out.printf("calibration point %d at (%d, %d)%n", point.number, point.positionX, point.positionY);
        return RenviRixLibrary.RET_SUCCESS;
    };
    private static final RenviRixLibrary.pDLLSetSample SAMPLE = sample -> {
        // The post-increment compares the old count, so counts 0 to 4 print, which gives exactly
        // five lines.
        if (samplesShown++ < 5) {
            System.out.printf("sample at %d us: left (%.1f, %.1f), right (%.1f, %.1f)%n", sample.timestamp,
                    sample.leftEye.gazeX, sample.leftEye.gazeY, sample.rightEye.gazeX, sample.rightEye.gazeY);
        }
        return RenviRixLibrary.RET_SUCCESS;
    };

    /** Prints the return code of a call that failed, and stops. */
    private static void check(String call, int returnCode) {
        // On failure, iV_Quit runs before System.exit, so the library is shut down even when a
        // later step never runs. Because check never returns on failure, main needs no error
        // handling of its own.
        if (returnCode != RenviRixLibrary.RET_SUCCESS) {
            System.out.println(call + " failed with return code " + returnCode);
            LIB.iV_Quit();
            System.exit(1);
        }
    }

    private static ByteBuffer text(String s) {
        // The appended NUL ends the C string on the native side. UTF-8 lets file names outside
        // ASCII through as multibyte sequences.
        return ByteBuffer.wrap((s + "\0").getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws InterruptedException {
        // With no argument, the recording goes to recording.txt in the working directory.
        String file = args.length > 0 ? args[0] : "recording.txt";
        check("iV_Start", LIB.iV_Start(RenviRixLibrary.ETApplication.iViewX));
        check("iV_ConnectLocal", LIB.iV_ConnectLocal());

        SystemInfoStruct info = new SystemInfoStruct();
        check("iV_GetSystemInfo", LIB.iV_GetSystemInfo(info));
        System.out.printf("device %d at %d Hz, application %d.%d.%d, library %d.%d.%d%n", info.iV_ETDevice, info.samplerate,
                info.iV_MajorVersion, info.iV_MinorVersion, info.iV_Buildnumber,
                info.API_MajorVersion, info.API_MinorVersion, info.API_Buildnumber);

        CalibrationStruct calibration = new CalibrationStruct();
        // Method 5 yields five calibration points, as CalibrationTest shows. With autoAccept set
        // to 1 the callback only prints, unlike the manual run in CalibrationTest, which accepts
        // each point itself.
        calibration.method = 5;
        calibration.autoAccept = 1;
        check("iV_SetupCalibration", LIB.iV_SetupCalibration(calibration));
        // The callback must be registered before iV_Calibrate, or the points would not be reported
        // here.
        check("iV_SetCalibrationCallback", LIB.iV_SetCalibrationCallback(CALIBRATION_POINT));
        check("iV_Calibrate", LIB.iV_Calibrate());
        check("iV_Validate", LIB.iV_Validate());
        AccuracyStruct accuracy = new AccuracyStruct();
        check("iV_GetAccuracy", LIB.iV_GetAccuracy(accuracy, 0));
        System.out.printf("accuracy in degrees: left (%.3f, %.3f), right (%.3f, %.3f)%n",
                accuracy.deviationLX, accuracy.deviationLY, accuracy.deviationRX, accuracy.deviationRY);

        check("iV_SetSampleCallback", LIB.iV_SetSampleCallback(SAMPLE));
        Thread.sleep(600);
        // Passing null unregisters SAMPLE, so nothing prints or counts during the event query and
        // the recording.
        check("iV_SetSampleCallback", LIB.iV_SetSampleCallback(null));
        EventStruct fixation = new EventStruct();
        // The struct is named for a fixation, but its eventType is never checked. Only the newest
        // event is read.
        check("iV_GetEvent", LIB.iV_GetEvent(fixation));
        System.out.printf("newest fixation: %d us at (%.1f, %.1f)%n", fixation.duration, fixation.positionX, fixation.positionY);

        check("iV_StartRecording", LIB.iV_StartRecording());
        Thread.sleep(1000);
        check("iV_StopRecording", LIB.iV_StopRecording());
        // text is called for each string, so each argument gets its own NUL-terminated buffer.
        check("iV_SaveData", LIB.iV_SaveData(text(file), text("renvirix example"), text("example"), 1));
        System.out.println("recording saved to " + file);

        check("iV_Disconnect", LIB.iV_Disconnect());
        // iV_Quit comes last, after the disconnect, which matches the order check uses on failure.
        check("iV_Quit", LIB.iV_Quit());
    }
}
