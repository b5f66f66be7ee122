/*
 * Stand-in for Apache Cordova's CordovaInterfaceImpl: starts activities for a plugin and hands the result back to
 * the plugin that asked.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaInterfaceImpl implements CordovaInterface {
    private final Activity activity;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private final Map<Integer, CordovaPlugin> waiting = new HashMap<>();
    private CordovaPlugin resultCallback;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Keeps one waiting plugin per request code; Cordova's implementation keeps a single
        // result callback, which a second request replaces.
        waiting.put(requestCode, command);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        resultCallback = plugin;
    }

    /** Hands a result to the plugin that started the activity, or to the one set as result callback. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin plugin = waiting.remove(requestCode);
        if (plugin == null) {
            plugin = resultCallback;
        }
        if (plugin == null) {
            return false;
        }
        plugin.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public CordovaWebView getWebView() {
        return () -> activity;
    }
}
