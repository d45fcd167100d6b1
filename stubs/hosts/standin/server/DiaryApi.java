/*
 * Part of the server stand-in: the calls of the app's diary area.
 */
package standin.server;

public class DiaryApi {
    DiaryApi(StandInServer server) {
    }
}
