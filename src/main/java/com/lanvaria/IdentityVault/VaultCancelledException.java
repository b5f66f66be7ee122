/*
 * Vault error with code 8, whose message says the user cancelled.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 8.
 */
class VaultCancelledException extends VaultException {
  VaultCancelledException() {
    super("The user cancelled");
  }

  @Override
  public int getErrorCode() {
    return 8;
  }
}
