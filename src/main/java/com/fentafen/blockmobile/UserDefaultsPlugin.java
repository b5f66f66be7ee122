/*
 * Exposes a native key/value store to the web layer: setUserDefaults writes a string value under a
 * key and getUserDefaults reads one back, both through UserDefaultsStore.Companion. Each method
 * always resolves with a status of "success" or "failed" instead of rejecting. Results for request
 * code 801 are also mapped here, copying a returned sessionID extra into the call's result. Every
 * method call sends a tracking event through one shared TrackingInformation whose title is
 * overwritten each time.
 */
package com.fentafen.blockmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import shared.core.mobile.util.UserDefaultsStore;

import logging.DebugLogger;
import logging.EventTracker;
import logging.TrackingInformation;

/**
 * Plugin to interop with native UserDefaults.
 */
@NativePlugin(requestCodes = {UserDefaultsPlugin.REQUEST_NEW })
public class UserDefaultsPlugin extends Plugin {

    // Listed in the annotation so that activity results with this code are delivered to
    // handleOnActivityResult.
    public static final int REQUEST_NEW = 801;
    private static final String TAG = "UserDefaultsPlugin";
    // Shared by all tracking calls; its title is replaced on every sendAppCenterEvent.
    TrackingInformation trackingInformation;

    @Override
    public void load() {

        super.load();

        trackingInformation = new TrackingInformation("Plugin", "UserDefaultsPlugin");
        try {
            if (EventTracker.getInstance() != null) {
                EventTracker.getInstance().trackEvent(trackingInformation);
            }
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }


    }

    private void sendAppCenterEvent(String title) {

        // With no tracker instance, nothing is tracked and the title is left unchanged.
        if (EventTracker.getInstance() == null) {
            return;
        }

        try {
            EventTracker tracker = EventTracker.getInstance();
            trackingInformation.setTitle(title);
            tracker.trackEvent(trackingInformation);
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }
    }

    /**
     * Method to store data in the app.
     */
    @PluginMethod
    public void setUserDefaults(PluginCall call) {
        DebugLogger.log(TAG, "setUserDefaults()");
        sendAppCenterEvent("setUserDefaults");

        String key = call.getString("key");
        // value may be null when the call omits it; it is handed to the store as is.
        String value = call.getString("value");

        JSObject result = new JSObject();

        // A missing key fails without touching the store, and any exception from the store also
        // reports "failed".
        if (key != null) {

            try {
                UserDefaultsStore.Companion.setValue(key, value);
                result.put("status", "success");
            } catch (Exception e) {
                result.put("status", "failed");
            }

        } else {
            result.put("status", "failed");
        }

        call.resolve(result);
    }

    /**
     * Method to get data in the app - different data can be requested.
     */
    @PluginMethod
    public void getUserDefaults(PluginCall call) {
        DebugLogger.log(TAG, "getUserDefaults()");
        sendAppCenterEvent("getUserDefaults");

        String key = call.getString("key");

        JSObject result = new JSObject();

        if (key != null) {
            try {
                String value = UserDefaultsStore.Companion.getValue(key);
                // A null value and a store exception both produce {"status":"failed"}, so the
                // caller cannot tell an absent key from an error.
                if (value != null) {
                    result.put("value", value);
                    result.put("status", "success");
                } else {
                    result.put("status", "failed");
                }
            } catch (Exception e) {
                result.put("status", "failed");
            }
        } else {
            result.put("status", "failed");
        }

        call.resolve(result);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        PluginCall savedCall = getSavedCall();

        JSObject result = new JSObject();

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NEW) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // With data but no sessionID extra, the call resolves with an empty object.
                    if (extras != null && extras.containsKey("sessionID")) {
                        String sessionID = extras.getString("sessionID");
                        result.put("sessionID", sessionID);
                    }
                } else {
                    // With no data, sessionID carries the text "User Login Failed" instead of an
                    // ID.
                    result.put("sessionID", "User Login Failed");
                }
            } else {
                // Any other request code, and any non-OK result, puts the retry text under "key"
                // rather than "sessionID".
                result.put("key", "Please try again.");
            }
        } else {
            result.put("key", "Please try again.");
        }

        // The call resolves only if one was saved, and the completion event below is sent either
        // way.
        if (savedCall != null) {
            savedCall.resolve(result);
        }
        sendAppCenterEvent(requestCode + " completed");
    }
}
