package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Front end that maps vault keys to AbstractVault objects and creates each one from a VaultConfig
 * on first use, with type and device security type overridden by any values stored for that key.
 * Most public calls look up the vault, delegate to it, and on a VaultException notify the vault's
 * error callback and rethrow. unlock swaps a vault for a new one built from the config, carrying
 * over its entries, custom passcode session key and callbacks. SessionState.pendingVault marks a
 * new DeviceSecurity vault during that swap. verifyVaultType blocks device security vaults that no
 * longer match the device, and upgradeVault replaces blocked ones. setActivity or
 * onActivityResumed must run first, because storage names come from the activity's shared
 * preferences.
 */
public class VaultManager {
  // Maintains a Map of all configured vaults, with the vault key as the main index
  private static final HashMap vaultCache = new HashMap<>();

  private AppCompatActivity activity;
  private VaultCallback callback;

  // Create a vault from the specified config, using the type stored under its key if there is one
  private AbstractVault createVault(VaultConfig config, boolean isUnlockingVault) {
    HashMap storageNames = getStorageNames(config, activity);
    String prefsName = (String) storageNames.get("persistedValuesSharedPrefsName");
    String storedVaultType = AbstractVault.getVaultType(prefsName, activity);
    if (storedVaultType != null) {
      // override the `type` if there is already a vault type stored
      config.type = storedVaultType;
    }
    String storedDeviceSecurityType = AbstractVault.getDeviceSecurityType(prefsName, activity);
    if (storedDeviceSecurityType != null) {
      config.deviceSecurityType = storedDeviceSecurityType;
    }
    AbstractVault vault;
    switch (config.type) {
      case "SecureStorage":
        vault = new SecureStorageVaultType(config, activity);
        break;
      case "DeviceSecurity":
        // The isUnlockingVault flag matters only here, where it is passed on to VaultFactory.
        vault = VaultFactory.createVault(activity, config, keystore.DeviceCapabilities.getInstance(), isUnlockingVault);
        break;
      case "CustomPasscode":
        vault = new CustomPasscodeVaultType(config, activity);
        break;
      case "InMemory":
        vault = new InMemoryVault(config, activity);
        break;
      default:
        throw new VaultException("Vault Config type " + config.type + " is not a valid type");
    }

    return vault;
  }

  // Get a vault based on the key. If it does not exist, create it.
  private AbstractVault getOrCreateVault(VaultConfig config, boolean isUnlockingVault) {
    AbstractVault vault = (AbstractVault) vaultCache.get(config.key);
    if (vault == null) {
      vault = createVault(config, isUnlockingVault);
      vaultCache.put(config.key, vault);
    }
    return vault;
  }

  // Names of the shared preferences and the cipher key used for the vault's storage
  public static HashMap getStorageNames(VaultConfig config, AppCompatActivity activity) {
    HashMap result = new HashMap();
    SharedPreferences sessionSettings = activity.getSharedPreferences("iv:" + config.key, Context.MODE_PRIVATE); //  we set this even for in memory vaults

    result.put("persistedValuesSharedPrefsName", "iv:" + config.key);

    if(sessionSettings.contains("data")) { // an existing "data" entry keeps the names based on the key only
      result.put("dataSharedPrefsName", "iv:" + config.key);
      result.put("biometricCypherKey", config.key);
    } else { // names based on key, type and device security type
      result.put("dataSharedPrefsName", String.format("iv:%s-%s[%s]", config.key, config.type, config.deviceSecurityType));
      result.put("biometricCypherKey", String.format("%s-%s[%s]", config.key, config.type, config.deviceSecurityType));
    }

    return result;
  }

  /**
   * Replaces the cached vault for config.key with a new vault of the config's type. If anything
   * fails with a VaultException, the old vault goes back into the cache with its session key and
   * entries.
   */
  public void unlock(VaultConfig config) throws VaultException {
    AbstractVault vault = getOrCreateVault(config, true);
    String key = vault.sessionKey;
    HashMap values = new HashMap();
    Boolean wasBlocked = false;

    if (vault instanceof DeviceSecurityWeakVault && ((DeviceSecurityWeakVault) vault).blocked) {
      wasBlocked = true;
    }
    if (vault instanceof DeviceSecurityStrongVault && ((DeviceSecurityStrongVault) vault).blocked) {
      wasBlocked = true;
    }
    // A blocked device security vault is not read, so its entries are not carried over and values
    // stays empty.
    if (!wasBlocked) {
      if(key == null && config.type.equals("CustomPasscode")) {
        // a custom passcode vault without a session key has to get its passcode first
        throw new PasscodeRequiredException(true);
      }
      if (!vault.isEmpty()) {
        // populate the values of the old vault and decrypt its contents so they can be copied to the new vault
        vault.ensureUnlocked();
        values = vault.getEntries();
      }
    }

    try {
      // The old vault is destroyed before the new one is created. The copied values and key are
      // what the catch block uses to restore it.
      vault.destroy();
      // Vault settings are cleared only when both the requested type and the cached vault's type
      // are DeviceSecurity.
      if (config.type.equals("DeviceSecurity") && vault.config.type.equals("DeviceSecurity")) {
        vault.clearVaultSettings();
      };
      // An existing pending vault is reused. Otherwise the vault is created with isUnlockingVault
      // false.
      AbstractVault _vault = SessionState.pendingVault != null ? SessionState.pendingVault : createVaultNoPrompt(config);
      if (_vault instanceof CustomPasscodeVaultType) {
        _vault.sessionKey = key;
      }
      // While pendingVault is set, DeviceSecurityStrongVault.unlock treats the vault as an upgrade
      // and skips the base unlock. It is cleared again right after the cache update.
      if (_vault.config.type.equals("DeviceSecurity") && SessionState.pendingVault == null) {
        SessionState.pendingVault = _vault;
      }
      if (!values.isEmpty()) {
        _vault.setEntries(values);
      }
      vaultCache.put(_vault.config.key, _vault);
      SessionState.pendingVault = null;
      // Callbacks move to the new vault only when the old vault had them, so a new vault's own
      // callbacks are not replaced with null.
      if (vault.lockCallback != null) {
        _vault.setLockCallback(vault.lockCallback);
      }
      if (vault.unlockCallback != null) {
        _vault.setUnlockCallback(vault.unlockCallback);
      }
      if (vault.errorCallback != null) {
        _vault.setErrorCallback(vault.errorCallback);
      }
      if (callback != null) {
        this.callback.apply(config);
      }
    } catch (final VaultException ex) {
      // The catch puts the old vault back in the cache, then notifies its error callback before
      // rethrowing.
      if (key != null) {
        vault.sessionKey = key;
      }
      if (values != null) {
        vault.setEntries(values);
      }
      vaultCache.put(vault.config.key, vault);
      vault.notifyError(ex);
      throw ex;
    }
  }

  /**
   * Records a timestamp on every cached vault, for example so later timeout checks have a
   * reference time.
   */
  protected void releaseAll() {
    for (HashMap.Entry<String, AbstractVault> entry : (Set<HashMap.Entry>) vaultCache.entrySet()) {
      AbstractVault vault = entry.getValue();
      vault.recordTimestamp();
    }
  }

  // Check if a session is valid
  protected void restoreSession(VaultConfig config) throws PasscodeUnavailableException, BiometricsUnavailableException, UnsupportedDeviceException, VaultLockedException {
    // The type check runs before the timeout check, so a mismatched vault is blocked even if its
    // session would still be valid.
    AbstractVault vault = getVault(config);
    try {
      verifyVaultType(vault);
      vault.checkTimeout();
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  /**
   * Verifies that the stored vault strength and the vault type the device currently supports still match the vault.
   * If they do not, the vault is blocked and a VaultLockedException is thrown.
   *
   * @param vault the vault to verify
   * @throws PasscodeUnavailableException
   * @throws UnsupportedDeviceException
   * @throws BiometricsUnavailableException
   * @throws VaultLockedException
   */
  protected void verifyVaultType(AbstractVault vault) throws PasscodeUnavailableException, UnsupportedDeviceException, BiometricsUnavailableException, VaultLockedException {
    if (vault instanceof DeviceSecurityStrongVault || vault instanceof DeviceSecurityWeakVault) {
      HashMap storageNames = getStorageNames(vault.config, activity);
      String persistedValuesSharedPrefsName = (String) storageNames.get("persistedValuesSharedPrefsName");
      String strength = AbstractVault.getVaultStrength(persistedValuesSharedPrefsName, activity);
      AbstractVault currentVaultType = VaultFactory.createVault(activity, vault.config, keystore.DeviceCapabilities.getInstance(), true);
      // Parsed as (stored strength known and (strength is "Strong") == (vault is weak)) or class
      // mismatch. For example, a stored "Strong" with a weak vault gives true == true, and a
      // stored "Weak" with a strong vault gives false == false. Both block the vault, as does any
      // change in the class VaultFactory would pick now.
      if (strength != null && strength.equals("Strong") == vault instanceof DeviceSecurityWeakVault || !currentVaultType.getClass().equals(vault.getClass())) {
        if(vault instanceof DeviceSecurityStrongVault) {
          ((DeviceSecurityStrongVault) vault).setBlocked(true);
        }
        if(vault instanceof DeviceSecurityWeakVault) {
          ((DeviceSecurityWeakVault) vault).setBlocked(true);
        }
        throw new VaultLockedException(vault.config);
      }
    }
  }

  /**
   * Destroys the vault configured for the given key.
   *
   * @param config vault configuration
   */
  public void clearVault(VaultConfig config) throws VaultException {
    // This call creates the vault if it is not cached yet, so clearing works even before the vault
    // has been used.
    AbstractVault vault = getOrCreateVault(config, true);
    try {
      vault.destroy();
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  public boolean isVaultLocked(VaultConfig config) {
    return getVault(config).isAvailable();
  }

  public String getValuesAsJson(VaultConfig config) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      HashMap vaultValues = vault.getEntries();
      // Builds the JSON text straight from the entries map the vault returns.
      JSONObject jsonObject = new JSONObject(vaultValues);
      return jsonObject.toString();
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  public String getKeys(VaultConfig config) {
    AbstractVault vault = getVault(config);
    try {
      String[] vaultKeys = vault.getKeys();
      JSONArray jsonArray = new JSONArray(vaultKeys);
      return jsonArray.toString();
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    } catch (JSONException e) {
      e.printStackTrace();
      final VaultException ex = new VaultException("Error in getKeys");
      vault.notifyError(ex);
      throw ex;
    }
  }

  public String getValue(VaultConfig config, String key) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      return vault.getValue(key);
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  public VaultConfig getConfig(VaultConfig config) {
    AbstractVault vault = getVault(config);
    return vault.config;
  }

  /**
   * A JSONException is printed and swallowed before setEntries runs, so bad JSON leaves the vault
   * unchanged and the call returns normally.
   */
  public void setValuesFromJson(VaultConfig config, String values) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      HashMap vaultValues = new HashMap();
      JSONObject jsonObject = new JSONObject(values);
      Iterator<String> keys = jsonObject.keys();

      while (keys.hasNext()) {
        String key = keys.next();
        String value = jsonObject.getString(key);
        vaultValues.put(key, value);
      }

      vault.setEntries(vaultValues);
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public boolean isEmpty(VaultConfig config) {
    AbstractVault vault = getOrCreateVault(config, true);
    return vault.isEmpty();
  }

  public boolean hasSession(VaultConfig config) {
    AbstractVault vault = getVault(config);
    return vault.isLocked();
  }

  public void lock(VaultConfig config) {
    AbstractVault vault = getVault(config);
    vault.lock(false);
  }

  /**
   * Acts only on a cached DeviceSecurity vault that is blocked. It destroys that vault, builds one
   * fitting the device's current capabilities, copies over any non-null callbacks, and swaps it
   * into the cache. Every other case returns without change.
   */
  protected void upgradeVault(VaultConfig config) throws PasscodeUnavailableException, UnsupportedDeviceException, BiometricsUnavailableException {
    AbstractVault vault = (AbstractVault) vaultCache.get(config.key);
    if (vault != null) {
      boolean blocked = false;
      if (vault instanceof DeviceSecurityStrongVault && ((DeviceSecurityStrongVault) vault).blocked) {
        blocked = true;
      }
      if (vault instanceof DeviceSecurityWeakVault && ((DeviceSecurityWeakVault) vault).blocked) {
        blocked = true;
      }
      if (!(vault instanceof DeviceSecurityStrongVault) && !(vault instanceof DeviceSecurityWeakVault)) {
        return;
      }
      if (blocked) {
        vault.destroy();
        AbstractVault _v = VaultFactory.createVault(activity, config, keystore.DeviceCapabilities.getInstance(), true);
        if (vault.lockCallback != null) {
          _v.lockCallback = vault.lockCallback;
        }
        if (vault.unlockCallback != null) {
          _v.unlockCallback = vault.unlockCallback;
        }
        if (vault.errorCallback != null) {
          _v.errorCallback = vault.errorCallback;
        }
        vaultCache.remove(config.key);
        vaultCache.put(config.key, _v);
      }
    }
  }

  public void setCallback(VaultCallback callback) {
    this.callback = callback;
  }

  /**
   * Creates the vault if needed and registers the callback as its error callback.
   */
  public void setUnlockListener(VaultConfig config, VaultCallback callback) {
    AbstractVault vault = getOrCreateVault(config, true);
    vault.setErrorCallback(callback);
  }

  public void setLockListener(VaultConfig config, VaultCallback callback) {
    AbstractVault vault = getVault(config);
    vault.setLockCallback(callback);
  }

  /**
   * Registers the callback as the vault's unlock callback.
   */
  public void setPasscodeListener(VaultConfig config, VaultCallback callback) {
    AbstractVault vault = getVault(config);
    vault.setUnlockCallback(callback);
  }

  public void removeValue(VaultConfig config, String key) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      vault.removeEntry(key);
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  public void lockWithMessage(VaultConfig config, String message) {
    AbstractVault vault = getVault(config);
    vault.setKey(message);
  }

  public void putValue(VaultConfig config, String key, String value) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      vault.putEntry(key, value);
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  /**
   * Throws ClassCastException unless the activity is an AppCompatActivity.
   */
  public void setActivity(Activity activity) {
    this.activity = (AppCompatActivity) activity;
  }

  /**
   * The activity is replaced before the vault is looked up, so the storage names are read from the
   * resumed activity.
   */
  public void onActivityResumed(VaultConfig config, Activity activity) {
    this.activity = (AppCompatActivity) activity;
    if(config.unlockVaultOnLoad) {
      AbstractVault vault = getVault(config);
      vault.unlockOnStart();
    }
  }

  // start a session
  public void startSession(VaultConfig config) throws VaultException {
    AbstractVault vault = getVault(config);
    try {
      vault.ensureUnlocked();
    } catch (final VaultException ex) {
      vault.notifyError(ex);
      throw ex;
    }
  }

  /**
   * Passes false for isUnlockingVault, like getVault. Only getOrCreateVault callers that pass true
   * differ.
   */
  private AbstractVault createVaultNoPrompt(VaultConfig vaultConfig) {
    return createVault(vaultConfig, false);
  }

  private AbstractVault getVault(VaultConfig vaultConfig) {
    return getOrCreateVault(vaultConfig, false);
  }

  /**
   * Returns null when no vault has been cached under the key.
   */
  public static AbstractVault getVaultByKey(String key) {
    return (AbstractVault) vaultCache.get(key);
  }
}
