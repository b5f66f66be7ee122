/*
 * Prompt error with code 4; prompt codes and vault codes are separate sequences, so this 4 is not
 * the vault's 4.
 */
package com.lanvaria.IdentityVault;

/**
 * A prompt error, code 4.
 */
class NotEnrolledException extends PromptException {
  NotEnrolledException() {
    super("No biometrics are enrolled");
  }

  @Override
  public int getErrorCode() {
    return 4;
  }
}
