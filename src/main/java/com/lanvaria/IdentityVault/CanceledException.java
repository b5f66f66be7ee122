/*
 * A fixed cancel message, with code 3 returned by getErrorCode.
 */
package com.lanvaria.IdentityVault;

/**
 * A prompt error, code 3.
 */
class CanceledException extends PromptException {
  CanceledException() {
    super("The user cancelled");
  }

  @Override
  public int getErrorCode() {
    return 3;
  }
}
