/*
 * Static helpers over android.util.Log. The debug aliases (debug, d, logDebug) all end in log at
 * debug level, e and logException end in error, and logInfo writes at info level. The debug switch
 * comes from AnalyticsLog.isDebug, and isEnabled returns the same value.
 */
package logging;

import android.os.Debug;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import analytics.AnalyticsLog;

/**
 * The older plugins' and the sign-in screens' debug log: messages go to android.util.Log. Debug output and the
 * web page inspector are on in a debuggable build only; a release build with a debugger attached is blocked
 * from showing the secure screens.
 */
public final class DebugLogger {
    private static final String TAG = "DebugLogger";

    private DebugLogger() {
    }

    public static boolean isDebug() {
        return AnalyticsLog.isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    /**
     * True only in a non-debug build while a debugger is attached, so a debuggable build is never
     * blocked.
     */
    public static boolean isBlocked() {
        return !isDebug() && Debug.isDebuggerConnected();
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text null, so Log always receives a
        // non-null string.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    /**
     * The whole trace, causes included, is logged as one error message under this class's tag.
     */
    public static void logException(Throwable throwable) {
        error(TAG, stackTraceOf(throwable));
    }

    /**
     * printStackTrace writes into the StringWriter through the PrintWriter, giving the same text
     * it would print to standard error.
     */
    public static String stackTraceOf(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }
}
