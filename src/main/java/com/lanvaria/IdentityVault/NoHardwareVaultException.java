/*
 * Vault counterpart of NoHardwareException: same message, but code 4 instead of 2.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 4.
 */
class NoHardwareVaultException extends VaultException {
  NoHardwareVaultException() {
    super("The device has no biometric hardware");
  }

  @Override
  public int getErrorCode() {
    return 4;
  }
}
