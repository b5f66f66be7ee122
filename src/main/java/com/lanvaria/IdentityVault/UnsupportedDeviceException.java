/*
 * Vault error with code 12, whose message says the device does not support this vault.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 12.
 */
class UnsupportedDeviceException extends VaultException {
  UnsupportedDeviceException() {
    super("The device does not support this vault");
  }

  @Override
  public int getErrorCode() {
    return 12;
  }
}
