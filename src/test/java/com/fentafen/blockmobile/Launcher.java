/*
 * Reads a JSON array of call objects, sets the phone's biometric and lock state, starts the app,
 * and then handles each call in order. A call with "action" goes to a Cordova feature with "args";
 * any other call goes to a plugin method with "data". Next, the screens the call started are run,
 * tapped as its "tap" list says, closed, and their results handed back. Then the call's replies
 * are awaited and the clock moves on 2.5 s. Replies that earlier calls got since their turn print
 * before this call's own. kept maps each call name to its reply list and the count already
 * printed, and it is shared by run and printLaterReplies.
 */
package com.fentafen.blockmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.biometric.BiometricManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * Starts the app under Robolectric and plays the web layer: reads the JSON array of calls named by -Dcalls=FILE,
 * hands each to the bridge, starts any activity or service a call starts (saving a PNG of each window under
 * target/), hands its result back, and prints every reply. Robolectric has no native PDF renderer, so the host's
 * PdfRendererStandIn stands in for it. Run: mvn -B test -Dtest=Launcher -Dcalls=FILE [-Dbiometrics=strong|weak]
 * [-Dscreenlock=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PdfRendererStandIn.Renderer.class, PdfRendererStandIn.Page.class})
public class Launcher {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        // Without the property the test passes doing nothing, so an ordinary test run skips it.
        if (file == null) {
            System.out.println("Launcher: give the calls file with -Dcalls=FILE");
            return;
        }
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        // The phone state is set before AppHarness.start, which is the order the app needs in
        // order to read it at startup.
        playPhone(System.getProperty("biometrics", "none"), Boolean.getBoolean("screenlock"));
        AppHarness app = AppHarness.start();
        // Insertion order keeps later replies printing in call order. A repeated call name
        // replaces the earlier entry, so that entry's later replies are no longer printed.
        Map<String, Object[]> kept = new LinkedHashMap<>();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String plugin = call.getString("plugin");
            String name;
            List<?> replies;
            if (call.has("action")) {
                name = plugin + "." + call.getString("action");
                List<String> results = new ArrayList<>();
                // A missing args array is sent as an empty one, and each result is recorded as its
                // status value and message.
                app.activity.getBridge().execCordova(plugin, call.getString("action"), call.optJSONArray("args") == null
                        ? new JSONArray() : call.getJSONArray("args"), new CallbackContext(name, result ->
                        results.add("status " + result.getStatusValue() + " " + result.getMessage())));
                app.idle(Duration.ZERO);
                replies = results;
            } else {
                name = plugin + "." + call.getString("method");
                // Missing data is sent as an empty object.
                replies = app.call(plugin, call.getString("method"),
                        call.optJSONObject("data") == null ? "{}" : call.getJSONObject("data").toString());
            }
            // Started screens run first, so any answer that comes from their results is already in
            // the list before await polls it.
            runStartedActivities(app, app.activity, i, call.optJSONArray("tap"));
            app.await(replies);
            // The 2.5 s of clock lets work this call delayed run before its replies are printed.
            app.idle(Duration.ofMillis(2500));
            printLaterReplies(kept);
            for (Object reply : replies) {
                System.out.println(name + " -> " + reply);
            }
            if (replies.isEmpty()) {
                System.out.println(name + " -> (no answer yet)");
            }
            // Stores the list itself, so answers added later are found by printLaterReplies; the
            // count marks how many have been printed.
            kept.put(name, new Object[]{replies, replies.size()});
        }
    }

    /**
     * Plays the phone given on the command line, as its settings would be, before the app starts: -Dbiometrics=
     * strong|weak enrols that biometric (default none), -Dscreenlock=true makes the keyguard secure.
     */
    private static void playPhone(String biometrics, boolean screenlock) {
        BiometricManager.setEnrolled("strong".equals(biometrics) ? BiometricManager.Authenticators.BIOMETRIC_STRONG
                : "weak".equals(biometrics) ? BiometricManager.Authenticators.BIOMETRIC_WEAK : 0);
        ShadowKeyguardManager keyguard = shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class));
        keyguard.setIsDeviceSecure(screenlock);
        keyguard.setIsKeyguardSecure(screenlock);
    }

    /** Prints the answers that kept calls (such as listeners) got after their own turn. */
    private static void printLaterReplies(Map<String, Object[]> kept) {
        for (Map.Entry<String, Object[]> entry : kept.entrySet()) {
            List<?> replies = (List<?>) entry.getValue()[0];
            // Prints from the stored count to the end and then moves the count forward, so each
            // answer prints once. With a list of 3 and a count of 1, it prints entries 1 and 2 and
            // stores 3.
            for (int r = (Integer) entry.getValue()[1]; r < replies.size(); r++) {
                System.out.println(entry.getKey() + " -> (later) " + replies.get(r));
            }
            entry.getValue()[1] = replies.size();
        }
    }

    /** Runs the screens the host started, and theirs; taps the views the call names (by id name), as the user. */
    private static void runStartedActivities(AppHarness app, Activity host, int index, JSONArray tap) throws Exception {
        ShadowActivity.IntentForResult started;
        // Takes started activities one at a time until none remain, handing each result back to
        // the host before taking the next.
        while ((started = shadowOf(host).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            // An implicit intent, with no component, is only printed and never run.
            if (intent.getComponent() == null) {
                System.out.println("  started " + intent);
                continue;
            }
            // The class must load in this process and be an Activity; otherwise forName or
            // asSubclass throws and the run fails.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            app.idle(Duration.ZERO);
            File png = new File("target", screen.getSimpleName() + "-" + index + ".png");
            saveWindow(activity, png);
            System.out.println("  started " + screen.getName() + ", window saved to " + png);
            // Each id name is looked up in the screen's package. A name with no view is skipped,
            // and so is every tap once the screen is finishing.
            for (int t = 0; tap != null && t < tap.length(); t++) {
                View view = activity.findViewById(activity.getResources().getIdentifier(tap.getString(t), "id",
                        activity.getPackageName()));
                if (view != null && !activity.isFinishing()) {
                    view.performClick();
                }
            }
            // Recurses with this screen as the host, so the screens it started run and hand their
            // results to it before it closes.
            runStartedActivities(app, activity, index, tap);
            Intent service;
            // Each service the screen started is created and given one start command, with flags 0
            // and start id 1.
            while ((service = shadowOf(activity).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                System.out.println("  started service " + type.getName());
            }
            // A screen that has not finished itself is closed as the back key would close it, so
            // it yields a result.
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
            // Returns the screen's result to its host, matched by the intent that started it.
            shadowOf(host).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            app.idle(Duration.ZERO);
        }
    }

    static void saveWindow(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has size 0, so 480 × 800 is used in its place.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measures and lays out the view tree at exactly that size before drawing, so the bitmap
        // and the views match.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
