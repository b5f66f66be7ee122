/*
 * Vault error with code 11, whose message says the device has no system passcode set.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 11.
 */
class PasscodeUnavailableException extends VaultException {
  PasscodeUnavailableException() {
    super("No system passcode is set");
  }

  @Override
  public int getErrorCode() {
    return 11;
  }
}
