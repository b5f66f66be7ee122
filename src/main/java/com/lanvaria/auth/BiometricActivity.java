/*
 * Runs one authentication attempt and reports its outcome to the launching activity through the
 * activity result. onCreate may apply a splash theme, then showPrompt reads the shared
 * BiometricOptions singleton to build the prompt info. It either shows a biometric prompt or, on
 * Android 10 with device credentials allowed, goes straight to the system lock-screen
 * confirmation. Both paths end in returnSuccess with RESULT_OK, or in finishWithResult, which
 * turns a failure object into JSON and returns RESULT_CANCELED; either way the activity finishes.
 */
package com.lanvaria.auth;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class BiometricActivity extends AppCompatActivity {

    private BiometricPrompt.PromptInfo promptInfo;
    /**
     * True only on API 29 exactly, so later versions take the normal biometric prompt path.
     */
    private Boolean isAndroid10 = android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;

    /**
     * Shared by the prompt; both overridden callbacks finish the activity, so an error or a
     * success produces exactly one result.
     */
    private BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode,
                                          @NonNull CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            handleAuthError(errorCode, errString);
        }

        @Override
        public void onAuthenticationSucceeded(
                @NonNull BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            onAuthSucceeded(result);
        }

    };

    private void showPrompt() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting through a main-looper handler runs the callbacks on the UI thread, where
        // setResult and finish are called.
        Executor executor = handler::post;

        BiometricPrompt.AuthenticationCallback authenticationCallback = authCallback;

        BiometricPrompt biometricPrompt = new BiometricPrompt(BiometricActivity.this,
                executor, authenticationCallback);

        BiometricOptions options = BiometricOptions.getInstance();
        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(options.title)
                .setSubtitle(options.subtitle)
                .setDescription(options.description)
                .setDeviceCredentialAllowed(options.deviceCredentialAllowed)
                .setConfirmationRequired(false);

        // The builder needs negative button text when device credentials are not allowed; when
        // they are allowed, the prompt supplies its own credential option instead.
        if (options.deviceCredentialAllowed == false) {
            promptInfoBuilder.setNegativeButtonText(options.negativeButtonText);
        }

        // On Android 10 the prompt info is still built, with credentials turned off, so that
        // showDeviceCredentialPrompt can read its title and description from promptInfo; no
        // biometric prompt is shown on this path.
        if (options.deviceCredentialAllowed && isAndroid10) {
            promptInfoBuilder
                    .setDeviceCredentialAllowed(false)
                    .setNegativeButtonText("Use PIN");
            promptInfo = promptInfoBuilder.build();
            showDeviceCredentialPrompt();
        }

        else {
            promptInfo = promptInfoBuilder.build();
            biometricPrompt.authenticate(promptInfo);
        }
    }

    private void returnError(JSONObject errObject) {
        Intent result = new Intent();
        String resultJson = errObject.toString();
        // The caller gets the failure as a JSON string under the "error" extra, next to
        // RESULT_CANCELED.
        result.putExtra("error", resultJson);

        setResult(RESULT_CANCELED, result);
        this.finish();
    }

    private void returnSuccess() {
        // Success sets RESULT_OK and carries no extras.
        setResult(RESULT_OK);
        this.finish();
    }

    private void handleAuthError(int errorCode, CharSequence errString) {
        // Codes not listed here fall to the default and are reported as BiometricFailure, the same
        // as the explicit timeout and hardware group.
        switch (errorCode) {
            case BiometricPrompt.ERROR_LOCKOUT:
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                finishWithResult(new BiometricLockout());
                break;

            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                finishWithResult(new BiometricSuccess());
                break;

            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
            case BiometricPrompt.ERROR_USER_CANCELED:
                finishWithResult(new BiometricCanceled());
                break;

            case BiometricPrompt.ERROR_CANCELED:
                finishWithResult(new BiometricCanceled());
                break;

            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                finishWithResult(new BiometricNotAvailable());
                break;

            case BiometricPrompt.ERROR_TIMEOUT:
            case BiometricPrompt.ERROR_NO_SPACE:
            case BiometricPrompt.ERROR_UNABLE_TO_PROCESS:
            case BiometricPrompt.ERROR_VENDOR:
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                finishWithResult(new BiometricFailure());
                break;

            default:
                finishWithResult(new BiometricFailure());
                break;
        }
    }

    private void finishWithResult(BiometricFailure failure) {
        JSONObject errObject = BiometricErrorMapper.toJson(failure);
        returnError(errObject);
    }

    private void onAuthSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        returnSuccess();
    }

    /**
     * Asks for the device screen lock credential through the system confirmation screen,
     * using the prompt's title and description.
     */
    private void showDeviceCredentialPrompt() {
        KeyguardManager km = ContextCompat.getSystemService(BiometricActivity.this,
                KeyguardManager.class);
        if (km != null) {
            if (km.isKeyguardSecure()) {
                Intent authIntent = km.createConfirmDeviceCredentialIntent(
                        promptInfo.getTitle(),
                        promptInfo.getDescription());
                // Request code 2 must match the check in onActivityResult, which is the only place
                // this flow gets its outcome.
                startActivityForResult(authIntent, 2);
            } else {
                // A device with no secure lock screen gets no confirmation screen and finishes at
                // once.
                finishWithResult(new BiometricSuccess());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including the user backing out, is reported as
        // BiometricCanceled.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                returnSuccess();
            } else {
                finishWithResult(new BiometricCanceled());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and background are applied before super.onCreate so the splash is in place
        // before the window content is set up.
        if (BiometricOptions.getInstance().showSplash) {
            try {
                int id = getResources().getIdentifier("splash", "drawable", getPackageName());
                int theme = getResources().getIdentifier("Splash", "style", getPackageName());
                setTheme(theme);
                getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundResource(id);
            } catch (Exception e) {
                // If applying the splash throws, the window behind is dimmed instead, and the
                // prompt still runs.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        super.onCreate(savedInstanceState);
        setTitle(null);
        // When the activity is recreated from saved state, showPrompt is skipped so a second
        // prompt is not started.
        if (savedInstanceState != null) {
            return;
        }
        showPrompt();
    }
}
