/*
 * Callback that GpayHelper.register receives from MainActivity.onResume. Success stores the
 * reported Google Pay availability in MainActivity's static ready flag. Failure forces the flag to
 * false, so isReady() reads false until a later success, and the outcome is logged.
 */
package com.fentafen.blockmobile;

import analytics.AnalyticsLog;

import gpay.GpayCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigListener implements GpayCallback {
    @Override
    public void onSuccess(boolean isGpayAvailable) {
        MainActivity.accessor.setReady(isGpayAvailable);
        AnalyticsLog.logMessage("AppDelegate", "Config success");
    }

    @Override
    public void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        MainActivity.accessor.setReady(false);
        AnalyticsLog.logEvent("AppDelegate", "Config FAILED");
    }

    ConfigListener() {
    }
}
