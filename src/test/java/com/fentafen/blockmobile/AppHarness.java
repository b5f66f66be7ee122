/*
 * Gives tests one started MainActivity and helpers around its bridge. call and cordova each build
 * a request, hand it to the bridge, run the main looper once and return a list that the answer
 * callback fills, possibly after the method has returned. await keeps polling that same list while
 * work on other threads finishes. The activity-result helpers pass started screens' results back
 * to MainActivity. Every helper needs an instance from start.
 */
package com.fentafen.blockmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidkeystore.AndroidKeyStoreProvider;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app (its Application and MainActivity) under Robolectric as the launcher does and calls plugins
 * through MainActivity's bridge as the web layer would.
 */
public final class AppHarness {
    /** One answer to a call: data when resolved, error when rejected. */
    public static final class Reply {
        public final JSObject data;
        public final String error;

        Reply(JSObject data, String error) {
            this.data = data;
            this.error = error;
        }

        @Override
        public String toString() {
            // A reply that has an error prints as a rejection even if data is also set.
            return error != null ? "reject " + error : "resolve " + data;
        }
    }

    public final MainActivity activity;

    private AppHarness(MainActivity activity) {
        this.activity = activity;
    }

    public static AppHarness start() {
        // A phone has its AndroidKeyStore; Robolectric (the host) has not, so the host installs the stand-in.
        AndroidKeyStoreProvider.install();
        AppHarness app = new AppHarness(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Duration.ZERO runs what is already due on the main looper without moving the clock.
        app.idle(Duration.ZERO);
        return app;
    }

    /** Calls plugin.method with the JSON data; the list fills with the call's answers. */
    public List<Reply> call(String plugin, String method, String json) {
        List<Reply> replies = new ArrayList<>();
        JSObject data;
        try {
            data = new JSObject(json);
        } catch (JSONException e) {
            // Malformed JSON is rethrown unchecked, with the text as the message.
            throw new IllegalArgumentException(json, e);
        }
        // The callback holds the list, so answers that arrive after this method returns still land
        // in it; callers must keep the list to see them.
        PluginCall call = new PluginCall(plugin, method, data, (c, result, error) -> replies.add(new Reply(result, error)));
        activity.getBridge().callPluginMethod(plugin, method, call);
        idle(Duration.ZERO);
        return replies;
    }

    /** Calls a Cordova feature's action with the JSON array of arguments; the list fills with its results. */
    public List<PluginResult> cordova(String feature, String action, String jsonArgs) {
        List<PluginResult> results = new ArrayList<>();
        try {
            activity.getBridge().execCordova(feature, action, new JSONArray(jsonArgs),
                    new CallbackContext(feature + "." + action, results::add));
        } catch (JSONException e) {
            throw new IllegalArgumentException(jsonArgs, e);
        }
        idle(Duration.ZERO);
        return results;
    }

    /** Lets the clock run, as the user's time between taps. */
    public void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the main looper run until the call is answered (work on other threads), at most five seconds. */
    public <T> List<T> await(List<T> replies) throws InterruptedException {
        // 250 × 20 ms gives the five seconds. It returns as soon as the list holds an answer, or
        // returns it still empty on timeout.
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        return replies;
    }

    public Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    public ShadowActivity.IntentForResult nextStartedActivityForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands a started activity's result back to the host, as Android does. */
    public void deliverResult(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        // The result is matched to its request by the intent that started the screen.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle(Duration.ZERO);
    }
}
