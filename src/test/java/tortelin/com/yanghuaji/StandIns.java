package tortelin.com.yanghuaji;

import java.io.IOException;

import standin.server.StandInServer;

/** Starts the stand-ins in-process for tests and the start command. */
public class StandIns {
    public static StandInServer start() throws IOException {
        return StandInServer.start();
    }
}
