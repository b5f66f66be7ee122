package com.fentafen.blockmobile.plugin;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import guard.MultipleEventsGuarder;

import o1.b_2;

import o9.j_2;

import util.AppLogger;

@b_2(name = "AppointmentPlugin")
public final class AppointmentPlugin extends Plugin {
    private MultipleEventsGuarder multipleEventsGuarder;

    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag("AppRatingPlugin");
        this.multipleEventsGuarder = new MultipleEventsGuarder();
    }

    @PluginMethod
    public final void performVideoChat(PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            j_2.c(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AppLogger.INSTANCE.log("performVideoChat");
        String url = pluginCall.getString("url");
        if (url != null) {
            Uri uri = Uri.parse(url);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.i(false);
            builder.h(false);
            CustomTabsIntent customTabsIntent = builder.build();
            j_2.e(customTabsIntent, "intentBuilder.build()");
            customTabsIntent.launchUrl(getActivity(), uri);
            pluginCall.w();
            return;
        }
        JSObject result = new JSObject();
        result.l("status", "failed");
        pluginCall.x(result);
    }
}
