/*
 * Holds one ciphertext with its IV and salt, converts them to and from a JSON object of three
 * Base64 strings, and wraps AES/CBC/PKCS7 encryption under an AndroidKeyStore key fetched or
 * generated per alias. encrypt optionally pre-encrypts the text with ValueCipherHelper, then
 * AES-encrypts and packs the result through create and toJson. decrypt runs the same steps
 * backwards: fromJson, AES decrypt, then, if a value cipher key is given, parse the plaintext as a
 * second EncryptedData JSON for ValueCipherHelper. Invalid keys become CryptoKeyException, JSON
 * errors are rethrown as they are, and other failures are wrapped in VaultException.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import keystore.DeviceCapabilities;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedData {
    /**
     * Raw bytes, not Base64; toJson and fromJson do the encoding.
     */
    public byte[] data;
    public byte[] iv;
    public byte[] salt;

    /**
     * Throws JSONException if any of data, iv or salt is missing, since getString requires each
     * key.
     */
    public static EncryptedData fromJson(String encodedData) throws JSONException {
        JSONObject json = new JSONObject(encodedData);
        EncryptedData obj = new EncryptedData();

        obj.data = Base64.decode(json.getString("data").getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        obj.iv = Base64.decode(json.getString("iv").getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        obj.salt = Base64.decode(json.getString("salt").getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        return obj;
    }

    /**
     * Stores the given arrays by reference; no copy is made.
     */
    public static EncryptedData create(byte[] data, byte[] iv, byte[] salt) {
        EncryptedData obj = new EncryptedData();

        obj.data = data;
        obj.iv = iv;
        obj.salt = salt;

        return obj;
    }

    /**
     * Private, so instances only come from fromJson or create.
     */
    private EncryptedData() {
    }

    /**
     * The valueCipherKey nullness must match the one used at encrypt time, because the stored JSON
     * does not record whether the inner layer exists.
     */
    public static String decrypt(String keyAlias, String encodedData, String valueCipherKey, Context context)
            throws VaultException, JSONException {
        try {
            EncryptedData encryptedData = EncryptedData.fromJson(encodedData);
            // An unknown alias gets a freshly generated key here, which did not produce the
            // ciphertext.
            SecretKey key = getOrCreateKey(keyAlias, context);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Must be the IV saved by encrypt; CBC needs it to recover the first block.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encryptedData.iv));
            byte[] decryptedData = cipher.doFinal(encryptedData.data);
            String decodedData = new String(decryptedData, StandardCharsets.UTF_8);

            if (valueCipherKey != null) {
                EncryptedData data = EncryptedData.fromJson(decodedData);

                return ValueCipherHelper.decrypt(valueCipherKey, data);
            }

            return decodedData;
        } catch (InvalidKeyException error) {
            error.printStackTrace();
            throw new CryptoKeyException(error.getLocalizedMessage());
        } catch (JSONException error) {
            error.printStackTrace();
            // Rethrown unwrapped, so callers see JSON problems apart from VaultException; this
            // includes malformed inner JSON when valueCipherKey is set.
            throw error;
        } catch (VaultException vaultError) {
            // Placed before the generic catch so VaultException subclasses from getOrCreateKey or
            // ValueCipherHelper pass through instead of being rewrapped.
            throw vaultError;
        } catch (Exception error) {
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    public static String encrypt(String keyAlias, String data, String valueCipherKey, Context context)
            throws VaultException {
        try {
            String decodedData = data;
            if (valueCipherKey != null) {
                decodedData = ValueCipherHelper.encrypt(valueCipherKey, data);
            }

            SecretKey key = getOrCreateKey(keyAlias, context);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so the provider picks one, read back on the next line and stored
            // beside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encryptedData = cipher.doFinal(decodedData.getBytes(StandardCharsets.UTF_8));

            // Salt is always written as an empty array by this path.
            return EncryptedData.create(encryptedData, iv, new byte[0]).toJson();
        } catch (InvalidKeyException error) {
            error.printStackTrace();
            throw new CryptoKeyException(error.getLocalizedMessage());
        } catch (VaultException vaultError) {
            throw vaultError;
        } catch (Exception error) {
            throw new VaultException(error.getLocalizedMessage());
        }
    }

    /**
     * Returns the key under keyAlias, or generates an AES CBC/PKCS7 key that needs no user
     * authentication, so encrypt and decrypt never prompt.
     */
    private static SecretKey getOrCreateKey(String keyAlias, Context context) throws VaultException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Null password because AndroidKeyStore entries have none; a missing alias returns
            // null, which triggers generation.
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);

            if (key == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec
                        .Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(false)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                // StrongBox is requested only on API 28+, only when shouldUseStrongBox is true,
                // and then only if the device declares the StrongBox feature.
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
     * Base64.DEFAULT inserts line breaks into long output; fromJson decodes with the same flag,
     * which accepts them.
     */
    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("data", Base64.encodeToString(this.data, Base64.DEFAULT));
        json.put("iv", Base64.encodeToString(this.iv, Base64.DEFAULT));
        json.put("salt", Base64.encodeToString(this.salt, Base64.DEFAULT));

        return json.toString();
    }
}
