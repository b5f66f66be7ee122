/*
 * Stand-in for Adobe Experience Platform's Identity (a marketing service that can't be had here): once registered
 * it hands out this install's visitor id, made once and kept in
 * the app's data; before that it hands back null.
 */
package com.adobe.marketing.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Identity {
    private static boolean registered;

    private Identity() {
    }

    public static void registerExtension() {
        registered = true;
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        Context app = MobileCore.application;
        if (!registered || app == null) {
            callback.call(null);
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences("adobe_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("ecid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("ecid", id).apply();
        }
        callback.call(id);
    }
}
