/*
 * Callback that MainActivity.onCreate passes to GpayHelper.init. On success it resolves the plugin
 * call held in MainActivity's static bridge with a status and message object, which tells the web
 * layer that Google Pay data changed. Failures are only checked for null and otherwise ignored.
 */
package com.fentafen.blockmobile;

import analytics.AnalyticsLog;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import gpay.GpayCallback;

import kotlin.jvm.internal.Intrinsics;

public final class GpayDataListener implements GpayCallback {
    @Override
    public void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
    }

    @Override
    public void onSuccess(boolean isCardsAvailable) {
        AnalyticsLog.logEvent("AppDelegate", "DATA CHANGED IN GPAY");

        // With no stored plugin call there is nobody to notify, so the change is only logged.
        if (MainActivity.accessor.getBridge() != null) {
            JSObject data = new JSObject();
            data.put("status", "success");
            data.put("message", "gpay_data_changed");
            PluginCall bridge = MainActivity.accessor.getBridge();
            Intrinsics.checkNotNull(bridge);
            bridge.resolve(data);
        }
    }

    GpayDataListener() {
    }
}
