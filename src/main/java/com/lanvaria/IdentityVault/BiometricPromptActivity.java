/*
 * Runs a device-authentication prompt for a vault and reports the outcome to the activity that
 * started it. onCreate picks the vault, either from the "key" extra or from a pending vault in
 * SessionState. It then builds the prompt and its PromptInfo, and showPrompt starts
 * authentication, attaching a KeyStore cipher only when the vault is a DeviceSecurityStrongVault.
 * The prompt callbacks call handleAuthError or handleAuthSucceeded; on success the strong vault
 * gets the authenticated cipher or the weak vault is marked verified. Each outcome ends with
 * setResult and finish: RESULT_OK on success, or RESULT_CANCELED with the exception as JSON under
 * "errorJson".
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

import javax.crypto.Cipher;

import keystore.DeviceCapabilities;

public class BiometricPromptActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any other method runs. showPrompt, buildPromptInfo and both handlers
     * read it, and its runtime type (strong or weak vault) selects the authentication path.
     */
    private AbstractVault config;
    private BiometricPrompt prompt;
    /**
     * Stays null when onCreate returns early on a restored state, since buildPromptInfo is then
     * skipped.
     */
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Show the biometric prompt
     */
    private void showPrompt() {
        try {
            // Checked before any KeyStore work, so a known lockout goes through the same error
            // result path as every other vault failure.
            if (DeviceCapabilities.getInstance().isLockedOut()) {
                throw new LockedOutVaultException();
            }

            // Only strong vaults bind the prompt to a cipher. Other vaults get a plain prompt, and
            // success is recorded only by marking the weak vault verified.
            if (config instanceof DeviceSecurityStrongVault) {

                DeviceSecurityStrongVault strongVault = (DeviceSecurityStrongVault) config;
                Cipher cipher;

                // The cipher depends on what is stored. KeyStoreCrypto keys use their stored IV.
                // Otherwise a stored master key is decrypted with its own IV. With nothing stored,
                // an encrypt cipher is prepared so a first value can be stored.
                if (strongVault.hasKeyStoreKeys()) {
                    String iv = strongVault.getStoredIv();

                    // user has stored a value with KeyStore
                    cipher = KeyStoreCrypto.createDecryptCipher(config.biometricKeyAlias, iv);
                }
                else {
                    // This branch needs the device security type as well as the alias, unlike the
                    // KeyStore-key branch above, which uses only the alias and the stored IV.
                    EncryptedData data = strongVault.getStoredMasterKey();
                    if (data != null) {
                        cipher = KeyStoreCrypto.createDecryptCipher(config.biometricKeyAlias, config.config.deviceSecurityType, data.iv, this);
                    } else {
                        cipher = KeyStoreCrypto.createEncryptCipher(config.biometricKeyAlias, config.config.deviceSecurityType, this);
                    }
                }

                // The same cipher comes back in the AuthenticationResult, where
                // handleAuthSucceeded passes it to the strong vault.
                prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
            } else {
                prompt.authenticate(promptInfo);
            }
        } catch (VaultException e) {
            // For an invalidated key, the vault is destroyed and its key alias deleted before the
            // error is reported.
            if (e instanceof KeyInvalidatedException) {
                try {
                    // biometrics are reset. ensure we don't have any
                    // dangling keystore keys.
                    config.destroy();

                    KeyStoreCrypto.deleteKey(config.biometricKeyAlias);
                } catch (VaultException ve) {
                    ve.printStackTrace();
                }
            }

            // The vault is notified first; the result intent then carries the same exception as
            // JSON for the starting activity.
            config.notifyError(e);

            System.out.println(e.getErrorCode());

            Intent data = new Intent();
            data.putExtra("errorJson", ErrorJsonMapper.toJson(e).toString());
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

        // Both callbacks run on the main thread through the Handler-backed executor, so they can
        // call setResult and finish directly.
        BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int code, @NonNull CharSequence message) {
                super.onAuthenticationError(code, message);
                handleAuthError(code, message);
            }
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // A failure while storing the cipher or marking the vault turns the success into a
                // cancelled result carrying the error JSON; notifyError is not called on this
                // path.
                try {
                    handleAuthSucceeded(result);
                } catch (VaultException e) {
                    Intent data = new Intent();
                    data.putExtra("errorJson", ErrorJsonMapper.toJson(e).toString());
                    setResult(RESULT_CANCELED, data);
                    finish();
                }
            }
        };

        return new BiometricPrompt(this, uiExecutor, authCallback);
    }

    /**
     * Creates the prompt info object
     *
     * @return Biometric PromptInfo
     */
    private BiometricPrompt.PromptInfo buildPromptInfo(VaultConfig config) {
        // Strength comes from the vault class, not from the device's reported biometric level.
        boolean isStrong = this.config instanceof DeviceSecurityStrongVault;
        // With confirmation off, a passive biometric such as face can succeed without an extra
        // tap.
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setConfirmationRequired(false);

        if (config.androidBiometricsPromptDescription != null) {
            builder.setDescription(config.androidBiometricsPromptDescription);
        }
        if (config.androidBiometricsPromptSubtitle != null) {
            builder.setSubtitle(config.androidBiometricsPromptSubtitle);
        }

        if (config.androidBiometricsPromptTitle != null) {
            builder.setTitle(config.androidBiometricsPromptTitle);
        }

        // Strong vaults get BIOMETRIC_STRONG and/or DEVICE_CREDENTIAL, the kinds that can back a
        // CryptoObject; weak vaults accept BIOMETRIC_WEAK instead. For example, "Both" with a
        // strong vault allows BIOMETRIC_STRONG | DEVICE_CREDENTIAL. Any other type string sets no
        // authenticators, leaving the builder's default.
        if (this.config.config.deviceSecurityType.equals("SystemPasscode")) {
            if (isStrong) {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL | BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }
        } else if (this.config.config.deviceSecurityType.equals("Biometrics")) {
            if (isStrong) {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            }

            // A negative button is set only in the branch without DEVICE_CREDENTIAL. The builder
            // rejects one alongside device credential and requires one without it.
            builder.setNegativeButtonText(config.androidBiometricsNegativeButtonText);
        } else if (this.config.config.deviceSecurityType.equals("Both")) {
            if (isStrong) {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            } else {
                builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
            }
        }

        return builder.build();
    }

    /**
     * Handle error result
     * @param errorCode Authentication error code
     * @param message Authentication error message
     */
    private void handleAuthError(int errorCode, @NonNull CharSequence message) {
        VaultException exception;

        // Maps the prompt's error code to a vault exception. User, system and negative-button
        // cancels all become CanceledVaultException, and unmapped codes keep the platform message.
        switch (errorCode) {
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                exception = new NoHardwareVaultException();
                break;
            // Temporary and permanent lockout produce the same exception and differ only in which
            // event is recorded.
            case BiometricPrompt.ERROR_LOCKOUT:
                DeviceCapabilities.authEvents.recordLockout();
                exception = new LockedOutVaultException();
                break;
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                DeviceCapabilities.authEvents.recordPermanentLockout();
                exception = new LockedOutVaultException();
                break;
            case BiometricPrompt.ERROR_USER_CANCELED:
            case BiometricPrompt.ERROR_CANCELED:
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                exception = new CanceledVaultException();
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                exception = new BiometricsUnavailableException();
                break;
            default:
                exception = new VaultException(message.toString());
                break;
        }

        config.notifyError(exception);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("errorJson", ErrorJsonMapper.toJson(exception).toString());
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * Handle the authentication result
     * @param result Authentication result
     * @throws VaultException Vault exception
     */
    private void handleAuthSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) throws VaultException {
        // The success is recorded before the vault is updated, so it still counts if
        // initializeCipher throws.
        DeviceCapabilities.authEvents.recordSuccess();

        if (config instanceof DeviceSecurityStrongVault) {
            DeviceSecurityStrongVault strongVault = (DeviceSecurityStrongVault) config;
            // getCryptoObject is non-null here because showPrompt passes a CryptoObject whenever
            // config is a strong vault.
            strongVault.initializeCipher(result.getCryptoObject().getCipher());
        } else if (config instanceof DeviceSecurityWeakVault) {
            DeviceSecurityWeakVault weakVault = (DeviceSecurityWeakVault) config;
            weakVault.markVerified();
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        // The window is styled before super.onCreate, where setTheme must be called to take
        // effect. On legacy devices, or if looking up or applying the splash resources throws, the
        // window behind is dimmed instead.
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

        super.onCreate(savedState);

        // The vault is looked up by the "key" extra set by the starting code; the pending vault
        // below can still replace it.
        String key = getIntent().getStringExtra("key");
        config = VaultManager.getVaultByKey(key);

        // A vault in SessionState.pendingVault replaces the one looked up by key while it still awaits
        // authentication. That means a strong vault with no cipher or a weak vault not yet
        // verified.
        AbstractVault stash = SessionState.pendingVault;

        if (stash != null) {
            if (stash instanceof DeviceSecurityStrongVault) {
                DeviceSecurityStrongVault vault = (DeviceSecurityStrongVault) stash;

                if (vault.cipher == null) {
                    config = vault;
                }
            }

            if (stash instanceof  DeviceSecurityWeakVault) {
                DeviceSecurityWeakVault vault = (DeviceSecurityWeakVault) stash;

                if (!vault.isVerified()) {
                    config = vault;
                }
            }
        }

        setTitle(null);


        // The prompt still showing after a rotation answers the callback created here, so this
        // activity sets the result; it is not shown again.
        prompt = createPrompt();
        // The restored activity skips showPrompt, so no cipher is rebuilt and promptInfo stays
        // unset.
        if (savedState != null) {
            return;
        }

        // config.config is the VaultConfig with the prompt texts; inside buildPromptInfo,
        // this.config still refers to the vault itself.
        promptInfo = buildPromptInfo(config.config);

        showPrompt();
    }
}
