/*
 * Tests areas of interest: defining rectangles, the output value of the area the gaze lies in, the
 * hit callback, enabling and disabling by name and by group, and the 256-byte name rule. hits is a
 * CopyOnWriteArrayList, so await can read it while the callback adds to it.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static renvirix.RenviRixLibrary.*;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class AOITest extends StandInTest {
    private final List<Integer> hits = new CopyOnWriteArrayList<>();
    /**
     * List.add always returns true here, so the callback always answers 1.
     */
    private final pDLLSetAOIHit onHit = index -> hits.add(index) ? 1 : 0;

    private static byte[] field(String s) {
        // Arrays.copyOf pads with zeros up to 256 bytes, which leaves a NUL after any shorter
        // name.
        return Arrays.copyOf(s.getBytes(), 256);
    }

    private AOIStruct aoi(String name, AOIRectangleStruct position, int value) {
        // Every area joins the group "screen", so disabling that group below disables both areas.
        return new AOIStruct(1, field(name), field("screen"), position, 0, value, field(name + " hit"), (byte) 'l');
    }

    private int outputValue() {
        IntBuffer value = IntBuffer.allocate(1);
        assertEquals(RET_SUCCESS, lib.iV_GetAOIOutputValue(value));
        return value.get(0);
    }

    @Test
    public void theGazeHitsTheFirstEnabledAOIItIsIn() throws InterruptedException {
        assertEquals(RET_SUCCESS, lib.iV_SetAOIHitCallback(onHit));
        assertEquals(RET_SUCCESS, lib.iV_DefineAOI(aoi("whole", new AOIRectangleStruct(0, 1920, 0, 1080), 7)));
        assertEquals(RET_SUCCESS, lib.iV_DefineAOI(aoi("outside", new AOIRectangleStruct(2000, 2100, 0, 1080), 9)));
        // The gaze lies inside "whole" (0 to 1920 by 0 to 1080) and not in "outside", which starts
        // at x 2000, so the output is 7.
        assertEquals(7, outputValue());
        await(() -> !hits.isEmpty());
        // Index 0 is the first area defined, "whole".
        assertEquals(Integer.valueOf(0), hits.get(0));

        assertEquals(RET_SUCCESS, lib.iV_DisableAOI(text("whole")));
        // With "whole" disabled, no enabled area contains the gaze, and the output falls to 0.
        assertEquals(0, outputValue());
        assertEquals(RET_SUCCESS, lib.iV_EnableAOI(text("whole")));
        assertEquals(7, outputValue());
        assertEquals(RET_SUCCESS, lib.iV_DisableAOIGroup(text("screen")));
        assertEquals(0, outputValue());
    }

    @Test
    public void refusesWhatIsNotDefined() {
        assertEquals(ERR_AOI_NOT_DEFINED, lib.iV_EnableAOI(text("nowhere")));
        assertEquals(ERR_AOI_NOT_DEFINED, lib.iV_EnableAOIGroup(text("nowhere")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anAOINameIs256BytesLong() {
        // A 10-byte name is refused by the constructor with IllegalArgumentException.
        new AOIStruct(1, new byte[10], field("screen"), new AOIRectangleStruct(), 0, 1, field(""), (byte) 'l');
    }
}
