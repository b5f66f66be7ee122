/*
 * Static wrappers over android.util.Log: log, logEvent and logMessage write at info level, debug
 * at debug level, and error and logError at error level, the one-argument forms under the tag
 * AnalyticsLog. isDebug finds the running Application by reflection on
 * ActivityThread.currentApplication and tests FLAG_DEBUGGABLE in its ApplicationInfo.
 */
package analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's debug and error log. Messages go to android.util.Log; isDebug() follows the app's debuggable flag.
 */
public final class AnalyticsLog {
    private AnalyticsLog() {
    }

    public static boolean isDebug() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure counts as not debuggable, so HTTP body logging stays off.
            return false;
        }
    }

    /** HTTP bodies are logged only in a debuggable build. */
    public static boolean isLoggingEnabled() {
        return isDebug();
    }

    public static void log(String tag, String message) {
        // String.valueOf writes a null message as the text null.
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logEvent(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String message) {
        error(message);
    }

    public static void error(String message) {
        error("AnalyticsLog", message);
    }
}
