/*
 * Tests recording: start, send an image message, wait half a second by the library clock, stop,
 * save with a description and a user, then parse the tab-separated SMP and MSG lines of the saved
 * file for order and spacing. Also covers logging to a file, refusals for an empty buffer and for
 * a second save, and the parallel-port calls. Files go into a JUnit TemporaryFolder.
 */
package renvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renvirix.RenviRixLibrary.*;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecordingTest extends StandInTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private long now() {
        LongBuffer t = LongBuffer.allocate(1);
        lib.iV_GetCurrentTimestamp(t);
        return t.get(0);
    }

    @Test
    public void savesTheRecordedSamplesAndMessagesInTimeOrder() throws Exception {
        assertEquals(RET_SUCCESS, lib.iV_StartRecording());
        long start = now();
        assertEquals(RET_SUCCESS, lib.iV_SendImageMessage(text("stimulus.png")));
        // The wait uses the library timestamp, in microseconds, not the wall clock.
        await(() -> now() > start + 500_000);
        assertEquals(RET_SUCCESS, lib.iV_StopRecording());
        File file = new File(folder.getRoot(), "recording.txt");
        assertEquals(RET_SUCCESS, lib.iV_SaveData(text(file.getPath()), text("a test"), text("tester"), 0));

        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.contains("## Description: a test") && lines.contains("## User: tester"));
        long last = 0, lastSample = 0;
        int samples = 0, messages = 0;
        for (String line : lines) {
            String[] f = line.split("\t");
            // Lines with fewer than three fields or of another type, such as the ## headers, are
            // skipped.
            if (f.length < 3 || !f[1].matches("SMP|MSG")) continue;
            long t = Long.parseLong(f[0]);
            assertTrue(t >= last);
            last = t;
            if (f[1].equals("MSG")) {
                assertEquals("stimulus.png", f[2]);
                messages++;
            } else {
                // Consecutive samples must be exactly 1_000_000 / 60 = 16666 microseconds apart
                // (integer division), which is 60 Hz.
                assertTrue(samples == 0 || t - lastSample == 1_000_000 / 60);
                lastSample = t;
                samples++;
            }
        }
        assertEquals(1, messages);
        // Half a second at 60 Hz gives about 30 samples.
        assertTrue(samples >= 30);
        // A second save to the same existing path is refused.
        assertEquals(ERR_ACCESS_TO_FILE, lib.iV_SaveData(text(file.getPath()), text("again"), text("tester"), 0));
    }

    @Test
    public void logsTheMessage() throws IOException {
        File log = new File(folder.getRoot(), "renvirix.log");
        assertEquals(RET_SUCCESS, lib.iV_SetLogger(LOG_LEVEL_BUG, text(log.getPath())));
        assertEquals(RET_SUCCESS, lib.iV_Log(text("calibration starts")));
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("calibration starts"));
    }

    @Test
    public void refusesEmptyRecordingsAndUnknownPorts() {
        // Stopping with nothing recorded is refused, and so is saving.
        assertEquals(ERR_EMPTY_DATA_BUFFER, lib.iV_StopRecording());
        assertEquals(ERR_EMPTY_DATA_BUFFER, lib.iV_SaveData(text(new File(folder.getRoot(), "none.txt").getPath()), text(""), text(""), 1));
        ByteBuffer ports = ByteBuffer.allocate(64);
        IntBuffer count = IntBuffer.allocate(1);
        assertEquals(RET_SUCCESS, lib.iV_GetAvailableLptPorts(ports, count));
        assertEquals("LPT1", string(ports));
        assertEquals(RET_SUCCESS, lib.iV_SetupLptRecording("LPT1", 1));
        // LPT1 is the only port listed, and LPT2 cannot be opened.
        assertEquals(ERR_COULD_NOT_OPEN_PORT, lib.iV_SetupLptRecording("LPT2", 1));
    }
}
