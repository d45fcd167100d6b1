/*
 * Part of the server stand-in: the calls of the app's sharing area.
 */
package standin.server;

public class ShareApi {
    ShareApi(StandInServer server) {
    }
}
