package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.InvalidKeyException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import keystore.DeviceCapabilities;
import lombok.SneakyThrows;

/**
 * Keys in AndroidKeyStore that need user authentication, generated on first use for each alias.
 */
public abstract class KeyStoreCrypto {
    private static Cipher createCipher() throws VaultException {
        try {
            return Cipher.getInstance("AES/GCM/NoPadding");
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    public static Cipher createDecryptCipher(String keystoreAlias, String lockType, byte[] iv, Context context)
            throws VaultException {
        try {
            Cipher cipher = createCipher();
            SecretKey key = getOrCreateKey(keystoreAlias, lockType, context);
            // 128-bit GCM tag. The iv must be the one produced by the encrypt cipher for the same
            // data.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return cipher;
        } catch (KeyPermanentlyInvalidatedException error) {
            throw new KeyInvalidatedException();
        } catch (InvalidKeyException error) {
            error.printStackTrace();
            throw new CryptoKeyException(error.getLocalizedMessage());
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            error.printStackTrace();
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    public static Cipher createEncryptCipher(String keystoreAlias, String lockType, Context context)
            throws VaultException {
        try {
            Cipher cipher = createCipher();
            SecretKey key = getOrCreateKey(keystoreAlias, lockType, context);
            // No IV is passed, so the keystore picks a random one. It must be read with getIV and
            // kept for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (InvalidKeyException error) {
            error.printStackTrace();
            throw new CryptoKeyException(error.getLocalizedMessage());
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            error.printStackTrace();
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    /**
     * lockType only shapes a newly generated key. An existing key under the alias is returned
     * unchanged, whatever its settings.
     */
    private static SecretKey getOrCreateKey(String keystoreAlias, String lockType, Context context) throws VaultException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with a null parameter, before any lookup.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keystoreAlias, null);

            if (key == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec
                        .Builder(keystoreAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(true);

                // On API 30 and up, a timeout of 0 requires authentication for every use. lockType
                // selects the allowed authenticators, and any other lockType keeps the builder
                // defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (lockType.equals("SystemPasscode")) {
                        spec.setUserAuthenticationParameters(0,
                                KeyProperties.AUTH_DEVICE_CREDENTIAL);
                    } else if (lockType.equals("Biometrics")) {
                        spec.setUserAuthenticationParameters(0,
                                KeyProperties.AUTH_BIOMETRIC_STRONG);
                    } else if (lockType.equals("Both")) {
                        spec.setUserAuthenticationParameters(0,
                                KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
                    }
                } else {
                    // Before API 30, a validity of -1 requires authentication for every single use
                    // of the key.
                    spec.setUserAuthenticationValidityDurationSeconds(-1);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Enrolling a new biometric invalidates the key. That surfaces as
                    // KeyPermanentlyInvalidatedException at cipher init.
                    spec.setInvalidatedByBiometricEnrollment(true);
                }

                boolean useStrongbox = DeviceCapabilities.getInstance().shouldUseStrongBox(context);
                // StrongBox is requested only when policy allows it and the device reports the
                // feature.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && useStrongbox) {
                    PackageManager pm = context.getPackageManager();
                    boolean hasSystemFeatureStrongbox = pm.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
                    spec.setIsStrongBoxBacked(hasSystemFeatureStrongbox);
                }

                keyGenerator.init(spec.build());
                key = keyGenerator.generateKey();
            }

            return key;
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    @SneakyThrows
    public static void deleteKey(String keystoreAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(keystoreAlias)) {
                try {
                    keyStore.deleteEntry(keystoreAlias);
                } catch (VaultException vaultError) {
                    throw vaultError;
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            error.printStackTrace();
            throw new VaultException(error.getLocalizedMessage());
        }
    }
}
