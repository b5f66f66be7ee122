/*
 * Checks DevicePlugin's Cordova actions through AppHarness against Robolectric's biometric and
 * keyguard state. The areas covered are the strength and passcode queries, argument and action
 * errors, hiding the screen in the background, and the standalone biometric prompt screen. Device
 * state lives in static enrolment and the DeviceCapabilities singleton, so the tests change it and
 * the After method puts it back. Result messages are JSON-encoded, so strings arrive quoted and
 * booleans bare.
 */
package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.fentafen.blockmobile.AppHarness;

import java.time.Duration;
import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {
    /** The device's state outlives a test: back to no biometrics, no lockout, screen not hidden. */
    @After
    public void resetTheDevice() {
        BiometricManager.setEnrolled(0);
        // Lockout has to be cleared here because the prompt test leaves the device locked out
        // after ERROR_LOCKOUT.
        keystore.DeviceCapabilities.getInstance().onLockoutReset();
        keystore.DeviceCapabilities.getInstance().setHideScreenOnBackground(false, false);
    }

    /**
     * Reads only the first result, which is enough for the single-answer actions used here.
     */
    private static String message(List<PluginResult> results) {
        return results.get(0).getMessage();
    }

    @Test
    public void theDeviceQueriesFollowItsBiometricsAndPasscode() {
        AppHarness app = AppHarness.start();
        // With nothing enrolled and no secure keyguard, the strength is "none" and the passcode
        // check is false.
        assertEquals("\"none\"", message(app.cordova("DevicePlugin", "getBiometricStrengthLevel", "[]")));
        assertEquals("false", message(app.cordova("DevicePlugin", "isSystemPasscodeSet", "[]")));

        // Weak enrolment plus a secure keyguard flips the queries. isLockedOutOfBiometrics stays
        // false because no lockout has happened.
        BiometricManager.setEnrolled(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);

        assertEquals("\"weak\"", message(app.cordova("DevicePlugin", "getBiometricStrengthLevel", "[]")));
        assertEquals("true", message(app.cordova("DevicePlugin", "isBiometricsEnabled", "[]")));
        assertEquals("true", message(app.cordova("DevicePlugin", "isSystemPasscodeSet", "[]")));
        assertEquals("false", message(app.cordova("DevicePlugin", "isLockedOutOfBiometrics", "[]")));
    }

    @Test
    public void badArgumentsAndUnknownActionsAreAnsweredWithErrors() throws Exception {
        AppHarness app = AppHarness.start();
        // A string where a boolean is expected gives an ERROR result whose message is a JSON
        // object with a message field.
        List<PluginResult> bad = app.cordova("DevicePlugin", "setHideScreenOnBackground", "[\"yes\"]");
        assertEquals(PluginResult.Status.ERROR, bad.get(0).getStatusValue());
        assertEquals("could not parse boolean value for 'enabled'", new JSONObject(message(bad)).getString("message"));
        // Two booleans are accepted, and the query afterwards reports the setting as enabled.
        app.cordova("DevicePlugin", "setHideScreenOnBackground", "[true,false]");
        assertEquals("true", message(app.cordova("DevicePlugin", "isHideScreenOnBackgroundEnabled", "[]")));

        assertEquals(PluginResult.Status.ERROR, app.cordova("DevicePlugin", "noSuchAction", "[]").get(0).getStatusValue());
        // IdentityVaultPlugin getOrCreate rejects a bare string with error code 3 but answers OK
        // for an object that has a key.
        assertEquals(3, new JSONObject(message(app.cordova("IdentityVaultPlugin", "getOrCreate", "[\"text\"]"))).getInt("code"));
        assertEquals(PluginResult.Status.OK, app.cordova("IdentityVaultPlugin", "getOrCreate", "[{\"key\":\"k\"}]").get(0).getStatusValue());
    }

    @Test
    public void aHiddenScreenIsSecuredOnPauseAndCoveredOnRecentApps() {
        AppHarness app = AppHarness.start();
        app.cordova("DevicePlugin", "setHideScreenOnBackground", "[true,false]");

        // Every plugin gets onPause directly, and then a close-system-dialogs broadcast with
        // reason recentapps is sent. Idling with zero duration runs the posted work, and the test
        // then expects FLAG_SECURE on the window and a LockScreenDialog as the latest dialog.
        app.activity.getBridge().getCordovaPlugins().forEach(plugin -> plugin.onPause(false));
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                .putExtra("reason", "recentapps"));
        app.idle(Duration.ZERO);

        int secure = android.view.WindowManager.LayoutParams.FLAG_SECURE;
        assertEquals(secure, app.activity.getWindow().getAttributes().flags & secure);
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof keystore.LockScreenDialog);
    }

    @Test
    public void theStandalonePromptAnswersItsOutcome() throws Exception {
        BiometricManager.setEnrolled(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        AppHarness app = AppHarness.start();
        String prompt = "[{\"title\":\"Confirm\",\"subtitle\":\"Payment\"}]";

        List<PluginResult> success = app.cordova("DevicePlugin", "showBiometricPrompt", prompt);
        runPrompt(app);
        assertEquals(PluginResult.Status.OK, success.get(0).getStatusValue());

        // setNextError makes the next prompt fail with lockout. The plugin answers with error code
        // 1 and then reports the device as locked out, which the After method clears.
        BiometricPrompt.setNextError(BiometricPrompt.ERROR_LOCKOUT);
        List<PluginResult> lockedOut = app.cordova("DevicePlugin", "showBiometricPrompt", prompt);
        runPrompt(app);
        assertEquals(1, new JSONObject(message(lockedOut)).getInt("code"));
        assertEquals("true", message(app.cordova("DevicePlugin", "isLockedOutOfBiometrics", "[]")));

        // A config without a title fails with code 5, and its message starts with the
        // missing-title text.
        List<PluginResult> noTitle = app.cordova("DevicePlugin", "showBiometricPrompt", "[{\"subtitle\":\"Payment\"}]");
        runPrompt(app);
        JSONObject error = new JSONObject(message(noTitle));
        assertEquals(5, error.getInt("code"));
        assertEquals(true, error.getString("message").startsWith("Config object is missing the required 'title' property."));
    }

    /**
     * Each prompt opens NonVaultBiometricPromptActivity for result. This helper builds that screen
     * from the captured intent, idles the looper, and passes the screen's result back. The pending
     * plugin call's list stays empty until deliverResult runs, so callers check it only after this
     * returns.
     */
    private static void runPrompt(AppHarness app) {
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(NonVaultBiometricPromptActivity.class.getName(), started.intent.getComponent().getClassName());
        NonVaultBiometricPromptActivity screen = Robolectric.buildActivity(NonVaultBiometricPromptActivity.class, started.intent).setup().get();
        app.idle(Duration.ZERO);
        app.deliverResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
