/*
 * Fixed message with code 5; ErrorJsonMapper sends this code to the caller as "code".
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 5.
 */
class BiometricsUnavailableException extends VaultException {
  BiometricsUnavailableException() {
    super("Biometrics are not available on this device");
  }

  @Override
  public int getErrorCode() {
    return 5;
  }
}
