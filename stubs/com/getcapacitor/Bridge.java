/*
 * Stand-in for Capacitor's com.getcapacitor.Bridge (the Capacitor Android AAR can't be had here): makes each
 * registered plugin and loads it, dispatches a web call to the plugin and @PluginMethod it names, routes activity
 * results to the plugin's @ActivityCallback or to handleOnActivityResult, and hosts the Cordova plugins that
 * res/xml/config.xml names.
 */
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class Bridge {
    private static final int FIRST_CALLBACK_REQUEST_CODE = 0x7100;

    private final AppCompatActivity activity;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<Integer, PendingCallback> pendingCallbacks = new HashMap<>();
    private final Map<String, CordovaPlugin> cordovaPlugins = new LinkedHashMap<>();
    private final CordovaInterfaceImpl cordovaInterface;
    private int nextRequestCode = FIRST_CALLBACK_REQUEST_CODE;

    private static final class PendingCallback {
        final Plugin plugin;
        final PluginCall call;
        final String callbackName;

        PendingCallback(Plugin plugin, PluginCall call, String callbackName) {
            this.plugin = plugin;
            this.call = call;
            this.callbackName = callbackName;
        }
    }

    public Bridge(AppCompatActivity activity, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            registerPlugin(pluginClass);
        }
        this.cordovaInterface = new CordovaInterfaceImpl(activity);
        loadCordovaPlugins();
    }

    public Context getContext() {
        return activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /** The name the web layer calls a plugin by: @CapacitorPlugin's, else @NativePlugin's, else the class name. */
    public static String pluginName(Class<?> pluginClass) {
        CapacitorPlugin capacitor = pluginClass.getAnnotation(CapacitorPlugin.class);
        if (capacitor != null && !capacitor.name().isEmpty()) {
            return capacitor.name();
        }
        NativePlugin nativePlugin = pluginClass.getAnnotation(NativePlugin.class);
        if (nativePlugin != null && !nativePlugin.name().isEmpty()) {
            return nativePlugin.name();
        }
        return pluginClass.getSimpleName();
    }

    public void registerPlugin(Class<? extends Plugin> pluginClass) {
        Plugin plugin;
        try {
            plugin = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make plugin " + pluginClass.getName(), e);
        }
        plugin.setBridge(this);
        plugins.put(pluginName(pluginClass), plugin);
        plugin.load();
    }

    /** Hands a web call to the @PluginMethod of that name; an unknown plugin or method rejects the call. */
    public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
        Plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            call.reject("Plugin " + pluginName + " is not registered");
            return;
        }
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(PluginMethod.class)) {
                // Runs the plugin method at once on the caller's thread and lets its exceptions
                // propagate; Capacitor's Bridge posts each plugin call to its own background
                // handler thread instead.
                invoke(plugin, method, call);
                return;
            }
        }
        call.reject("Method " + methodName + " is not a method of " + pluginName);
    }

    private static void invoke(Object target, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void startActivityForPluginWithResult(Plugin plugin, PluginCall call, Intent intent, String callbackName) {
        // Each @ActivityCallback launch takes the next code counting up from 0x7100; Capacitor 3
        // and later instead registers an ActivityResultLauncher for each @ActivityCallback method.
        int requestCode = nextRequestCode++;
        pendingCallbacks.put(requestCode, new PendingCallback(plugin, call, callbackName));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Routes an activity result; false when no plugin was waiting for the code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        PendingCallback pending = pendingCallbacks.remove(requestCode);
        if (pending != null) {
            for (Method method : pending.plugin.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(ActivityCallback.class) && method.getName().equals(pending.callbackName)) {
                    invoke(pending.plugin, method, pending.call, new ActivityResult(resultCode, data));
                    return true;
                }
            }
            throw new IllegalStateException("No @ActivityCallback " + pending.callbackName + " in "
                    + pending.plugin.getClass().getName());
        }
        for (Plugin plugin : plugins.values()) {
            NativePlugin nativePlugin = plugin.getClass().getAnnotation(NativePlugin.class);
            if (nativePlugin == null) {
                continue;
            }
            for (int code : nativePlugin.requestCodes()) {
                if (code == requestCode) {
                    plugin.deliverActivityResult(requestCode, resultCode, data);
                    return true;
                }
            }
        }
        return cordovaInterface.onActivityResult(requestCode, resultCode, data);
    }

    private void loadCordovaPlugins() {
        int configId = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        if (configId == 0) {
            return;
        }
        Map<String, String> features = new LinkedHashMap<>();
        try (XmlResourceParser parser = activity.getResources().getXml(configId)) {
            String feature = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(parser.getName())) {
                    feature = parser.getAttributeValue(null, "name");
                } else if ("param".equals(parser.getName()) && feature != null
                        && "android-package".equals(parser.getAttributeValue(null, "name"))) {
                    features.put(feature, parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read res/xml/config.xml", e);
        }
        for (Map.Entry<String, String> feature : features.entrySet()) {
            CordovaPlugin plugin;
            try {
                plugin = (CordovaPlugin) Class.forName(feature.getValue()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make Cordova plugin " + feature.getValue(), e);
            }
            plugin.privateInitialize(feature.getKey(), cordovaInterface, cordovaInterface.getWebView());
            cordovaPlugins.put(feature.getKey(), plugin);
        }
    }

    /** Hands a Cordova call to the feature's plugin; an unknown feature or action answers an error. */
    public void execCordova(String feature, String action, JSONArray args, CallbackContext callbackContext) {
        CordovaPlugin plugin = cordovaPlugins.get(feature);
        try {
            if (plugin == null || !plugin.execute(action, args, callbackContext)) {
                callbackContext.error("Invalid action");
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    public List<CordovaPlugin> getCordovaPlugins() {
        return new ArrayList<>(cordovaPlugins.values());
    }
}
