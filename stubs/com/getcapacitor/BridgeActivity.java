/*
 * Stand-in for Capacitor's com.getcapacitor.BridgeActivity (the Capacitor Android AAR can't be had here): keeps
 * the plugin classes registered before onCreate, builds the bridge in onCreate and hands it the activity's
 * results and lifecycle.
 */
package com.getcapacitor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaPlugin;

public class BridgeActivity extends AppCompatActivity {
    protected Bridge bridge;
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugins(List<Class<? extends Plugin>> pluginClasses) {
        initialPlugins.addAll(pluginClasses);
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds only the plugin bridge; Capacitor's BridgeActivity also creates the WebView and
        // loads the web app into it.
        bridge = new Bridge(this, initialPlugins);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bridge != null) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bridge != null) {
            // Only Cordova plugins hear lifecycle events here; Capacitor also forwards them to its
            // own plugins.
            for (CordovaPlugin plugin : bridge.getCordovaPlugins()) {
                plugin.onResume(false);
            }
        }
    }

    @Override
    public void onPause() {
        if (bridge != null) {
            for (CordovaPlugin plugin : bridge.getCordovaPlugins()) {
                plugin.onPause(false);
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (bridge != null) {
            for (CordovaPlugin plugin : bridge.getCordovaPlugins()) {
                plugin.onStop();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (bridge != null) {
            for (CordovaPlugin plugin : bridge.getCordovaPlugins()) {
                plugin.onDestroy();
            }
        }
        super.onDestroy();
    }
}
