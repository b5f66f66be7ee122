/*
 * Vault whose entries live only in a HashMap, with no persisting, unlock or ensureUnlocked work,
 * and isAvailable always true. lock wipes the entries and the session key through destroy, then
 * calls lockCallback with the restore flag.
 */
package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class InMemoryVault extends AbstractVault {

  public InMemoryVault(VaultConfig vaultConfig, AppCompatActivity activity) {
    super(vaultConfig, activity);
    // Creating the map here lets putEntry and getEntries work before any destroy.
    this.vaultEntries = new HashMap<>();
  }
  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public HashMap getEntries() {
    return this.vaultEntries;
  }

  @Override
  protected String getStrength() {
    return "None";
  }

  @Override
  protected String getType() {
    return "InMemory";
  }

  @Override
  public void lock(boolean isSessionRestore) {
    // A VaultException from destroy or from the callback is swallowed, so lock never throws one.
    try {
      this.destroy();
      if (this.lockCallback != null) {
        this.lockCallback.apply(isSessionRestore);
      }
    } catch (final VaultException ex) {
      // errors are ignored
    }
  }

  @Override
  public void destroy() {
    this.vaultEntries = null;
    this.vaultEntries = new HashMap<>();
    this.sessionKey = null;
  }

  @Override
  public boolean isEmpty() {
    return vaultEntries == null || vaultEntries.isEmpty();
  }

  @Override
  public void setEntries(HashMap entries) {
    // Keeps the caller's map object itself, so later changes the caller makes to it show up in
    // this vault. A null map makes isEmpty return true.
    vaultEntries = entries;
  }

  @Override
  public void removeEntry(String key) {
    vaultEntries.remove(key);
  }

  @Override
  public void putEntry(String key, String value) {
    vaultEntries.put(key, value);
  }

  @Override
  public void unlock(boolean isSessionUnlock) {
    // nothing to do
  }

  @Override
  public void ensureUnlocked() {
    // nothing to do
  }
}
