/*
 * Stand-in for the iovation device-fraud SDK (a device-profiling service that can't be had): after initialize, its
 * blackbox is an encoding of this device's package and build, as a plain token.
 */
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

public final class FraudForceManager {
    private static final FraudForceManager INSTANCE = new FraudForceManager();
    private String blackbox;

    public static FraudForceManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        refresh(context);
    }

    public void refresh(Context context) {
        String profile = context.getPackageName() + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
        blackbox = "0500" + Base64.encodeToString(profile.getBytes(), Base64.NO_WRAP);
    }

    public String getBlackbox(Context context) {
        return blackbox;
    }
}
