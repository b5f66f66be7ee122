/*
 * Capacitor plugin for app rating. saveValueForAppRating records that the user rated the app, and
 * showAppRating constructs a RatingDialog for a cut-over year. Both are throttled by the
 * MultipleEventsGuarder made in load(), and calls it refuses are dropped without any answer. After
 * a successful rating, the call is saved and then resolved two seconds later by resolveSavedCall,
 * which reads it back through getSavedCall rather than holding it directly.
 */
package com.fentafen.blockmobile.plugin;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import guard.MultipleEventsGuarder;

import analytics.AnalyticsLog;

import com.getcapacitor.annotation.CapacitorPlugin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rating.AppPrefs;
import rating.RatingDialog;

import util.AppLogger;

@CapacitorPlugin(name = "AppRatingPlugin")
public final class AppRatingPlugin extends Plugin {
    private static final String TAG = "AppRatingPlugin";
    /**
     * Holds no state and has no members.
     */
    public static final AppRatingCompanion Companion = new AppRatingCompanion(null);
    private MultipleEventsGuarder multipleEventsGuarder;

    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag(TAG);
        this.multipleEventsGuarder = new MultipleEventsGuarder();
    }

    @PluginMethod
    public final void saveValueForAppRating(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            Intrinsics.checkNotNull(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log(TAG, "saveValueForAppRating");
        String value = pluginCall.getString("value");
        Boolean success = pluginCall.getBoolean("success");
        // getBoolean gives null when "success" is absent, and this check then throws, so "success"
        // is required.
        Intrinsics.checkNotNull(success);
        boolean booleanValue = success.booleanValue();
        AppLogger.INSTANCE.log("saveValueForAppRating_" + value + "_" + booleanValue);
        AnalyticsLog.log("AppRating###1", "saveValueForAppRating_" + value + "_" + booleanValue);
        // Only true marks the app as rated and answers with success; false rejects with "Unable to
        // process".
        if (booleanValue) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            new AppPrefs(context).markRated();
            // Must come before the delayed runnable, because resolveSavedCall fetches the call
            // with getSavedCall. If another call is saved within the 2000 ms, that later call is
            // the one resolved.
            saveCall(pluginCall);
            // Handler() binds to the Looper of the thread running this method, and the runnable
            // runs on that thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AppRatingPlugin.resolveSavedCall(AppRatingPlugin.this);
                }
            }, 2000L);
            return;
        }
        pluginCall.reject("Unable to process");
    }

    /**
     * Resolves whichever call is currently saved, with {status "success"}.
     */
    private static final void resolveSavedCall(AppRatingPlugin plugin) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        PluginCall savedCall = plugin.getSavedCall();
        JSObject result = new JSObject();
        result.put("status", "success");
        savedCall.resolve(result);
    }

    @PluginMethod
    public final void showAppRating(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            Intrinsics.checkNotNull(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log(TAG, "showAppRating");
        String cutOverYear = pluginCall.getString("cutOverYear");
        AppLogger.INSTANCE.log("showAppRating_" + cutOverYear);
        AnalyticsLog.log("AppRating###2", "showAppRating_" + cutOverYear);
        try {
            // A null or empty year resolves without constructing a dialog. A non-numeric value
            // such as "20x5" makes parseInt throw, and the call is rejected.
            if (cutOverYear != null && cutOverYear.length() > 0) {
                int year = Integer.parseInt(cutOverYear);
                AppCompatActivity activity = getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                new RatingDialog(activity, year, true);
            }
            // Reached both when a dialog was constructed and when the year was blank.
            pluginCall.resolve();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            pluginCall.reject("Unable to process, required valid year information");
        }
    }

    public static final class AppRatingCompanion {
        private AppRatingCompanion() {
        }

        public AppRatingCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
