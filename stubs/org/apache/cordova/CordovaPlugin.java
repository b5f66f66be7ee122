/*
 * Stand-in for Apache Cordova's CordovaPlugin (Cordova's Android framework is not served as a jar): the base of
 * a Cordova plugin that the Capacitor bridge hosts.
 */
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public String serviceName;
    public CordovaInterface cordova;
    public CordovaWebView webView;

    public final void privateInitialize(String serviceName, CordovaInterface cordova, CordovaWebView webView) {
        this.serviceName = serviceName;
        this.cordova = cordova;
        this.webView = webView;
        // Calls only initialize; Cordova's privateInitialize also stores the preferences and then
        // calls pluginInitialize.
        initialize(cordova, webView);
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    /** Answers through callbackContext; false for an action the plugin does not know. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
