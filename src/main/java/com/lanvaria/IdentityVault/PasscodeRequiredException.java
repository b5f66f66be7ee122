/*
 * Vault error with code 10; one class covers both a passcode never set and a passcode not yet
 * entered, told apart only by the message the constructor picks.
 */
package com.lanvaria.IdentityVault;

/**
 * The custom-passcode vault needs its passcode first, code 10.
 */
class PasscodeRequiredException extends VaultException {
  PasscodeRequiredException(boolean isPasscodeSetRequest) {
    super(isPasscodeSetRequest ? "A passcode must be set first" : "The passcode is required");
  }

  @Override
  public int getErrorCode() {
    return 10;
  }
}
