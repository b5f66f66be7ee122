/*
 * Exercises the VaultPlugin Cordova actions through AppHarness for each vault type: secure
 * storage, in memory, custom passcode and device security. Every action takes the vault config
 * JSON as its first argument, followed by keys or values. Results are read from the last
 * PluginResult, and its message is JSON-encoded, so stored strings, booleans and even key lists
 * come back quoted. Listener actions such as onLock return a list that fills later, when the event
 * fires.
 */
package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentafen.blockmobile.AppHarness;

import java.util.List;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultPluginTest {
    /**
     * Builds a config with key, type and a fixed deviceSecurityType of Both. extra is pasted
     * before the closing brace, so it must be empty or start with a comma. For example,
     * config("a","InMemory","") gives {"key":"a","type":"InMemory","deviceSecurityType":"Both"}.
     */
    private static String config(String key, String type, String extra) {
        return "{\"key\":\"" + key + "\",\"type\":\"" + type + "\",\"deviceSecurityType\":\"Both\"" + extra + "}";
    }

    /**
     * Judges the last result rather than the first, so a listener list that has gathered several
     * results is checked by its latest one. It asserts OK before returning the message.
     */
    private static String ok(List<PluginResult> results) {
        assertEquals(PluginResult.Status.OK, results.get(results.size() - 1).getStatusValue());
        return results.get(results.size() - 1).getMessage();
    }

    /**
     * Same as ok but for failures: it asserts ERROR and parses the message as JSON so the test can
     * read its code.
     */
    private static JSONObject error(List<PluginResult> results) throws Exception {
        assertEquals(PluginResult.Status.ERROR, results.get(results.size() - 1).getStatusValue());
        return new JSONObject(results.get(results.size() - 1).getMessage());
    }

    @Test
    public void aSecureStorageVaultKeepsExportsImportsAndClearsValues() throws Exception {
        AppHarness app = AppHarness.start();
        String vault = config("secure-1", "SecureStorage", "");
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));
        assertEquals("\"true\"", ok(app.cordova("VaultPlugin", "isEmpty", "[" + vault + "]")));

        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        // For SecureStorage, getValue still returns t-1 after lock, with no unlock call in
        // between.
        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));

        assertEquals("\"t-1\"", ok(app.cordova("VaultPlugin", "getValue", "[" + vault + ",\"token\"]")));
        // The key list is a JSON array serialized into a string, so it is quoted twice: ["token"]
        // arrives as "[\"token\"]".
        assertEquals("\"[\\\"token\\\"]\"", ok(app.cordova("VaultPlugin", "getKeys", "[" + vault + "]")));
        assertEquals("\"true\"", ok(app.cordova("VaultPlugin", "doesVaultExist", "[" + vault + "]")));
        // The import replaces the vault's content. After pin is removed, getKeys is empty, so
        // token did not survive the import.
        ok(app.cordova("VaultPlugin", "importVault", "[" + vault + ",\"{\\\"pin\\\":\\\"4321\\\"}\"]"));
        assertEquals("\"{\\\"pin\\\":\\\"4321\\\"}\"", ok(app.cordova("VaultPlugin", "exportVault", "[" + vault + "]")));
        ok(app.cordova("VaultPlugin", "removeValue", "[" + vault + ",\"pin\"]"));
        assertEquals("\"[]\"", ok(app.cordova("VaultPlugin", "getKeys", "[" + vault + "]")));

        ok(app.cordova("VaultPlugin", "clear", "[" + vault + "]"));
        // clear removes the vault entirely, so doesVaultExist turns false.
        assertEquals("\"false\"", ok(app.cordova("VaultPlugin", "doesVaultExist", "[" + vault + "]")));
    }

    @Test
    public void anInMemoryVaultLosesItsValuesWhenLockedAndTellsItsListener() throws Exception {
        AppHarness app = AppHarness.start();
        String vault = config("memory-1", "InMemory", "");
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));
        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        // onLock is registered before locking, and its list receives timeout false. getValue
        // afterwards answers with a null message because the in-memory values were dropped.
        List<PluginResult> locks = app.cordova("VaultPlugin", "onLock", "[" + vault + "]");

        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));

        assertEquals("\"{\\\"timeout\\\":false}\"", ok(locks));
        assertEquals(null, ok(app.cordova("VaultPlugin", "getValue", "[" + vault + ",\"token\"]")));
    }

    @Test
    public void aCustomPasscodeVaultOpensOnlyWithItsPasscodeAndClearsAfterTooManyTries() throws Exception {
        AppHarness app = AppHarness.start();
        String vault = config("passcode-1", "CustomPasscode",
                ",\"customPasscodeInvalidUnlockAttempts\":2,\"shouldClearVaultAfterTooManyFailedAttempts\":true");
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));
        // Unlocking before any passcode has been set fails with code 10.
        assertEquals(10, error(app.cordova("VaultPlugin", "unlock", "[" + vault + "]")).getInt("code"));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));

        // setCustomPasscode is called again after each lock to supply the passcode for the next
        // access, and getValue then opens the vault on its own.
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        assertEquals("\"t-1\"", ok(app.cordova("VaultPlugin", "getValue", "[" + vault + ",\"token\"]")));
        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));

        // With the wrong passcode 0000, the first unlock fails with code 6 and the second with
        // code 7. Once the limit of 2 is reached, the vault no longer exists.
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"0000\"]"));
        assertEquals(6, error(app.cordova("VaultPlugin", "unlock", "[" + vault + "]")).getInt("code"));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"0000\"]"));
        assertEquals(7, error(app.cordova("VaultPlugin", "unlock", "[" + vault + "]")).getInt("code"));
        assertEquals("\"false\"", ok(app.cordova("VaultPlugin", "doesVaultExist", "[" + vault + "]")));
    }

    @Test
    public void aStoredBlobThatCantBeReadLeavesTheVaultLockedSoNoValueOverwritesIt() throws Exception {
        AppHarness app = AppHarness.start();
        String vault = config("passcode-2", "CustomPasscode", "");
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));
        // This preferences name matches key passcode-2, type CustomPasscode and deviceSecurityType
        // Both. Overwriting its data entry with {} leaves a stored blob that cannot be read.
        android.content.SharedPreferences data = app.activity.getSharedPreferences("iv:passcode-2-CustomPasscode[Both]", 0);
        data.edit().putString("data", "{}").commit();

        // Even with the right passcode, both the read and the write fail. The data entry is still
        // {} afterwards, so the write did not replace the unreadable blob.
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        error(app.cordova("VaultPlugin", "getValue", "[" + vault + ",\"token\"]"));
        error(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-2\"]"));
        assertEquals("{}", data.getString("data", null));
    }

    @Test
    public void theListenersHearEveryLockUnlockErrorAndConfigChange() throws Exception {
        AppHarness app = AppHarness.start();
        // With lockAfterBackgrounded at 0, stopping every plugin and then calling appResumed fires
        // onLock with timeout true.
        String vault = config("listened-1", "CustomPasscode", ",\"lockAfterBackgrounded\":0");
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        List<PluginResult> locks = app.cordova("VaultPlugin", "onLock", "[" + vault + "]");
        List<PluginResult> unlocks = app.cordova("VaultPlugin", "onUnlock", "[" + vault + "]");
        List<PluginResult> errors = app.cordova("VaultPlugin", "onError", "[" + vault + "]");
        // onConfigChanged takes an empty argument list, unlike the per-vault listeners.
        List<PluginResult> changes = app.cordova("VaultPlugin", "onConfigChanged", "[]");

        app.activity.getBridge().getCordovaPlugins().forEach(plugin -> plugin.onStop());
        app.cordova("VaultPlugin", "appResumed", "[" + vault + "]");
        assertEquals("\"{\\\"timeout\\\":true}\"", ok(locks));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        ok(app.cordova("VaultPlugin", "unlock", "[" + vault + "]"));
        assertEquals(1, unlocks.size());
        ok(app.cordova("VaultPlugin", "lock", "[" + vault + "]"));
        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"0000\"]"));
        // This unlock's own result is not checked. The failure is read from the onError listener
        // instead, with code 6.
        app.cordova("VaultPlugin", "unlock", "[" + vault + "]");
        assertEquals(6, error(errors).getInt("code"));

        ok(app.cordova("VaultPlugin", "setCustomPasscode", "[" + vault + ",\"1234\"]"));
        // Two updateConfig calls give two change events. keepCallback on the second shows the
        // listener stays open for more.
        ok(app.cordova("VaultPlugin", "updateConfig", "[" + vault + "]"));
        ok(app.cordova("VaultPlugin", "updateConfig", "[" + vault + "]"));
        assertEquals(2, changes.size());
        assertTrue(changes.get(1).getKeepCallback());
    }

    @Test
    public void aDeviceSecurityVaultOpensWithTheBiometricPrompt() throws Exception {
        // Strong enrolment and a secure keyguard are set before start, and enrolment is reset at
        // the end because it outlives the test.
        androidx.biometric.BiometricManager.setEnrolled(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG);
        org.robolectric.Shadows.shadowOf(app().getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
        AppHarness app = AppHarness.start();
        String vault = "{\"key\":\"device-1\",\"type\":\"DeviceSecurity\",\"deviceSecurityType\":\"Biometrics\"}";
        ok(app.cordova("VaultPlugin", "setup", "[" + vault + "]"));

        // requestBiometricPrompt opens BiometricPromptActivity for result, and its reply arrives
        // only after that screen's result is delivered back. After that, setValue and getValue
        // work without any passcode.
        List<PluginResult> prompt = app.cordova("VaultPlugin", "requestBiometricPrompt", "[" + vault + "]");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(BiometricPromptActivity.class.getName(), started.intent.getComponent().getClassName());
        BiometricPromptActivity promptScreen = org.robolectric.Robolectric.buildActivity(BiometricPromptActivity.class, started.intent).setup().get();
        app.idle(java.time.Duration.ZERO);
        app.deliverResult(started, org.robolectric.Shadows.shadowOf(promptScreen).getResultCode(),
                org.robolectric.Shadows.shadowOf(promptScreen).getResultIntent());

        ok(prompt);
        ok(app.cordova("VaultPlugin", "setValue", "[" + vault + ",\"token\",\"t-1\"]"));
        assertEquals("\"t-1\"", ok(app.cordova("VaultPlugin", "getValue", "[" + vault + ",\"token\"]")));
        androidx.biometric.BiometricManager.setEnrolled(0);
    }

    /**
     * Gives the Robolectric application context, which is used before the harness exists.
     */
    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
