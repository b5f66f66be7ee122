/*
 * Vault error with code 7, whose message says failed unlock attempts led to the vault being
 * cleared.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 7.
 */
class MaxAttemptsExceededException extends VaultException {
  MaxAttemptsExceededException() {
    super("Too many failed unlock attempts; the vault was cleared");
  }

  @Override
  public int getErrorCode() {
    return 7;
  }
}
