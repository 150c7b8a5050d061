/*
 * Tests device calls: debug mode for a REDm device, choosing a listed speed mode and seeing it as
 * the sample rate in the system info, reading the device name, and the refusals of an unlisted
 * speed mode, an unknown device, a licence key and a licence due date.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static renvirix.RenviRixLibrary.*;

import java.nio.ByteBuffer;

import org.junit.Test;

public class DeviceTest extends StandInTest {
    @Test
    public void reportsTheDeviceAndTheSpeedModeSet() {
        assertEquals(RET_SUCCESS, lib.iV_SetupDebugMode(ETDevice.REDm));
        SpeedModeStruct modes = new SpeedModeStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetSpeedModes(modes));
        // Takes the last used entry of the 16-slot array. If numberOfSpeedModes were 0, the index
        // would be -1 and throw.
        int mode = modes.speedModes[modes.numberOfSpeedModes - 1];
        assertEquals(RET_SUCCESS, lib.iV_SetSpeedMode(mode));

        SystemInfoStruct info = new SystemInfoStruct();
        assertEquals(RET_SUCCESS, lib.iV_GetSystemInfo(info));
        // The chosen speed mode comes back as samplerate, so speed modes are given as rates in Hz.
        assertEquals(mode, info.samplerate);
        assertEquals(ETDevice.REDm, info.iV_ETDevice);
        // The zero-filled 64 bytes ensure string() finds a NUL after the name.
        ByteBuffer name = ByteBuffer.allocate(64);
        assertEquals(RET_SUCCESS, lib.iV_GetDeviceName(name));
        assertEquals("REDm", string(name));
    }

    @Test
    public void refusesAnUnlistedSpeedModeAndEveryLicence() {
        // 61 is not among the listed speed modes.
        assertEquals(ERR_WRONG_PARAMETER, lib.iV_SetSpeedMode(61));
        assertEquals(ERR_WRONG_DEVICE, lib.iV_SetupDebugMode(6));
        assertEquals(ERR_FEATURE_NOT_LICENSED, lib.iV_SetLicense("0123-4567-89AB"));
        assertEquals(RET_NO_VALID_DATA, lib.iV_GetLicenseDueDate(new DateStruct()));
    }
}
