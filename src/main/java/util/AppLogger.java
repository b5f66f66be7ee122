/*
 * Every plugin shares one tag through INSTANCE, so the last setTag applies to all later log and
 * logEvent calls. Companion's logEvent uses that shared tag, while logPluginLoad logs under the
 * plugin's own name.
 */
package util;

import android.util.Log;

/**
 * The plugins' log: each plugin sets its tag on load, then logs its steps under it.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    public static final LogCompanion Companion = new LogCompanion();
    private String tag = "AppLogger";

    private AppLogger() {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        // A null message is logged as the text null.
        Log.d(tag, String.valueOf(message));
    }

    /** True when no value is null. */
    public boolean allNonNull(Object... values) {
        // A call with no arguments at all returns true.
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static final class LogCompanion {
        private LogCompanion() {
        }

        public void logPluginLoad(String pluginName) {
            Log.d(pluginName, pluginName + " loaded");
        }

        public void logEvent(String event) {
            Log.d(INSTANCE.tag, event);
        }
    }
}
