/*
 * Prompt error with code 2, whose message reports that the device has no biometric hardware.
 */
package com.lanvaria.IdentityVault;

/**
 * A prompt error, code 2.
 */
class NoHardwareException extends PromptException {
  NoHardwareException() {
    super("The device has no biometric hardware");
  }

  @Override
  public int getErrorCode() {
    return 2;
  }
}
