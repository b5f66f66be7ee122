/*
 * A prompt error with the thrower's message and code 5, the same number
 * BiometricsUnavailableException uses for vault errors.
 */
package com.lanvaria.IdentityVault;

/**
 * A prompt error, code 5.
 */
class InvalidPromptConfigException extends PromptException {
  InvalidPromptConfigException(String message) {
    super(message);
  }

  @Override
  public int getErrorCode() {
    return 5;
  }
}
