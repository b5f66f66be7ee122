/*
 * Stand-in for androidx.biometric's BiometricPrompt (an AAR that can't be had here, and a device sensor). Asked to
 * authenticate, the sensor answers on the callback's executor: an error its caller set (setNextError, once), or
 * ERROR_NO_BIOMETRICS when neither an enrolled biometric (BiometricManager.setEnrolled) nor an allowed device
 * credential is there, or success, which tells the AndroidKeyStore stand-in the user has authenticated.
 */
package androidx.biometric;

import android.app.KeyguardManager;

import androidkeystore.AndroidKeyStoreProvider;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public class BiometricPrompt {
    public static final int ERROR_HW_UNAVAILABLE = 1;
    public static final int ERROR_UNABLE_TO_PROCESS = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_NO_SPACE = 4;
    public static final int ERROR_CANCELED = 5;
    public static final int ERROR_LOCKOUT = 7;
    public static final int ERROR_VENDOR = 8;
    public static final int ERROR_LOCKOUT_PERMANENT = 9;
    public static final int ERROR_USER_CANCELED = 10;
    public static final int ERROR_NO_BIOMETRICS = 11;
    public static final int ERROR_HW_NOT_PRESENT = 12;
    public static final int ERROR_NEGATIVE_BUTTON = 13;
    public static final int ERROR_NO_DEVICE_CREDENTIAL = 14;

    private static Integer nextError;
    private final FragmentActivity activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public BiometricPrompt(FragmentActivity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** The sensor's next answer is this error (one of the ERROR_ codes). */
    public static void setNextError(Integer errorCode) {
        nextError = errorCode;
    }

    public void authenticate(PromptInfo info) {
        authenticate(info, null);
    }

    /**
     * Takes any CryptoObject, null included, whatever the allowed authenticators; androidx throws
     * on a null one or when Class 2 (Weak) biometrics are allowed, and with no authenticators set
     * it asks for BIOMETRIC_STRONG for crypto.
     */
    public void authenticate(PromptInfo info, CryptoObject crypto) {
        Integer error = nextError;
        nextError = null;
        int allowed = info.allowedAuthenticators;
        boolean credential = (allowed & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0
                && activity.getSystemService(KeyguardManager.class).isDeviceSecure();
        boolean biometric = (allowed & BiometricManager.Authenticators.BIOMETRIC_WEAK) != 0
                && BiometricManager.from(activity).canAuthenticate(allowed & BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
        if (error == null && !credential && !biometric) {
            error = ERROR_NO_BIOMETRICS;
        }
        Integer answer = error;
        // Answers at once without showing a prompt, and never calls onAuthenticationFailed, which
        // androidx calls for each rejected attempt.
        executor.execute(() -> {
            if (answer != null) {
                callback.onAuthenticationError(answer, "Biometric error " + answer);
            } else {
                AndroidKeyStoreProvider.userAuthenticated();
                callback.onAuthenticationSucceeded(new AuthenticationResult(crypto));
            }
        });
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    public static class CryptoObject {
        private final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }

        public Cipher getCipher() {
            return cipher;
        }
    }

    public static class PromptInfo {
        private CharSequence title;
        private CharSequence subtitle;
        private CharSequence description;
        private CharSequence negativeButtonText;
        private int allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK;

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getDescription() {
            return description;
        }

        public static class Builder {
            private final PromptInfo info = new PromptInfo();
            private boolean deviceCredentialAllowed;

            public Builder setTitle(CharSequence title) {
                info.title = title;
                return this;
            }

            public Builder setSubtitle(CharSequence subtitle) {
                info.subtitle = subtitle;
                return this;
            }

            public Builder setDescription(CharSequence description) {
                info.description = description;
                return this;
            }

            public Builder setNegativeButtonText(CharSequence text) {
                info.negativeButtonText = text;
                return this;
            }

            public Builder setConfirmationRequired(boolean required) {
                return this;
            }

            public Builder setAllowedAuthenticators(int authenticators) {
                info.allowedAuthenticators = authenticators;
                return this;
            }

            public Builder setDeviceCredentialAllowed(boolean allowed) {
                deviceCredentialAllowed = allowed;
                return this;
            }

            /** As androidx checks: a title, and a negative button exactly when the device credential is not allowed. */
            public PromptInfo build() {
                // ORs DEVICE_CREDENTIAL in even after setAllowedAuthenticators; androidx ignores
                // setDeviceCredentialAllowed once authenticators were set.
                if (deviceCredentialAllowed) {
                    info.allowedAuthenticators |= BiometricManager.Authenticators.DEVICE_CREDENTIAL;
                }
                boolean credential = (info.allowedAuthenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
                if (info.title == null || info.title.length() == 0) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                if (!credential && (info.negativeButtonText == null || info.negativeButtonText.length() == 0)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                if (credential && info.negativeButtonText != null) {
                    throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
                }
                return info;
            }
        }
    }
}
