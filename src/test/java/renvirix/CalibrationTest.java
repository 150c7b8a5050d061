/*
 * Tests calibration on a 1280 by 1024 screen: the point positions reported through the callback,
 * the status and per-point quality, the validation accuracy, a manual run aborted from inside the
 * callback, and the error codes for calls made too early, with a wrong method or past a timeout.
 * Both callbacks append "number:x,y" to the shared list shown.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static renvirix.RenviRixLibrary.*;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CalibrationTest extends StandInTest {
    private final List<String> shown = new ArrayList<>();
    private final pDLLSetCalibrationPoint record = p -> {
        shown.add(p.number + ":" + p.positionX + "," + p.positionY);
        return RET_SUCCESS;
    };
    private final pDLLSetCalibrationPoint acceptTwoThenAbort = p -> {
        shown.add(p.number + ":" + p.positionX + "," + p.positionY);
        // The callback returns the library's own return code. The third point makes size 3, so
        // points 1 and 2 are accepted and the third aborts.
        return shown.size() > 2 ? lib.iV_AbortCalibration() : lib.iV_AcceptCalibrationPoint();
    };

    private int setup(int method, int autoAccept) {
        CalibrationStruct c = new CalibrationStruct();
        c.method = method;
        c.autoAccept = autoAccept;
        return lib.iV_SetupCalibration(c);
    }

    private void calibrate() {
        // The resolution is set first because the point positions are computed from it.
        assertEquals(RET_SUCCESS, lib.iV_SetResolution(1280, 1024));
        assertEquals(RET_SUCCESS, setup(5, 1));
        assertEquals(RET_SUCCESS, lib.iV_SetCalibrationCallback(record));
        assertEquals(RET_SUCCESS, lib.iV_Calibrate());
    }

    @Test
    public void calibratesFivePointsOnTheScreenSet() {
        calibrate();
        CalibrationStruct back = new CalibrationStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetCalibrationParameter(back));
        assertEquals(5, back.method);
        assertEquals(1, back.autoAccept);
        // The centre is 1280/2 and 1024/2, giving 640,512. The margins are a tenth of each side,
        // truncated: 128 and 102.4 becomes 102. The far edges are 1280 - 128 = 1152, and 1024 *
        // 0.9 = 921.6, which truncates to 921.
        assertEquals("[1:640,512, 2:128,102, 3:1152,102, 4:128,921, 5:1152,921]", shown.toString());
        IntBuffer status = IntBuffer.allocate(1);
        assertEquals(RET_SUCCESS, lib.iV_GetCalibrationStatus(status));
        assertEquals(CalibrationStatusEnum.calibrationValid, status.get(0));

        CalibrationPointQualityStruct left = new CalibrationPointQualityStruct(), right = new CalibrationPointQualityStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetCalibrationQuality(2, left, right));
        assertEquals(2, left.number);
        assertEquals(CalibrationPointUsageStatusEnum.calibrationPointUsed, right.usageStatus);
        assertEquals(4, left.correctedPorX, 1e-9);
        // The left eye's corrected X is offset by +4 and the right eye's by -4, the same
        // horizontal offsets with opposite signs.
        assertEquals(-4, right.correctedPorX, 1e-9);
    }

    @Test
    public void validatesTheCalibratedGaze() {
        calibrate();
        assertEquals(RET_SUCCESS, lib.iV_Validate());
        AccuracyStruct accuracy = new AccuracyStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetAccuracy(accuracy, 0));
        // Worked values: 4 / 40.0 = 0.1 and 3 / 40.0 = 0.075 degrees.
        assertEquals(4 / 40.0, accuracy.deviationLX, 1e-9);
        assertEquals(3 / 40.0, accuracy.deviationLY, 1e-9);
        assertEquals(4 / 40.0, accuracy.deviationRX, 1e-9);
    }

    @Test
    public void aManualCalibrationStopsWhereItIsAborted() {
        assertEquals(RET_SUCCESS, setup(9, 0));
        assertEquals(RET_SUCCESS, lib.iV_SetCalibrationCallback(acceptTwoThenAbort));
        assertEquals(RET_CALIBRATION_ABORTED, lib.iV_Calibrate());
        // Three points were shown, the third being the one that aborted.
        assertEquals(3, shown.size());
        // Once aborted, no calibration is in progress, so a late accept is refused.
        assertEquals(RET_CALIBRATION_NOT_IN_PROGRESS, lib.iV_AcceptCalibrationPoint());
    }

    @Test
    public void refusesWhatComesTooEarlyOrTooLate() {
        assertEquals(ERR_NOT_CALIBRATED, lib.iV_Validate());
        assertEquals(ERR_NOT_VALIDATED, lib.iV_GetAccuracy(new AccuracyStruct(), 0));
        // Method 0 is refused while method 2 is accepted.
        assertEquals(ERR_WRONG_CALIBRATION_METHOD, setup(0, 1));
        assertEquals(RET_SUCCESS, setup(2, 0));
        try {
            assertEquals(RET_SUCCESS, lib.iV_SetConnectionTimeout(50));
            // With manual accept and no callback registered, the calibration cannot proceed, so it
            // hits the 50 ms timeout.
            assertEquals(ERR_CALIBRATION_TIMEOUT, lib.iV_Calibrate());
        } finally {
            // The finally block restores 5000 ms, so a failed assertion does not leave the short
            // timeout set for later tests on the shared INSTANCE.
            lib.iV_SetConnectionTimeout(5000);
        }
    }
}
