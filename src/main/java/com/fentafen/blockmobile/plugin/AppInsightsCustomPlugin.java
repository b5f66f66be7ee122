package com.fentafen.blockmobile.plugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

import o1.b_2;

import o9.j_2;

import util.AppLogger;

@b_2(name = "AppInsightsCustomPlugin")
public final class AppInsightsCustomPlugin extends Plugin {
    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag("TrackAppInsightCustomEventsPlugin");
    }

    @PluginMethod
    public final void trackCustomEvents(PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(pluginCall.getString("status"), pluginCall.getString("loginMode"));
        sendAppCenterEvent(pluginCall.getString("name"), hashMap);
        pluginCall.w();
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
