/*
 * Builds the user-agent string from the Android release and the device model, with BlockMobileApp
 * appended after them.
 */
package agent;

import android.os.Build;

/**
 * The user agent the app's web views send: the device's, marked as the app.
 */
public final class UserAgentProvider {
    private UserAgentProvider() {
    }

    public static String userAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") BlockMobileApp";
    }
}
