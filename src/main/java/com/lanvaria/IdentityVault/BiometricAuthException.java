/*
 * Error code 6 with a fixed message; ErrorJsonMapper puts both into the caller's JSON.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 6.
 */
class BiometricAuthException extends VaultException {
  BiometricAuthException() {
    super("The passcode is wrong");
  }

  @Override
  public int getErrorCode() {
    return 6;
  }
}
