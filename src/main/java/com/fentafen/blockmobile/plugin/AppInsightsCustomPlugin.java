/*
 * Forwards events to App Center Analytics. trackCustomEvents builds a one-entry property map whose
 * key is the JS "status" argument and whose value is "loginMode", then tracks it under the "name"
 * argument. sendNativeEvent does the same for native callers with a given key and value, and both
 * paths end in sendAppCenterEvent.
 */
package com.fentafen.blockmobile.plugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

import com.getcapacitor.annotation.CapacitorPlugin;

import kotlin.jvm.internal.Intrinsics;

import util.AppLogger;

@CapacitorPlugin(name = "AppInsightsCustomPlugin")
public final class AppInsightsCustomPlugin extends Plugin {
    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag("TrackAppInsightCustomEventsPlugin");
    }

    @PluginMethod
    public final void trackCustomEvents(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        // If "status" is missing, null becomes the map key; HashMap allows a single null key.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(pluginCall.getString("status"), pluginCall.getString("loginMode"));
        sendAppCenterEvent(pluginCall.getString("name"), hashMap);
        // Resolves with no data whatever values were sent.
        pluginCall.resolve();
    }

    public final void sendNativeEvent(String tag, String key, String value) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        sendAppCenterEvent(tag, hashMap);
    }

    public final void sendAppCenterEvent(String tag, Map<String, String> properties) {
        Analytics.trackEvent(tag, properties);
    }
}
