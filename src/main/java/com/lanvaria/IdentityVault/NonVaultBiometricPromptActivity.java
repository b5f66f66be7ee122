/*
 * Shows a standalone biometric prompt configured from a JSON "promptConfig" extra, without any
 * vault or KeyStore cipher, and returns the outcome to the starting activity. onCreate parses the
 * extra into a PromptConfig, builds the prompt and its PromptInfo, then calls authenticate, which
 * starts the prompt unless DeviceCapabilities reports a lockout. Success records the event and
 * returns RESULT_OK. A parse error, a lockout or a prompt error returns RESULT_CANCELED with the
 * exception as JSON under "errorJson". The allowed authenticators follow the device's reported
 * biometric level and never include device credentials.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import keystore.DeviceCapabilities;
import keystore.PromptConfig;

public class NonVaultBiometricPromptActivity extends AppCompatActivity {

    /**
     * Both prompt fields are set in onCreate, which has no early return on a restored state, so a
     * recreated activity shows the prompt again.
     */
    private BiometricPrompt prompt;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Show the biometric prompt
     */
    private void authenticate() {
        try {
            // A known lockout fails before the prompt is shown, with the same error result as a
            // prompt error.
            if (DeviceCapabilities.getInstance().isLockedOut()) {
                throw new LockedOutPromptException();
            }

            prompt.authenticate(promptInfo);
        } catch (PromptException e) {
            System.out.println(e.getErrorCode());

            Intent data = new Intent();
            data.putExtra("errorJson", PromptErrorJson.toJson(e).toString());
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    /**
     * Creates the prompt object
     *
     * @return Biometric Prompt
     */
    private BiometricPrompt createPrompt() {
        // Callback to run on the UI thread
        Executor uiExecutor = new Handler(Looper.getMainLooper())::post;

        BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, @NonNull CharSequence message) {
                super.onAuthenticationError(code, message);
                handleAuthError(code, message);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The success is recorded before the result is set; finish then returns control to
                // the starting activity's onActivityResult.
                DeviceCapabilities.authEvents.recordSuccess();
                setResult(Activity.RESULT_OK);
                finish();
            }
        };

        return new BiometricPrompt(this, uiExecutor, authCallback);
    }

    /**
     * Creates the prompt info object
     *
     * @return Biometric PromptInfo
     */
    private BiometricPrompt.PromptInfo buildPromptInfo(Activity activity, PromptConfig config) {
        DeviceCapabilities auth = DeviceCapabilities.getInstance();
        // Only the exact level string "strong" allows BIOMETRIC_STRONG; any other value falls back
        // to BIOMETRIC_WEAK.
        boolean isStrong = auth.getBiometricStrengthLevel(activity).equals("strong");

        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setConfirmationRequired(false);

        if (config.description != null) {
            builder.setDescription(config.description);
        }

        if (config.subtitle != null) {
            builder.setSubtitle(config.subtitle);
        }

        if (config.title != null) {
            builder.setTitle(config.title);
        }
        // Set unconditionally because device credentials are never allowed here, and the builder
        // requires a negative button in that case.
        builder.setNegativeButtonText(config.negativeButtonText);

        if (isStrong) {
            builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        } else {
            builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        }

        return builder.build();
    }

    private PromptConfig parseConfig(String configStr) throws InvalidPromptConfigException {
        PromptConfig config;

        try {
            JSONObject configJSONObject = new JSONObject(configStr);
            // A JSONException from parsing the string or from the PromptConfig constructor is
            // caught below.
            config = new PromptConfig(configJSONObject);
        } catch (JSONException e) {
            String message = e.getLocalizedMessage();

            // org.json reports a missing key as "No value for <name>", so stripping that prefix
            // leaves the property name; for example, a missing title yields a message naming
            // 'title'.
            if (message.contains("No value for ")) {
                throw new InvalidPromptConfigException(
                        String.format("Config object is missing the required '%s' property. [Docs: https://docs.example/vault/interfaces/promptconfig]", message.replace("No value for ", ""))
                );
            }

            throw new InvalidPromptConfigException(e.getLocalizedMessage());
        }

        return config;
    }

    /**
     * Handle error result
     * @param errorCode Authentication error code
     * @param message Authentication error message
     */
    private void handleAuthError(int errorCode, @NonNull CharSequence message) {
        PromptException exception;

        // Lockout codes are recorded, and cancels and missing enrollment get their own exceptions.
        // For example, ERROR_NO_DEVICE_CREDENTIAL becomes NotEnrolledException.
        switch (errorCode) {
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                exception = new NoHardwareException();
                break;
            case BiometricPrompt.ERROR_LOCKOUT:
                DeviceCapabilities.authEvents.recordLockout();
                exception = new LockedOutPromptException();
                break;
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                DeviceCapabilities.authEvents.recordPermanentLockout();
                exception = new LockedOutPromptException();
                break;
            case BiometricPrompt.ERROR_USER_CANCELED:
            case BiometricPrompt.ERROR_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                exception = new CanceledException();
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                exception = new NotEnrolledException();
                break;
            default:
                exception = new PromptException(message.toString());
                break;
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("errorJson", PromptErrorJson.toJson(exception).toString());
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Styling happens before super.onCreate so setTheme takes effect; dimming is the fallback
        // on legacy devices or when the splash lookup throws.
        if (DeviceCapabilities.getInstance().isHideScreenOnBackground()) {
            if (DeviceCapabilities.getInstance().isLegacyDevice()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                try {
                    int res = getResources().getIdentifier("splash", "drawable", getPackageName());

                    int style = getResources().getIdentifier("Splash", "style", getPackageName());
                    setTheme(style);

                    getWindow()
                            .getDecorView()
                            .findViewById(android.R.id.content)
                            .setBackgroundResource(res);
                } catch (Exception e) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        try {
            String configStr = intent.getStringExtra("promptConfig");
            PromptConfig config = this.parseConfig(configStr);

            setTitle(null);

            prompt = createPrompt();
            promptInfo = buildPromptInfo(this, config);

            authenticate();
        } catch (PromptException e) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("errorJson", PromptErrorJson.toJson(e).toString());
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    }
}
