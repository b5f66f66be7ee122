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

import o1.b_2;

import o9.h_2;
import o9.j_2;

import rating.AppPrefs;
import rating.RatingDialog;

import util.AppLogger;

@b_2(name = "AppRatingPlugin")
public final class AppRatingPlugin extends Plugin {
    private static final String TAG = "AppRatingPlugin";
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
        j_2.f(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            j_2.c(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log(TAG, "saveValueForAppRating");
        String value = pluginCall.getString("value");
        Boolean bool = pluginCall.getBoolean("success");
        j_2.c(bool);
        boolean booleanValue = bool.booleanValue();
        AppLogger.INSTANCE.log("saveValueForAppRating_" + value + "_" + booleanValue);
        AnalyticsLog.log("AppRating###1", "saveValueForAppRating_" + value + "_" + booleanValue);
        if (booleanValue) {
            Context context = getContext();
            j_2.e(context, "context");
            new AppPrefs(context).markRated();
            saveCall(pluginCall);
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AppRatingPlugin.resolveSavedCall(AppRatingPlugin.this);
                }
            }, 2000L);
            return;
        }
        pluginCall.r("Unable to process");
    }

    private static final void resolveSavedCall(AppRatingPlugin plugin) {
        j_2.f(plugin, "this$0");
        PluginCall savedCall = plugin.getSavedCall();
        JSObject result = new JSObject();
        result.l("status", "success");
        savedCall.z(result);
    }

    @PluginMethod
    public final void showAppRating(PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            j_2.c(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log(TAG, "showAppRating");
        String cutOverYear = pluginCall.getString("cutOverYear");
        AppLogger.INSTANCE.log("showAppRating_" + cutOverYear);
        AnalyticsLog.log("AppRating###2", "showAppRating_" + cutOverYear);
        try {
            if (cutOverYear != null && cutOverYear.length() > 0) {
                int year = Integer.parseInt(cutOverYear);
                AppCompatActivity activity = getActivity();
                j_2.e(activity, "activity");
                new RatingDialog(activity, year, true);
            }
            pluginCall.w();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            pluginCall.r("Unable to process, required valid year information");
        }
    }

    public static final class AppRatingCompanion {
        private AppRatingCompanion() {
        }

        public AppRatingCompanion(h_2 marker) {
            this();
        }
    }
}
