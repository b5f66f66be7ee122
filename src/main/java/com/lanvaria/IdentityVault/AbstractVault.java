/*
 * Holds a vault's entries in memory as a string map while unlocked, and stores them as one
 * encrypted JSON blob under "data" in a private SharedPreferences file. A second file holds the
 * vault type, device security type, strength, a cached isEmpty flag and a failed-unlock counter. A
 * null entry map is the locked state: unlock and ensureUnlocked call loadEntries, which decrypts
 * and parses the blob. Each put, remove or setEntries call goes through persist, which
 * re-serializes the whole map, encrypts it and rewrites both files. Subclasses supply getType and
 * getStrength, and the registered callbacks hear of lock, unlock and error events. recordTimestamp
 * and checkTimeout bracket a period away so the configured lock delay can be applied.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import keystore.VaultErrorEvent;

abstract class AbstractVault {
  public final VaultConfig config;
  protected VaultCallback lockCallback, unlockCallback, errorCallback;

  protected String dataPrefsName, persistedPrefsName, biometricKeyAlias;
  protected String sessionKey;
  /**
   * Decrypted entries; null is the locked state tested by isLocked, so clearing it is how lock,
   * destroy and failed loads relock the vault.
   */
  protected HashMap vaultEntries;
  /**
   * Starts at 0, so unless a subclass sets it, the first failed custom passcode unlock already
   * meets the limit checked in loadEntries.
   */
  protected int maxUnlockAttempts = 0;
  protected final AppCompatActivity activity;
  /**
   * Set by recordTimestamp and cleared by every checkTimeout; null means there is no interval to
   * measure.
   */
  protected Date lastActivityTime;

  public AbstractVault(VaultConfig config, AppCompatActivity activity) {
    this.config = config;
    this.activity = activity;

    // The three names come from VaultManager under these string keys; the biometric alias is used
    // here only by destroy, to delete that keystore key.
    HashMap keys = VaultManager.getStorageNames(config, activity);
    this.dataPrefsName = (String) keys.get("dataSharedPrefsName");
    this.persistedPrefsName = (String) keys.get("persistedValuesSharedPrefsName");
    this.biometricKeyAlias = (String) keys.get("biometricCypherKey");
  }

  private void updateIsEmpty() {
    if (!this.isLocked()) {
      // Only runs while unlocked, since the map is null otherwise; an empty map stores isEmpty as
      // true.
      String[] keys = (String[]) vaultEntries.keySet().toArray(new String[0]);
      setIsEmpty(keys.length <= 0);
    }
  }

  private void setUnlockAttempts(int attempt) {
    SharedPreferences settings = this.activity.getSharedPreferences(persistedPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("unlockAttempts", attempt);
    editor.apply();
  }

  private void setIsEmpty(boolean value) {
    SharedPreferences settings = this.activity.getSharedPreferences(persistedPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean("isEmpty", value);
    editor.apply();
  }

  private boolean hasStoredData() {
    // While unlocked the vault counts as available even before anything is written; while locked
    // only a stored blob counts.
    if (!this.isLocked()) return true;
    SharedPreferences settings = this.activity.getSharedPreferences(this.dataPrefsName, Context.MODE_PRIVATE);
    return settings.contains("data");
  }

  private boolean isStrengthMatching() {
    SharedPreferences settings = this.activity.getSharedPreferences(this.persistedPrefsName, Context.MODE_PRIVATE);
    String strength = settings.getString("vaultStrength", null);
    if (strength == null) return false;

    // Compares the strength saved by the last persist with this class's value, so a blob written
    // by a vault of a different strength gives false, as does one never persisted.
    return strength.equals(this.getStrength());
  }

  private void clearIsEmpty() {
    SharedPreferences settings = this.activity.getSharedPreferences(this.persistedPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.remove("isEmpty");
    editor.apply();
  }

  private int getUnlockAttempts() {
    SharedPreferences settings = this.activity.getSharedPreferences(this.persistedPrefsName, Context.MODE_PRIVATE);
    return settings.getInt("unlockAttempts", 0);
  }

  /**
   * Without a cached flag, the answer comes from whether the data prefs hold "data", and it is cached
   * for later calls.
   */
  private boolean checkIsEmpty() {
    SharedPreferences settings = this.activity.getSharedPreferences(this.persistedPrefsName, Context.MODE_PRIVATE);
    if (settings.contains("isEmpty")) {
      return settings.getBoolean("isEmpty", true);
    }
    if (this.activity.getSharedPreferences(this.dataPrefsName, Context.MODE_PRIVATE).contains("data")) {
      setIsEmpty(false);
      return false;
    } else {
      setIsEmpty(true);
      return true;
    }
  }

  /**
   * Static so the stored metadata can be read by prefs name without a vault instance; each getter
   * returns null when nothing was persisted or the settings were cleared.
   */
  public static String getDeviceSecurityType(String name, AppCompatActivity activity) {
    SharedPreferences settings = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    return settings.getString("vaultDeviceSecurityType", null);
  }

  public static String getVaultStrength(String name, AppCompatActivity activity) {
    SharedPreferences settings = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    return settings.getString("vaultStrength", null);
  }

  public static String getVaultType(String name, AppCompatActivity activity) {
    SharedPreferences settings = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    return settings.getString("vaultType", null);
  }

  public void lock(boolean notify) {
    boolean locked = this.isLocked();
    // Locking a vault with nothing stored does nothing, not even the callback.
    if (!locked && isAvailable()) {
      vaultEntries = null;
      sessionKey = null;
      if (lockCallback != null) lockCallback.apply(notify);
    }
  }

  public void removeEntry(String key) {
    this.ensureUnlocked();
    vaultEntries.remove(key);
    persist();
  }

  // A changed custom passcode re-encrypts the existing entries with the new key.
  public void setKey(String key) {
    if (this instanceof CustomPasscodeVaultType && this.sessionKey != null && !this.sessionKey.equals(key)) {
      // The entries are read under the old key, loading them first if locked, before the key is
      // swapped; setEntries then persists them under the new key.
      HashMap entries = this.getEntries();
      this.sessionKey = key;
      this.setEntries(entries);
    } else {
      this.sessionKey = key;
    }
  }

  public void putEntry(String key, String value) {
    this.ensureUnlocked();
    vaultEntries.put(key, value);
    persist();
  }

  @SneakyThrows
  protected void persist() {
    try {
      JSONObject obj = new JSONObject(vaultEntries);
      String data = obj.toString();
      // Strong device-security vaults encrypt with their own passcode field; every other vault
      // uses sessionKey, which stays null until setKey is called.
      String passcode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault) this).passcode : sessionKey;

      String encryptedData = EncryptedData.encrypt(dataPrefsName, data, passcode, activity.getApplicationContext());

      String vaultType = this.getType();
      String strength = this.getStrength();

      SharedPreferences settings = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("data", encryptedData);
      editor.apply();

      // The metadata written here is what isStrengthMatching and the static getters read back on a
      // later load.
      SharedPreferences settings2 = activity.getSharedPreferences(persistedPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor2 = settings2.edit();
      editor2.putString("vaultType", vaultType);
      editor2.putString("vaultDeviceSecurityType", config.deviceSecurityType);
      editor2.putString("vaultStrength", strength);
      editor2.apply();

      updateIsEmpty();
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  public void unlock(boolean notify) {
    boolean locked = this.isLocked();
    // An already unlocked vault is left alone.
    if (!locked) return;

    // With notify false, as from unlockOnStart and checkTimeout, a vault with nothing stored stays
    // locked; ensureUnlocked passes true, so loadEntries runs and writes an empty blob.
    if (isAvailable() || notify) {
      this.loadEntries();
      if (unlockCallback != null) unlockCallback.apply(null);
    }
  }

  protected void unlockOnStart() {
    if (this.config.unlockVaultOnLoad) {
      this.unlock(false);
    }
  }

  @SneakyThrows
  protected void checkTimeout() {
    try {
      if (config.lockAfterBackgrounded != null && lastActivityTime != null) {
        Date now = new Date();
        // Example: lockAfterBackgrounded 5000 and 7000 ms since recordTimestamp give an interval
        // of 7000 >= 5000, so the vault locks with notify; abs keeps a clock set backwards from
        // giving a negative interval.
        long interval = Math.abs(now.getTime() - lastActivityTime.getTime());
        if (interval >= (long) config.lockAfterBackgrounded) {
          lock(true);
        }
      }
      // Clearing the timestamp makes a later checkTimeout with no new recordTimestamp skip the
      // interval check.
      lastActivityTime = null;

      if (this.isLocked() && this.config.unlockVaultOnLoad) {
        this.unlock(false);
      }
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  protected void recordTimestamp() {
    if (config.lockAfterBackgrounded != null) {
      lastActivityTime = new Date();
    }
  }

  public void destroy() {
    // Removes the blob and metadata, the cached empty flag, the in-memory state, and three
    // keystore keys named by the biometric alias and both prefs names.
    this.clearStoredData();
    this.clearIsEmpty();
    this.vaultEntries = null;
    this.sessionKey = null;
    KeyStoreCrypto.deleteKey(this.biometricKeyAlias);
    KeyStoreCrypto.deleteKey(this.dataPrefsName);
    KeyStoreCrypto.deleteKey(this.persistedPrefsName);
  }

  @SneakyThrows
  protected void clearStoredData() {
    try {
      SharedPreferences settings = activity.getSharedPreferences(dataPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.remove("data");
      editor.apply();

      SharedPreferences settings2 = activity.getSharedPreferences(persistedPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor2 = settings2.edit();
      editor2.remove("vaultType");
      editor2.remove("vaultDeviceSecurityType");
      editor2.remove("vaultStrength");
      editor2.apply();
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  @SneakyThrows
  public void clearVaultSettings() {
    try {
      SharedPreferences settings = activity.getSharedPreferences(persistedPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.remove("vaultType");
      editor.remove("vaultDeviceSecurityType");
      editor.remove("vaultStrength");
      editor.apply();
    } catch (VaultException vaultError) {
        throw vaultError;
    } catch (Exception e) {
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  public HashMap getEntries() {
    this.ensureUnlocked();
    // Returns the field itself; edits to it reach storage only when putEntry, removeEntry or
    // setEntries next calls persist.
    return this.vaultEntries;
  }

  @SneakyThrows
  protected void loadEntries() {
    try {
      // Runs only when locked; an unlocked call returns at once without touching the attempt
      // counter.
      if (vaultEntries == null) {
        vaultEntries = new HashMap();

        SharedPreferences settings = this.activity.getSharedPreferences(this.dataPrefsName, Context.MODE_PRIVATE);
        String encrypted = settings.getString("data", null);
        if (encrypted != null) {
          // Uses the same key choice as persist.
          String passcode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault) this).passcode : sessionKey;
          String data = EncryptedData.decrypt(dataPrefsName, encrypted, passcode, activity.getApplicationContext());
          JSONObject json = new JSONObject(data);
          // The strength check below runs only when the decrypted object has exactly the data, iv
          // and salt fields; an object of ordinary entries skips it.
          boolean isMalformed = this.isMalformed(json);
          boolean isStrongVault = this instanceof DeviceSecurityStrongVault;
          boolean isWeakVault = this instanceof DeviceSecurityWeakVault;
          // A device security vault whose stored strength no longer matches cannot be trusted.
          if (!isMalformed && (isStrongVault || isWeakVault) && !this.isStrengthMatching()) {
            this.destroy();
            throw new KeyInvalidatedException();
          }
          Iterator<String> jsonKeys = json.keys();
          while (jsonKeys.hasNext()) {
            String key = jsonKeys.next();
            // Each value is read with getString, so every entry comes back as a string.
            String value = json.getString(key);
            vaultEntries.put(key, value);
          }

          updateIsEmpty();
        } else {
          // With no stored blob the empty map is encrypted and written at once, which makes the
          // vault available.
          persist();
        }
        // A successful load resets the failed-attempt count.
        setUnlockAttempts(0);
      }
    } catch (BiometricAuthException e) {
      // A failed authentication relocks, and custom passcode vaults also count the failure.
      this.lock(false);

      if (this instanceof CustomPasscodeVaultType) {
        int attempts = this.getUnlockAttempts() + 1;
        // Example: maxUnlockAttempts 5 with four stored failures gives attempts 5, so when
        // clearing is configured the vault is destroyed and the counter reset; otherwise 5 is
        // stored and the original exception rethrown.
        if (attempts >= this.maxUnlockAttempts && this.config.shouldClearVaultAfterTooManyFailedAttempts) {
          this.destroy();
          setUnlockAttempts(0);
          throw new MaxAttemptsExceededException();
        }

        setUnlockAttempts(attempts);
      }

      throw e;
    } catch (JSONException e) {
      // A blob that can't be read leaves the vault locked, so no later persist overwrites it.
      vaultEntries = null;
      // A strength mismatch here is taken as an invalidated key and wipes the vault; otherwise the
      // parse error is wrapped in a VaultException.
      if (!this.isStrengthMatching()) {
        this.destroy();
        throw new KeyInvalidatedException();
      }

      throw new VaultException(e.getLocalizedMessage());
    } catch (VaultException vaultError) {
        // Every failure path nulls the map, so a partly filled map never counts as unlocked.
        vaultEntries = null;
        throw vaultError;
    } catch (Exception e) {
      vaultEntries = null;
      throw new VaultException(e.getLocalizedMessage());
    }
  }

  public String[] getKeys() {
    // An empty array when nothing is stored.
    if (!isAvailable()) return new String[0];
    // ensureUnlocked can throw if decryption or authentication fails.
    this.ensureUnlocked();
    return (String[]) this.vaultEntries.keySet().toArray(new String[0]);
  }

  public String getValue(String key) {
    // Returns null both when nothing is stored and when the key is absent.
    if (!isAvailable()) return null;
    this.ensureUnlocked();
    return (String) this.vaultEntries.get(key);
  }

  protected void notifyError(VaultException e) {
    // Cancellations and locked-vault errors are not reported; other errors go to the error
    // callback tagged with the vault's config key.
    if (!(e instanceof VaultCancelledException) && !(e instanceof VaultLockedException)) {
      if (this.errorCallback != null) {
        VaultErrorEvent event = new VaultErrorEvent();
        event.data = ErrorJsonMapper.toJsonError(e);
        event.key = this.config.key;
        this.errorCallback.apply(event);
      }
    }
  }

  public void setEntries(HashMap table) {
    this.ensureUnlocked();
    // The map is replaced, not merged, so keys missing from table are dropped on persist.
    this.vaultEntries = table;
    persist();
  }

  // True unless the object has exactly the data, iv and salt fields of an encrypted payload.
  private boolean isMalformed(JSONObject obj) {
    return obj.length() != 3 || !obj.has("data") || !obj.has("iv") || !obj.has("salt");
  }

  protected abstract String getType();

  protected abstract String getStrength();

  public void setErrorCallback(VaultCallback callback) {
    this.errorCallback = callback;
  }

  public void setLockCallback(VaultCallback callback) {
    this.lockCallback = callback;
  }

  public void setUnlockCallback(VaultCallback callback) {
    this.unlockCallback = callback;
  }

  public void ensureUnlocked() {
    // Passing true makes loadEntries run even when nothing is stored yet.
    unlock(true);
  }

  public boolean isAvailable() {
    return this.hasStoredData();
  }

  public boolean isEmpty() {
    return this.checkIsEmpty();
  }

  public boolean isLocked() {
    return this.vaultEntries == null;
  }
}
