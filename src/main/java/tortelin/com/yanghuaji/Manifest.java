/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package tortelin.com.yanghuaji;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "tortelin.com.yanghuaji.permission.JPUSH_MESSAGE";
    }
}
