/*
 * Part of the server stand-in: the calls of the app's flower area.
 */
package standin.server;

public class FlowerApi {
    FlowerApi(StandInServer server) {
    }
}
