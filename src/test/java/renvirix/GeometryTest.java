/*
 * Tests RED geometry profiles: storing named profiles and reading them back byte for byte,
 * listing, selecting and deleting them, then the monitor-attached and stand-alone setups that
 * change the current geometry. A monitor-attached geometry can also be passed as a raw memory
 * block.
 */
package renvirix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static renvirix.RenviRixLibrary.*;

import com.sun.jna.Memory;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;

import org.junit.Test;

public class GeometryTest extends StandInTest {
    private static REDGeometryStruct geometry(String name, int size) {
        REDGeometryStruct g = new REDGeometryStruct();
        // The remaining bytes of setupName stay zero, which terminates the name. Using
        // name.length() as the byte count is exact only for single-byte characters.
        System.arraycopy(name.getBytes(), 0, g.setupName, 0, name.length());
        g.redGeometry = REDGeometryEnum.standalone;
        g.monitorSize = size;
        // For example, a size of 22 gives stimX 220.
        g.stimX = 10 * size;
        g.redStimDist = 650;
        g.redInclAngle = 20;
        g.redStimDistDepth = 40;
        return g;
    }

    private static byte[] bytes(Structure s) {
        // write() copies the Java fields into native memory before it is read, so the byte
        // comparison reflects the current field values and covers every field at once.
        s.write();
        return s.getPointer().getByteArray(0, s.size());
    }

    @Test
    public void keepsSelectsAndDeletesNamedGeometries() {
        REDGeometryStruct desk = geometry("desk", 22), lab = geometry("lab", 24), back = new REDGeometryStruct();
        // Until a geometry is selected or set up, there is no current geometry.
        assertEquals(RET_NO_VALID_DATA, lib.iV_GetCurrentREDGeometry(back));
        assertEquals(RET_SUCCESS, lib.iV_SetREDGeometry(desk));
        assertEquals(RET_SUCCESS, lib.iV_SetREDGeometry(lab));
        assertEquals(RET_SUCCESS, lib.iV_GetREDGeometry(text("desk"), back));
        assertArrayEquals(bytes(desk), bytes(back));
        ByteBuffer names = ByteBuffer.allocate(1024);
        assertEquals(RET_SUCCESS, lib.iV_GetGeometryProfiles(ETDevice.RED, names));
        // Profile names come back joined by semicolons, in the order they were stored.
        assertEquals("desk;lab", string(names));

        assertEquals(RET_SUCCESS, lib.iV_SelectREDGeometry(text("lab")));
        assertEquals(RET_SUCCESS, lib.iV_GetCurrentREDGeometry(back));
        assertArrayEquals(bytes(lab), bytes(back));
        assertEquals(RET_SUCCESS, lib.iV_DeleteREDGeometry(text("desk")));
        // A deleted name can no longer be read.
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_GetREDGeometry(text("desk"), back));

        assertEquals(RET_SUCCESS, lib.iV_SetupREDMonitorAttachedGeometry(new REDMonitorAttachedGeometryStruct(0, 0, 30, 60, 25)));
        assertEquals(RET_SUCCESS, lib.iV_GetCurrentREDGeometry(back));
        assertEquals(REDGeometryEnum.monitorIntegrated, back.redGeometry);
        // The 60 passed to the monitor-attached setup appears as redStimDistDepth.
        assertEquals(60, back.redStimDistDepth);
        assertEquals(RET_SUCCESS, lib.iV_SetupREDStandAloneMode(new REDStandAloneModeStruct(500, 300, 700, 600, 650, 15)));
        assertEquals(RET_SUCCESS, lib.iV_GetCurrentREDGeometry(back));
        assertEquals(REDGeometryEnum.standalone, back.redGeometry);
        assertEquals(600, back.redHeightOverFloor);
    }

    @Test
    public void keepsAnAttachedGeometryGivenByAddress() {
        // Each block holds a 256-byte name followed by five ints: 256 + 20 = 276 bytes.
        Memory block = new Memory(256 + 5 * 4), read = new Memory(256 + 5 * 4);
        // Clearing the block terminates "wall" and leaves the unset ints at 0.
        block.clear();
        block.setString(0, "wall");
        // Offset 256 + 3 * 4 = 268 is the fourth int after the name.
        block.setInt(256 + 3 * 4, 55);
        assertEquals(RET_SUCCESS, lib.iV_SetupMonitorAttachedGeometry(new MonitorAttachedGeometryStruct(block)));
        // The read goes into a second block, so the 55 found there must come from the stored
        // geometry.
        assertEquals(RET_SUCCESS, lib.iV_GetMonitorAttachedGeometry(text("wall"), new MonitorAttachedGeometryStruct(read)));
        assertEquals(55, read.getInt(256 + 3 * 4));
    }

    @Test
    public void refusesUnknownNamesAndNullGeometries() {
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_SelectREDGeometry(text("unknown")));
        // A struct built without a memory block is refused.
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_SetupMonitorAttachedGeometry(new MonitorAttachedGeometryStruct()));
    }
}
