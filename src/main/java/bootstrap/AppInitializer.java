/*
 * Installs one global RxJava error handler that logs undelivered errors through AnalyticsLog.error
 * under the tag AppInitializer; a second call to start replaces the handler.
 */
package bootstrap;

import analytics.AnalyticsLog;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Starts the app's background plumbing: a failure that reaches RxJava after its subscriber is gone (a request
 * ending after its screen closed) is logged instead of crashing the app.
 */
public final class AppInitializer {
    public static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public void start() {
        RxJavaPlugins.setErrorHandler(error -> AnalyticsLog.error("AppInitializer", "Undelivered: " + error));
    }
}
