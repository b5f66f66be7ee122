/*
 * Vault error with code 9 that also carries the VaultConfig in force, so a handler can read the
 * config straight from the exception.
 */
package com.lanvaria.IdentityVault;

/**
 * The vault can't be used as configured (its type or strength changed), code 9.
 */
class VaultLockedException extends VaultException {
  public final VaultConfig config;

  VaultLockedException(VaultConfig config) {
    super("The vault is locked: its device security changed");
    this.config = config;
  }

  @Override
  public int getErrorCode() {
    return 9;
  }
}
