/*
 * Keeps a vault's master passcode in memory and a wrapped copy under "mk" in the data shared
 * preferences, using a cipher handed in from outside or a key from KeyStoreCrypto. Callers set the
 * cipher through initializeCipher before unlock. unlock then takes the resume path, or, with no
 * cipher, creates a fresh passcode through setupEncryption2 for an empty vault or a pending
 * upgrade. The blocked flag makes both persist and unlock throw VaultLockedException. lock and
 * destroy drop the cipher and the passcode.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSecurityStrongVault extends AbstractVault {
  /**
   * Set only by initializeCipher. A non-null value sends unlock down the resume path; lock and
   * destroy reset it to null.
   */
  protected Cipher cipher;
  /**
   * Set through setBlocked, for example by VaultManager.verifyVaultType; only destroy resets it to
   * false.
   */
  protected boolean blocked = false;

  /**
   * Master passcode for the unlocked vault, filled by setupEncryption2 or initializeCipher and
   * wiped by lock and destroy.
   */
  protected String passcode;

  public DeviceSecurityStrongVault(VaultConfig vaultConfig, AppCompatActivity activity) {
    super(vaultConfig, activity);
  }

  @Override
  public void lock(boolean isSessionRestore) {
    // Wiping these first means the next unlock must go through initializeCipher or
    // setupEncryption2 again.
    cipher = null;
    passcode = null;
    super.lock(isSessionRestore);
  }

  @Override
  protected void persist() {
    if(blocked) {
      throw new VaultLockedException(this.config);
    }
    super.persist();
  }

  @Override
  public void unlock(boolean isSessionUnlock) {
    // Returns quietly when the vault is already unlocked, or when isAvailable is false and this is
    // not a session unlock.
    if((!isLocked()) || (!isAvailable() && !isSessionUnlock)) {
      // do nothing
      return;
    }
    if(blocked) {
      // the vault is blocked
      throw new VaultLockedException(this.config);
    }
    if(this.cipher != null) {
      super.unlock(isSessionUnlock);
      // This runs after super.unlock, so the entries are already loaded when a new passcode
      // replaces the old one and persist writes them again.
      if(!hasKeyStoreKeys()) {
        // without both keystore keys, replace the master key and persist again
        KeyStoreCrypto.deleteKey(this.biometricKeyAlias);
        setupEncryption2();
        persist();
      }
      return;
    }
    // Without a cipher this continues only when an upgrade is pending, or the vault is both empty
    // and not available. For example, empty=true, available=false, no pending vault gives (false
    // || false) && true, which is false, so no cancel.
    boolean isFirstTimeUser = isEmpty();
    boolean isUpgradingVault = SessionState.pendingVault != null;
    if((!isFirstTimeUser || isAvailable()) && !isUpgradingVault) {
      throw new VaultCancelledException();
    }

    setupEncryption2();

    // During an upgrade VaultManager.unlock owns the new vault and copies the entries in itself,
    // so the base unlock is skipped.
    if(!isUpgradingVault) {
      super.unlock(isSessionUnlock);
    }
  }

  /**
   * Each call makes a new random passcode and overwrites any earlier "mk" value with its
   * KeyStoreCrypto-encrypted form. apply writes in the background. The log divides nanoseconds by
   * 1,000,000 with integer division, so 2,500,000 ns prints as 2 ms.
   */
  private void setupEncryption2() throws VaultException {
    long startTime = System.nanoTime();
    this.passcode = KeyStoreCrypto.generateRandomHash();
    String encryptedPasscode = KeyStoreCrypto.encrypt(this.biometricKeyAlias, this.config.deviceSecurityType, this.passcode);

    SharedPreferences sharedPreferences = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("mk", encryptedPasscode);
    editor.apply();

    long endTime = System.nanoTime();
    long duration = (endTime - startTime);
    Log.i("IV", "DeviceSecurityStrongVault setupEncryption() took: " + (duration / 1000000) + "ms");
  }

  /**
   * Builds 64 characters, each picked by SecureRandom from a 70-character alphabet (26 lower, 26
   * upper, 10 digits, 8 symbols).
   */
  private String generatePassword() {
    Random random = new SecureRandom();
    int length = 64;
    StringBuilder stringBuilder = new StringBuilder(length);
    final String ALLOWED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*";
    for(int i = 0; i < length; i ++) {
      stringBuilder.append(ALLOWED.charAt(random.nextInt(ALLOWED.length())));
    }
    return stringBuilder.toString();
  }

  /**
   * Uses the cipher from initializeCipher and stores the result as EncryptedData JSON under "mk",
   * with the cipher's IV and an empty salt. A VaultException passes through unchanged, and any
   * other failure is wrapped with its message.
   */
  private void encryptAndStore(String password)  throws VaultException {
    try {
      SharedPreferences sessionSettings = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sessionSettings.edit();

      byte[] iv = cipher.getIV();
      byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
      byte[] salt = new byte[0];
      EncryptedData encryptedData = EncryptedData.create(cipher.doFinal(passwordBytes), iv, salt);
      String value = encryptedData.toJson();
      editor.putString("mk", value);
      editor.apply();
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      e.printStackTrace();
      throw new VaultException(e.getLocalizedMessage());
    }
  }


  /**
   * Returns null when there is no "mk" entry. Otherwise it runs the entry's data bytes through the
   * given cipher and reads the result as UTF-8 text.
   */
  private String decryptStoredPasscode(Cipher cipher) throws VaultException {
    try {
      EncryptedData encryptedData = getStoredMasterKey();
      if(encryptedData == null) {
        return null;
      }

      byte[] decrypted = cipher.doFinal(encryptedData.data);
      return new String(decrypted, StandardCharsets.UTF_8);
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      e.printStackTrace();
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  /**
   * Returns the "iv" field exactly as stored, or null when "mk" is absent. Bad JSON or a missing
   * "iv" field becomes a VaultException.
   */
  public String getStoredIv() throws VaultException {
    try {
      SharedPreferences sharedPreferences = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
      String encryptedDataString = sharedPreferences.getString("mk", null);
      if(encryptedDataString == null) {
        return null;
      }

      JSONObject jsonObject = new JSONObject(encryptedDataString);
      String iv = jsonObject.getString("iv");
      return iv;
    } catch(JSONException e) {
      e.printStackTrace();
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  public EncryptedData getStoredMasterKey() throws VaultException {
    try {
      SharedPreferences sharedPreferences = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
      String encryptedDataString = sharedPreferences.getString("mk", null);
      if(encryptedDataString == null) {
        return null;
      }

      EncryptedData encryptedData = EncryptedData.fromJson(encryptedDataString);
      return encryptedData;
    } catch(JSONException e) {
      e.printStackTrace();
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  /**
   * Loads the Android keystore and returns true only when both the "-encrypt_key" and
   * "-decrypt_key" aliases exist. Any failure becomes a VaultException.
   */
  protected boolean hasKeyStoreKeys() {
    try {
      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      boolean containerKeyExists = keyStore.containsAlias(this.biometricKeyAlias + "-encrypt_key");
      boolean originalEncryptionKeyExists = keyStore.containsAlias(this.biometricKeyAlias + "-decrypt_key");
      return containerKeyExists && originalEncryptionKeyExists;
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      e.printStackTrace();
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  /**
   * Reads one of two "mk" layouts. When both keystore aliases exist, it decrypts the Base64
   * "encryptedPassword" field and keeps the raw bytes as NO_WRAP Base64 text. Otherwise it
   * decrypts an EncryptedData entry as UTF-8, or creates and stores a 64-character password when
   * there is none. The cipher field is set before any of this, so it stays set even if decryption
   * throws.
   */
  public void initializeCipher(Cipher cipher) throws VaultException {
    this.cipher = cipher;
    if(hasKeyStoreKeys()) {
      try {
        // get the passcode
        SharedPreferences sharedPreferences = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
        String encryptedDataString = sharedPreferences.getString("mk", null);
        if(encryptedDataString == null) {
          // A plain Exception here is caught just below and turned into a VaultException carrying
          // this message.
          throw new Exception("No master passcode entry found");
        }
        JSONObject jsonObject = new JSONObject(encryptedDataString);
        String encryptedPasswordString = jsonObject.getString("encryptedPassword");
        byte[] encryptedPasswordBytes = KeyStoreCrypto.decodeBase64(encryptedPasswordString);
        byte[] decryptedPasswordBytes = cipher.doFinal(encryptedPasswordBytes);
        this.passcode = Base64.encodeToString(decryptedPasswordBytes, Base64.NO_WRAP);
      } catch (VaultException vaultError) {
          throw vaultError;
      } catch (Exception e) {
        e.printStackTrace();
        throw new VaultException(e.getLocalizedMessage());
      }
    } else {
      String oldPassword = this.decryptStoredPasscode(cipher);
      if(oldPassword != null) {
        // a password was stored before, so we keep it
        this.passcode = oldPassword;
      } else {
        // no stored password, so we generate one and store it encrypted
        String password = generatePassword();
        this.passcode = password;
        encryptAndStore(password);
      }
    }
  }

  /**
   * The aliases are deleted only when both exist, because hasKeyStoreKeys needs both.
   */
  @Override
  public void destroy() {
    super.destroy();
    this.cipher = null;
    this.passcode = null;
    this.blocked = false;
    if(hasKeyStoreKeys()) {
      KeyStoreCrypto.deleteKey(this.biometricKeyAlias + "-encrypt_key");
      KeyStoreCrypto.deleteKey(this.biometricKeyAlias + "-decrypt_key");
    }
  }

  /**
   * Removes the master passcode entry before the base class clears its own stored data.
   */
  @Override
  protected void clearStoredData() {
    SharedPreferences sessionSettings = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sessionSettings.edit();
    editor.remove("mk");
    editor.apply();
    super.clearStoredData();
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  @Override
  protected String getStrength() {
    return "Strong";
  }

  @Override
  protected String getType() {
    return "DeviceSecurity";
  }
}
