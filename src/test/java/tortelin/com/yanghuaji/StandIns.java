package tortelin.com.yanghuaji;

import java.io.IOException;

import standin.device.DeviceStandIn;
import standin.server.StandInServer;

/** Starts the stand-ins in-process for tests and the start command: the server and the devices. */
public class StandIns {
    /** The stand-in devices of the running server. */
    public static DeviceStandIn device;

    /** The server; the stand-in devices run beside it until it closes. */
    public static StandInServer start() throws IOException {
        // This is cleared first so close never closes a device from an earlier start.
        device = null;
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT) {
            @Override
            public void close() {
                super.close();
                if (device != null) device.close();
            }
        };
        // If the devices fail to start, the server is closed before the error is rethrown, so it
        // does not stay open.
        try {
            device = DeviceStandIn.start();
        } catch (IOException e) {
            server.close();
            throw e;
        }
        return server;
    }
}
