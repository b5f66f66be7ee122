/*
 * Stand-in for Capacitor's com.getcapacitor.Plugin (the Capacitor Android AAR can't be had here): the base of
 * every plugin, reaching its host through the bridge.
 */
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class Plugin {
    protected Bridge bridge;
    private PluginCall savedLastCall;

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public void load() {
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public AppCompatActivity getActivity() {
        return bridge.getActivity();
    }

    public void saveCall(PluginCall call) {
        savedLastCall = call;
    }

    public PluginCall getSavedCall() {
        return savedLastCall;
    }

    public void freeSavedCall() {
        savedLastCall = null;
    }

    /** The result comes back to this plugin's @ActivityCallback method named callbackName. */
    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        bridge.startActivityForPluginWithResult(this, call, intent, callbackName);
    }

    /** The result comes back to handleOnActivityResult of the plugin whose @NativePlugin holds the code. */
    public void startActivityForResult(PluginCall call, Intent intent, int requestCode) {
        bridge.getActivity().startActivityForResult(intent, requestCode);
    }

    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void deliverActivityResult(int requestCode, int resultCode, Intent data) {
        handleOnActivityResult(requestCode, resultCode, data);
    }
}
