/*
 * Application entry point that, when the process is created, brings up the app's SDKs in a fixed
 * sequence: per-process WebView setup, Branch, Startup, analytics, the app initializer, the SDK
 * bootstrap, a work scheduler, the notification hub and Adobe MobileCore. It also registers itself
 * for activity lifecycle callbacks and keeps two fields across them: a started-activity count and
 * the configuration-change flag from the last stop. When the count drops to zero outside a
 * configuration change, the stopping activity's content is hidden from the recents screen. The
 * next activity that starts at count zero undoes this, unless the last stop was a configuration
 * change.
 */
package com.fentafen.blockmobile.application;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.adobe.marketing.mobile.WrapperType;
import com.fentafen.blockmobile.Keys;
import com.microsoft.windowsazure.messaging.notificationhubs.Installation;
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub;

import io.branch.referral.Branch;

import analytics.AnalyticsLog;
import analytics.AnalyticsProvider;

import bootstrap.AppInitializer;

import sdk.SdkBootstrap;

import startup.Startup;

import work.Scheduler;


public final class AppDelegate extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion();
    private final String logTag = "AppDelegate";
    /**
     * Activities currently between onActivityStarted and onActivityStopped; zero means none of the
     * app's activities is started.
     */
    private int startedActivityCount;
    /**
     * Written on every stop, not only the one that brings the count to zero, and read by
     * onActivityStarted to decide whether the hiding done at the last stop must be undone.
     */
    private boolean wasChangingConfigurations;

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes need their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = getPackageName();
            if (!packageName.equals(Application.getProcessName())) {
                // The suffix must be set before any WebView is created in this process, which is
                // why this runs first; a process whose name equals the package name keeps the
                // default directory.
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        }
        Branch.getAutoInstance(this);

        Startup.initialize(this);

        AnalyticsProvider.INSTANCE.initialize(this);
        registerActivityLifecycleCallbacks(this);
        AppInitializer.INSTANCE.start();

        SdkBootstrap bootstrap = SdkBootstrap.INSTANCE;
        // Skips initialize when the shared bootstrap already reports being set up, so this path
        // never initializes it twice.
        if (!bootstrap.isInitialized()) {
            bootstrap.initialize(this);
        }

        try {
            Scheduler scheduler = new Scheduler(getApplicationContext());
            scheduler.schedule(2);
        } catch (Exception exception) {
            AnalyticsLog.logError(exception.getMessage());
        }
        // Both listeners forward to the private helpers below, passing this delegate so its log
        // tag is used.
        NotificationHub.setInstallationSavedListener(installation -> logInstallationSaved(this, installation));
        NotificationHub.setInstallationSaveFailureListener(error -> logInstallationSaveFailure(this, error));
        NotificationHub.start(this, "NOTIFICATION_HUB_NAME", "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=SHARED_ACCESS_KEY");

        // MobileCore gets the application and its settings first and the extensions are registered
        // next. Configuration by app ID is applied only in the start callback, after all five
        // extensions are registered.
        MobileCore.setApplication(this);
        MobileCore.setLogLevel(LoggingMode.VERBOSE);
        MobileCore.setWrapperType(WrapperType.CORDOVA);
        try {
            Analytics.registerExtension();
            UserProfile.registerExtension();
            Identity.registerExtension();
            Lifecycle.registerExtension();
            Signal.registerExtension();
            MobileCore.start(ignored -> {
                MobileCore.configureWithAppID(Keys.Companion.adobeLaunchKey(true));
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: on rotation the single activity stops with isChangingConfigurations true and
        // the count goes from 1 to 0, so nothing is hidden. The recreated activity then starts at
        // count 1 with the flag still true, so nothing is cleared. On pressing Home the flag is
        // false, so the window gets FLAG_SECURE and, from Android 13, recents screenshots are
        // disabled.
        this.wasChangingConfigurations = activity.isChangingConfigurations();
        if (--this.startedActivityCount == 0) {
            if (!this.wasChangingConfigurations) {
                // Hide the app's content from the recents screen while in background
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.setRecentsScreenshotEnabled(false);
                }
                Window window = activity.getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivityCount++;
        // The first activity started after the count reached zero reverses what
        // onActivityStopped set.
        if (this.startedActivityCount == 1) {
            // A start that follows a configuration-change stop leaves the window as it is, since
            // that stop hid nothing.
            if (!this.wasChangingConfigurations) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.setRecentsScreenshotEnabled(true);
                }
                Window window = activity.getWindow();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    /**
     * Builds one log line from the saved installation's ID and tag collection, using the given
     * delegate's log tag.
     */
    private final void logInstallationSaved(AppDelegate delegate, Installation installation) {
        String logTag = delegate.logTag;
        String installationId = installation.getInstallationId();
        Iterable tags = installation.getTags();
        AnalyticsLog.log(logTag, "Successful save with Installation ID: " + installationId + ", tags: " + tags);
    }

    private final void logInstallationSaveFailure(AppDelegate delegate, Exception exception) {
        AnalyticsLog.log(delegate.logTag, "Failed to save installation: " + exception.getMessage());
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
