/*
 * Sets the process-wide switch for web contents debugging to the value of AnalyticsLog.isDebug;
 * the switch applies to every WebView in the app.
 */
package startup;

import android.app.Application;
import android.webkit.WebView;

import analytics.AnalyticsLog;

/**
 * The first step of the app's start: the web front end can be inspected from a desktop browser in a debuggable
 * build only.
 */
public final class Startup {
    private Startup() {
    }

    public static void initialize(Application application) {
        WebView.setWebContentsDebuggingEnabled(AnalyticsLog.isDebug());
    }
}
