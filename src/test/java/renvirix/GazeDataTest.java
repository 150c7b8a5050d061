/*
 * Tests the gaze stream: single samples and their 32-bit variant, the sample and event callbacks,
 * pausing, tracking status, filter setup and tracking parameters. The assertions expect gaze at a
 * calibration point shifted +40 in x for the left eye, -40 for the right, and +30 in y. atAPoint
 * checks this by walking the calibration points in use. The lists are CopyOnWriteArrayList so
 * await can read them while callbacks add to them.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renvirix.RenviRixLibrary.*;

import com.sun.jna.ptr.IntByReference;

import java.nio.LongBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class GazeDataTest extends StandInTest {
    private final List<Long> times = new CopyOnWriteArrayList<>();
    private final List<EventStruct> events = new CopyOnWriteArrayList<>();
    private final pDLLSetSample onSample = s -> times.add(s.timestamp) ? 1 : 0;
    private final pDLLSetEvent onEvent = e -> events.add(e) ? 1 : 0;

    /** Whether (x - dx, y - dy) is one of the calibration points in use. */
    private boolean atAPoint(double x, double y, double dx, double dy) {
        CalibrationPointStruct p = new CalibrationPointStruct();
        // Points are numbered from 1 and read until a call fails, refilling the same struct each
        // time. For example, with a left gaze at (680, 542) and offsets 40 and 30, the loop
        // succeeds if a point sits at (640, 512).
        for (int n = 1; lib.iV_GetCalibrationPoint(n, p) == RET_SUCCESS; n++) {
            if (p.positionX == x - dx && p.positionY == y - dy) return true;
        }
        return false;
    }

    @Test
    public void samplesGiveTheGazeAtACalibrationPoint() throws InterruptedException {
        SampleStruct sample = new SampleStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetSample(sample));
        LongBuffer now = LongBuffer.allocate(1);
        assertEquals(RET_SUCCESS, lib.iV_GetCurrentTimestamp(now));
        // A sample's timestamp cannot lie after the library's current time.
        assertTrue(sample.timestamp <= now.get(0));
        assertTrue(atAPoint(sample.leftEye.gazeX, sample.leftEye.gazeY, 40, 30));
        assertTrue(atAPoint(sample.rightEye.gazeX, sample.rightEye.gazeY, -40, 30));
        SampleStruct32 sample32 = new SampleStruct32();
        assertEquals(RET_SUCCESS, lib.iV_GetSample32(sample32));
        assertTrue(atAPoint(sample32.leftEye.gazeX, sample32.leftEye.gazeY, 40, 30));

        assertEquals(RET_SUCCESS, lib.iV_SetSampleCallback(onSample));
        await(() -> times.size() >= 3);
        // The first three callback timestamps must be strictly increasing.
        assertTrue(times.get(0) < times.get(1) && times.get(1) < times.get(2));
    }

    @Test
    public void eventsAreFixationsAtACalibrationPoint() throws InterruptedException {
        assertEquals(RET_SUCCESS, lib.iV_SetEventCallback(onEvent));
        await(() -> !events.isEmpty());
        EventStruct event = new EventStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetEvent(event));
        // The first event from the callback and the event polled afterwards must both pass the
        // same checks.
        for (EventStruct e : new EventStruct[] {events.get(0), event}) {
            assertEquals('F', e.eventType);
            // Per Example, durations are in microseconds, so 500_000 is half a second.
            assertEquals(500_000, e.duration);
            assertTrue(atAPoint(e.positionX, e.positionY, 40, 30));
        }
        assertEquals(RET_SUCCESS, lib.iV_SetEventDetectionParameter(600, 30));
        // After the detection parameters change to 600 and 30, the newest event is no longer
        // valid.
        assertEquals(RET_NO_VALID_DATA, lib.iV_GetEvent(event));
    }

    @Test
    public void noSamplesWhileEyeTrackingIsPaused() {
        assertEquals(RET_SUCCESS, lib.iV_PauseEyetracking());
        assertEquals(RET_NO_VALID_DATA, lib.iV_GetSample(new SampleStruct()));
        assertEquals(RET_SUCCESS, lib.iV_ContinueEyetracking());
        assertEquals(RET_SUCCESS, lib.iV_GetSample(new SampleStruct()));
    }

    @Test
    public void trackingStatusFilterAndTrackingParameters() {
        TrackingStatusStruct status = new TrackingStatusStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetTrackingStatus(status));
        assertEquals(1, status.leftEye.validity);
        // The left eye must lie on the negative side of the tracking box and the right eye on the
        // positive side.
        assertTrue(status.leftEye.relativePositionX < 0 && status.rightEye.relativePositionX > 0);

        IntByReference size = new IntByReference(7);
        // The IntByReference memory serves as the untyped parameter: Set reads 7 from it.
        assertEquals(RET_SUCCESS, lib.iV_ConfigureFilter(FilterType.Average, FilterAction.Set, size.getPointer()));
        // Zeroing the value first proves that the Query wrote the 7 back.
        size.setValue(0);
        assertEquals(RET_SUCCESS, lib.iV_ConfigureFilter(FilterType.Average, FilterAction.Query, size.getPointer()));
        assertEquals(7, size.getValue());

        assertEquals(RET_SUCCESS, lib.iV_SetTrackingParameter(ET_PARAM_EYE_BOTH, ET_PARAM_SMARTTRACKING, 1));
        // Eye selector 3 and parameter 7 are each refused with otherwise valid arguments.
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_SetTrackingParameter(3, ET_PARAM_PUPIL_THRESHOLD, 1));
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_SetTrackingParameter(ET_PARAM_EYE_LEFT, 7, 1));
    }
}
