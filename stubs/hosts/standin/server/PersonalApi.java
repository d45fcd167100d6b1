/*
 * Part of the server stand-in: the calls of the app's personal area.
 */
package standin.server;

public class PersonalApi {
    PersonalApi(StandInServer server) {
    }
}
