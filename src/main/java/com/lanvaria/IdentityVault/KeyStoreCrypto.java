/*
 * Manages authentication-bound AES-GCM keys in AndroidKeyStore through two separate schemes. In
 * the first, createEncryptCipher and the byte-IV createDecryptCipher share one key per alias from
 * getOrCreateKey and return initialised Ciphers for the caller to finish. In the second, encrypt
 * imports a new key under two entries, alias-encrypt_key without authentication and
 * alias-decrypt_key with it, encrypts at once and returns JSON with Base64 ciphertext and IV; the
 * string-IV createDecryptCipher then opens the decrypt entry. Failures surface as
 * KeyInvalidatedException, CryptoKeyException or VaultException.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import keystore.DeviceCapabilities;
import lombok.SneakyThrows;

import org.json.JSONObject;

public abstract class KeyStoreCrypto {
    /**
     * Provider failures such as an unsupported transformation are rewrapped as VaultException.
     */
    private static Cipher createCipher() throws VaultException {
        try {
            return Cipher.getInstance("AES/GCM/NoPadding");
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    /**
     * iv must be the bytes from the matching encrypt cipher's getIV, and 128 is the GCM tag length
     * in bits; the cipher is returned initialised and the caller completes the operation.
     */
    public static Cipher createDecryptCipher(String keystoreAlias, String lockType, byte[] iv, Context context)
            throws VaultException {
        try {
            Cipher cipher = createCipher();
            SecretKey key = getOrCreateKey(keystoreAlias, lockType, context);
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

    /**
     * No IV is given, so the provider generates one that the caller must read with getIV and keep
     * for decryption; an invalidated key here surfaces through the InvalidKeyException branch as
     * CryptoKeyException.
     */
    public static Cipher createEncryptCipher(String keystoreAlias, String lockType, Context context)
            throws VaultException {
        try {
            Cipher cipher = createCipher();
            SecretKey key = getOrCreateKey(keystoreAlias, lockType, context);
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
     * lockType only matters when the key is created; an existing key keeps the authentication
     * rules it was generated with.
     */
    private static SecretKey getOrCreateKey(String keystoreAlias, String lockType, Context context) throws VaultException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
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

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30+, a lockType other than these three sets no parameters, leaving
                    // the builder's defaults.
                    if (lockType.equals("SystemPasscode")) {
                        // Timeout 0 means every cipher operation needs its own authentication,
                        // here by device credential.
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
                    // Below API 30 lockType is ignored; -1 demands authentication for each use.
                    spec.setUserAuthenticationValidityDurationSeconds(-1);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // New biometric enrollment permanently invalidates the key, which
                    // createDecryptCipher then reports as KeyInvalidatedException.
                    spec.setInvalidatedByBiometricEnrollment(true);
                }

                // Same StrongBox rule as EncryptedData: API 28+, advised by DeviceCapabilities,
                // and the feature present on the device.
                boolean useStrongbox = DeviceCapabilities.getInstance().shouldUseStrongBox(context);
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

    /**
     * An absent alias is a no-op; a failure in deleteEntry itself is only logged, while a failure
     * loading the keystore is rethrown as VaultException.
     */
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


    /**
     * Lower-case hex, two characters per byte: masking with 0xFF maps negative bytes to 0–255, so
     * byte -1 gives ff and byte 10 gives a, padded to 0a.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Imports the same key material twice, so whatever the encrypt entry produces the decrypt
     * entry can open; setEntry overwrites any existing entries under these names.
     */
    private static void createKeys(String alias, String passcodeType) throws VaultException {
        try {
            // Generate the key using the AES algorithm
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            // 256-bit key from the default provider, imported into AndroidKeyStore below.
            keyGen.init(256);
            SecretKey key = keyGen.generateKey();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.ProtectionParameter protection;

            // Create Encrypt Key
            KeyProtection.Builder encBuilder = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT);
            encBuilder
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            protection = encBuilder.build();
            // No authentication requirement is set on this entry, so encrypt can run without
            // prompting the user.
            keyStore.setEntry((alias + "-encrypt_key"), new KeyStore.SecretKeyEntry(key), protection);

            // Create Decrypt Key
            KeyProtection.Builder decBuilder = new KeyProtection.Builder(KeyProperties.PURPOSE_DECRYPT);
            decBuilder.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true);

            // Maps SystemPasscode to 0, Biometrics to 1 and Both to 2; any other passcodeType
            // stays -1, matches no case below and sets no parameters.
            int result = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                switch (passcodeType) {
                    case "SystemPasscode":
                        result = 0;
                        break;
                    case "Biometrics":
                        result = 1;
                        break;
                    case "Both":
                        result = 2;
                        break;
                }

                switch (result) {
                    case 0:
                        decBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL);
                        break;
                    case 1:
                        decBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
                        break;
                    case 2:
                        decBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
                        break;
                }
            } else {
                // Below API 30 passcodeType is ignored; -1 demands authentication for each use.
                decBuilder.setUserAuthenticationValidityDurationSeconds(-1);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                decBuilder.setInvalidatedByBiometricEnrollment(true);
            }

            protection = decBuilder.build();
            keyStore.setEntry((alias + "-decrypt_key"), new KeyStore.SecretKeyEntry(key), protection);
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultException(e.getLocalizedMessage());
        }
    }

    /**
     * value is Base64 text, decoded to bytes before encryption; the result is JSON whose
     * encryptedPassword and iv fields are Base64.DEFAULT strings, and iv is what
     * createDecryptCipher(alias, iv) expects.
     */
    static public String encrypt(String alias, String passcodeType, String value) throws VaultException {
        try {
            // Each call stores a new key under both names, so ciphertext from an earlier call for
            // the same alias can no longer be decrypted.
            createKeys(alias, passcodeType);

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey((alias + "-encrypt_key"), null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +  KeyProperties.BLOCK_MODE_GCM + "/"+ KeyProperties.ENCRYPTION_PADDING_NONE);

            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Provider-chosen IV; it is returned with the ciphertext because GCM decryption needs
            // the same IV.
            byte[] iv = cipher.getIV();
            byte[] decodedData = decodeUtf8Base64(value);
            // GCM appends the authentication tag to the output, checked at decryption with the
            // 128-bit tag length.
            byte[] encryptedData = cipher.doFinal(decodedData);

            JSONObject res = new JSONObject();
            res.put("encryptedPassword", encodeBase64(encryptedData));
            res.put("iv", encodeBase64(iv));
            return res.toString();
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultException(e.getLocalizedMessage());
        }
    }

    /**
     * Builds a 15-character random string from printable ASCII 33–126 minus three excluded codes,
     * a pool of 91 characters, and returns its SHA-256 as 64 lowercase hex characters.
     */
    static protected String generateRandomHash() throws VaultException {
        try {
            int passwordLength = 15;
            Random random = new SecureRandom();
            ArrayList<Character> chars = new ArrayList<Character>();

            for (int i = 33; i < 127; i++) {
                if (i == 34 || i == 39 || i == 96) {
                    continue;
                } else {
                    chars.add((char) i);
                }
            }

            // Rotation only reorders the pool; indices are drawn uniformly, so each character's
            // chance is unchanged.
            Collections.rotate(chars, 5);

            StringBuilder password = new StringBuilder();

            for (int i = 0; i < passwordLength; i++) {
                password.append(chars.get(random.nextInt(chars.size())));
            }

            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // Every pool character is ASCII, so on Android's UTF-8 default each character becomes
            // one byte.
            md.update(password.toString().getBytes());

            byte byteData[] = md.digest();

            // 32 digest bytes become 64 hex characters.
            return toHex(byteData);

        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultException(e.getLocalizedMessage());
        }
    }

    /**
     * Only looks up the existing alias-decrypt_key entry and never creates one, so encrypt must
     * have run for this alias first.
     */
    public static Cipher createDecryptCipher(String alias, String iv) throws VaultException {
        try {
            byte[] ivCopy = decodeBase64(iv);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey((alias + "-decrypt_key"), null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +  KeyProperties.BLOCK_MODE_GCM + "/"+ KeyProperties.ENCRYPTION_PADDING_NONE);

            // Because the decrypt entry requires per-use authentication, the returned cipher needs
            // the user to authenticate before doFinal succeeds.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ivCopy));
            return cipher;
        } catch(KeyPermanentlyInvalidatedException e) {
            throw new KeyInvalidatedException();
        } catch(InvalidKeyException e) {
            e.printStackTrace();
            throw new CryptoKeyException(e.getLocalizedMessage());
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultException(e.getLocalizedMessage());
        }
    }

    /**
     * Base64.DEFAULT tolerates the line breaks that encodeBase64 inserts.
     */
    protected static byte[] decodeBase64(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    protected static String encodeBase64(byte[] value) {
        return Base64.encodeToString(value, Base64.DEFAULT);
    }

    /**
     * Gives the same result as decodeBase64 for Base64 text, which is pure ASCII.
     */
    protected static byte[] decodeUtf8Base64(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        return Base64.decode(bytes, Base64.DEFAULT);
    }
}
