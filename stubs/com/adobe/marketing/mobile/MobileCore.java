/*
 * Stand-in for Adobe Experience Platform's MobileCore (a marketing service that can't be had here): keeps the
 * application and the launch id it is configured with; log level and wrapper type change nothing here.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

public final class MobileCore {
    static Application application;
    private static String appId;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    public static void setWrapperType(WrapperType type) {
    }

    public static void start(AdobeCallback<Object> callback) {
        callback.call(null);
    }

    /**
     * Only records the id, unlike the SDK, which loads that app's configuration for it.
     */
    public static void configureWithAppID(String launchAppId) {
        appId = launchAppId;
    }

    /** The launch id the app configured (the stand-in's own record). */
    public static String configuredAppId() {
        return appId;
    }
}
