/*
 * Opens a URL supplied by the web layer in a Custom Tab for a video chat, with no page title
 * shown. The MultipleEventsGuarder made in load() throttles calls, and a refused call is never
 * answered. A missing url resolves with {status "failed"} instead of rejecting. On success, the
 * call resolves with no data right after the tab is launched, not when the tab closes.
 */
package com.fentafen.blockmobile.plugin;

import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import guard.MultipleEventsGuarder;

import com.getcapacitor.annotation.CapacitorPlugin;

import kotlin.jvm.internal.Intrinsics;

import util.AppLogger;

@CapacitorPlugin(name = "AppointmentPlugin")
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
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            Intrinsics.checkNotNull(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AppLogger.INSTANCE.log("performVideoChat");
        String url = pluginCall.getString("url");
        if (url != null) {
            Uri uri = Uri.parse(url);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // Keeps the URL bar from hiding while the page scrolls.
            builder.setUrlBarHidingEnabled(false);
            builder.setShowTitle(false);
            CustomTabsIntent customTabsIntent = builder.build();
            Intrinsics.checkNotNullExpressionValue(customTabsIntent, "intentBuilder.build()");
            customTabsIntent.launchUrl(getActivity(), uri);
            pluginCall.resolve();
            return;
        }
        JSObject result = new JSObject();
        result.put("status", "failed");
        pluginCall.resolve(result);
    }
}
