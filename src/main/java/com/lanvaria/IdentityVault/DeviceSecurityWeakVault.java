package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

public class DeviceSecurityWeakVault extends AbstractVault {
  // set to true by markVerified()
  private boolean verified = false;
  /**
   * Set through setBlocked, for example by VaultManager.verifyVaultType.
   */
  protected boolean blocked = false;

  public DeviceSecurityWeakVault(VaultConfig vaultConfig, AppCompatActivity activity) {
    super(vaultConfig, activity);
  }

  // make sure we set verified to false when the vault is locked
  @Override
  public void lock(boolean isSessionRestore) {
    // Acts only while unlocked, so locking twice calls super.lock once.
    if(!isLocked()) {
      verified = false;
      super.lock(isSessionRestore);
    }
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
    if((!isLocked()) || (!isAvailable() && !isSessionUnlock)) {
      // nothing to do
      return;
    }
    if(blocked) {
      // the vault is blocked
      throw new VaultLockedException(this.config);
    }
    // Without a prior markVerified call the unlock is treated as cancelled.
    if(verified) {
      super.unlock(isSessionUnlock);
    } else {
      throw new VaultCancelledException();
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    this.verified = false;
    this.blocked = false;
  }

  public boolean isVerified() {
    return verified;
  }

  public void markVerified() {
    this.verified = true;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  @Override
  protected String getStrength() {
    return "Weak";
  }

  @Override
  protected String getType() {
    return "DeviceSecurity";
  }
}
