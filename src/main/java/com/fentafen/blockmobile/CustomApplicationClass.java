/*
 * Application subclass that turns on Branch logging and creates Branch's auto instance when the
 * process starts.
 */
package com.fentafen.blockmobile;

import android.app.Application;

import io.branch.referral.Branch;

public final class CustomApplicationClass extends Application {
    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        Branch.enableLogging();
        Branch.getAutoInstance(this);
    }
}
