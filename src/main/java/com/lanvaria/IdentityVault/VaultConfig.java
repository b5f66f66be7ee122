/*
 * Holds one vault's settings, parsed from a JSON object and written back out by toJson. The
 * constructor needs "key", "type" and "deviceSecurityType" and throws JSONException if any is
 * missing. Every other setting falls back to a default. VaultManager may overwrite type and
 * deviceSecurityType with stored values after parsing.
 */
package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

public class VaultConfig {
  public String key;
  public String type;
  public String deviceSecurityType;
  /**
   * Null means no background lock timeout was given.
   */
  public Integer lockAfterBackgrounded;
  public Integer customPasscodeInvalidUnlockAttempts;
  public Boolean shouldClearVaultAfterTooManyFailedAttempts;
  public Boolean unlockVaultOnLoad;
  public String androidBiometricsNegativeButtonText;
  public String androidBiometricsPreferStrongVaultOrSystemPasscode;
  public String androidBiometricsPromptDescription;
  public String androidBiometricsPromptSubtitle;
  public String androidBiometricsPromptTitle;


  public VaultConfig(JSONObject vaultConfig) throws JSONException {
    key = vaultConfig.getString("key");
    type = vaultConfig.getString("type");
    deviceSecurityType = vaultConfig.getString("deviceSecurityType");
    // A missing or negative value becomes null, and 0 is kept. For example, an absent key makes
    // optInt return -1, which becomes null.
    int _inactiveTime = vaultConfig.optInt("lockAfterBackgrounded", -1);
    if(_inactiveTime >= 0) {
      this.lockAfterBackgrounded = _inactiveTime;
    } else {
      this.lockAfterBackgrounded = null;
    }
    // Defaults are 5 attempts, no clearing, no unlock on load, "Cancel" for the negative button,
    // "StrongVault" for the preference, and "Please Authenticate" for the title.
    this.customPasscodeInvalidUnlockAttempts = vaultConfig.optInt("customPasscodeInvalidUnlockAttempts", 5);
    this.shouldClearVaultAfterTooManyFailedAttempts = vaultConfig.optBoolean("shouldClearVaultAfterTooManyFailedAttempts", false);
    this.unlockVaultOnLoad = vaultConfig.optBoolean("unlockVaultOnLoad", false);
    this.androidBiometricsNegativeButtonText = vaultConfig.optString("androidBiometricsNegativeButtonText", "Cancel");
    this.androidBiometricsPreferStrongVaultOrSystemPasscode = vaultConfig.optString("androidBiometricsPreferStrongVaultOrSystemPasscode", "StrongVault");
    // optString without a fallback gives the library's empty default rather than null, so these
    // two fields are never null after parsing.
    this.androidBiometricsPromptDescription = vaultConfig.optString("androidBiometricsPromptDescription");
    this.androidBiometricsPromptSubtitle = vaultConfig.optString("androidBiometricsPromptSubtitle");
    this.androidBiometricsPromptTitle = vaultConfig.optString("androidBiometricsPromptTitle", "Please Authenticate");
  }

  /**
   * putOpt skips null values, so a null lockAfterBackgrounded is left out. Parsing the output
   * again gives null back, through the -1 path.
   */
  public JSONObject toJson() throws VaultException {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("key", this.key);
      jsonObject.put("type", this.type);
      jsonObject.put("deviceSecurityType", this.deviceSecurityType);
      jsonObject.putOpt("lockAfterBackgrounded", this.lockAfterBackgrounded);
      jsonObject.putOpt("customPasscodeInvalidUnlockAttempts", this.customPasscodeInvalidUnlockAttempts);
      jsonObject.putOpt("shouldClearVaultAfterTooManyFailedAttempts", this.shouldClearVaultAfterTooManyFailedAttempts);
      jsonObject.putOpt("unlockVaultOnLoad", this.unlockVaultOnLoad);
      jsonObject.putOpt("androidBiometricsNegativeButtonText", this.androidBiometricsNegativeButtonText);
      jsonObject.putOpt("androidBiometricsPreferStrongVaultOrSystemPasscode", this.androidBiometricsPreferStrongVaultOrSystemPasscode);
      jsonObject.putOpt("androidBiometricsPromptDescription", this.androidBiometricsPromptDescription);
      jsonObject.putOpt("androidBiometricsPromptSubtitle", this.androidBiometricsPromptSubtitle);
      jsonObject.putOpt("androidBiometricsPromptTitle", this.androidBiometricsPromptTitle);
      return jsonObject;
    } catch (JSONException e) {
      throw new VaultException(e.getLocalizedMessage());
    }
  }
}
