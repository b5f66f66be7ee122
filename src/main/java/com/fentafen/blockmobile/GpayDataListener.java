package com.fentafen.blockmobile;

import analytics.AnalyticsLog;

import com.getcapacitor.j0_2;
import com.getcapacitor.v0_2;

import gpay.GpayCallback;

import kotlin.jvm.internal.Intrinsics;

public final class GpayDataListener implements GpayCallback {
    @Override
    public void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "var1");
    }

    @Override
    public void onSuccess(boolean isCardsAvailable) {
        AnalyticsLog.logEvent("AppDelegate", "DATA CHANGED IN GPAY");

        // Skipped when no bridge has been stored yet. The fixed status and message tell the web
        // side that gpay data changed.
        if (MainActivity.accessor.getBridge() != null) {
            j0_2 data = new j0_2();
            data.l("status", "success");
            data.l("message", "gpay_data_changed");
            v0_2 bridge = MainActivity.accessor.getBridge();
            Intrinsics.checkNotNull(bridge);
            bridge.x(data);
        }
    }

    GpayDataListener() {
    }
}
