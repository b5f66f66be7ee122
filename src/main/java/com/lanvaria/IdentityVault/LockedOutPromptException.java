/*
 * A PromptException for biometric lockout, reported to callers with error code 1.
 */
package com.lanvaria.IdentityVault;

/**
 * A prompt error, code 1.
 */
class LockedOutPromptException extends PromptException {
  LockedOutPromptException() {
    super("Biometrics are locked out after too many attempts");
  }

  @Override
  public int getErrorCode() {
    return 1;
  }
}
