/*
 * Encrypts and decrypts strings with AES-GCM under a key stretched from a passcode. encrypt draws
 * a fresh 16-byte salt and 12-byte IV on every call and packs the ciphertext, IV and salt into
 * EncryptedData JSON, so encrypting the same text twice gives different output. decrypt reads the
 * salt and IV back from EncryptedData, letting the same passcode re-derive the same key. Both
 * paths go through derive, so its algorithm, iteration count and 256-bit key length must stay
 * unchanged for stored values to decrypt.
 */
package com.lanvaria.IdentityVault;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * The inner encryption of vault values under a passcode: a key derived from the passcode and a random salt
 * (PBKDF2), AES-GCM. A wrong passcode fails the tag check: BiometricAuthException.
 */
final class ValueCipherHelper {
  /**
   * decrypt re-derives with the current count, so changing it makes every value already stored
   * undecryptable.
   */
  private static final int ITERATIONS = 10000;

  private ValueCipherHelper() {
  }

  static String encrypt(String key, String plaintext) throws GeneralSecurityException, JSONException {
    byte[] salt = random(16);
    byte[] iv = random(12);
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, derive(key, salt), new GCMParameterSpec(128, iv));
    return EncryptedData.create(cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8)), iv, salt).toJson();
  }

  static String decrypt(String key, EncryptedData data) throws GeneralSecurityException, BiometricAuthException {
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(Cipher.DECRYPT_MODE, derive(key, data.salt), new GCMParameterSpec(128, data.iv));
    try {
      return new String(cipher.doFinal(data.data), StandardCharsets.UTF_8);
    } catch (AEADBadTagException e) {
      throw new BiometricAuthException();
    }
  }

  private static SecretKeySpec derive(String key, byte[] salt) throws GeneralSecurityException {
    byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        .generateSecret(new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
    return new SecretKeySpec(derived, "AES");
  }

  private static byte[] random(int size) {
    byte[] bytes = new byte[size];
    new SecureRandom().nextBytes(bytes);
    return bytes;
  }
}
