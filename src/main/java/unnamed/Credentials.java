/*
 * Static user name and password; hasCredentials is true only when both are non-empty, so it is
 * false at start.
 */
package unnamed;

public final class Credentials {

    public static String user = "";
    public static String password = "";

    public static boolean hasCredentials() {
        if (user.length() > 0 && password.length() > 0) {
            return true;
        }
        return false;
    }
}
