/*
 * Part of the server stand-in: the calls of the app's add-device area.
 */
package standin.server;

public class AddDeviceApi {
    AddDeviceApi(StandInServer server) {
    }
}
