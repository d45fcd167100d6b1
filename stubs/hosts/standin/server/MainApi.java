/*
 * Part of the server stand-in: the calls of the app's main area.
 */
package standin.server;

public class MainApi {
    MainApi(StandInServer server) {
    }
}
