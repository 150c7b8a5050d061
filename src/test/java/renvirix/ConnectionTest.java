/*
 * Tests connecting without StandInTest's setup: after iV_Start a local connect succeeds and
 * iV_Disconnect ends it, while a connect with nothing started fails. The @After iV_Quit resets the
 * state between tests.
 */
package renvirix;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ConnectionTest {
    private final RenviRixLibrary lib = RenviRixLibrary.INSTANCE;

    @After
    public void quit() {
        lib.iV_Quit();
    }

    @Test
    public void connectsToTheStartedApplicationAndDisconnects() {
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_Start(RenviRixLibrary.ETApplication.iViewX));
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_ConnectLocal());
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_IsConnected());
        assertEquals(RenviRixLibrary.RET_SUCCESS, lib.iV_Disconnect());
        // iV_IsConnected reports through its return code, so a disconnected state shows as
        // ERR_NOT_CONNECTED.
        assertEquals(RenviRixLibrary.ERR_NOT_CONNECTED, lib.iV_IsConnected());
    }

    @Test
    public void cannotConnectBeforeTheApplicationIsStarted() {
        assertEquals(RenviRixLibrary.ERR_COULD_NOT_CONNECT, lib.iV_ConnectLocal());
        assertEquals(RenviRixLibrary.ERR_NOT_CONNECTED, lib.iV_IsConnected());
    }
}
