package renvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Each test starts the application and connects through INSTANCE; after it, it quits and clears the callbacks. */
abstract class StandInTest {
    final RenviRixLibrary lib = RenviRixLibrary.INSTANCE;

    @Before
    public void connect() {
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_Start(RenviRixLibrary.ETApplication.iViewX));
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_ConnectLocal());
    }

    @After
    public void quit() {
        lib.iV_Quit();
        lib.iV_SetSampleCallback(null);
        lib.iV_SetEventCallback(null);
        lib.iV_SetAOIHitCallback(null);
        lib.iV_SetEyeImageCallback(null);
        lib.iV_SetCalibrationCallback(null);
    }

    /** A NUL-terminated string, as the ByteBuffer overloads pass it. */
    static ByteBuffer text(String s) {
        return ByteBuffer.wrap((s + "\0").getBytes(StandardCharsets.US_ASCII));
    }

    static String string(ByteBuffer b) {
        String s = new String(b.array(), StandardCharsets.US_ASCII);
        return s.substring(0, s.indexOf('\0'));
    }

    /** Waits for the stream, five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
        }
    }
}
