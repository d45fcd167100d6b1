/*
 * Part of the server stand-in: the calls of the app's device area.
 */
package standin.server;

public class DeviceApi {
    DeviceApi(StandInServer server) {
    }
}
