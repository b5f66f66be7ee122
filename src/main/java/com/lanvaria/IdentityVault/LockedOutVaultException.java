/*
 * The vault-side lockout error: same message as the prompt lockout, but code 3.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 3.
 */
class LockedOutVaultException extends VaultException {
  LockedOutVaultException() {
    super("Biometrics are locked out after too many attempts");
  }

  @Override
  public int getErrorCode() {
    return 3;
  }
}
