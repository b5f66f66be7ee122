/*
 * Base of the prompt errors: each subclass overrides getErrorCode, and a bare PromptException
 * reports code 0.
 */
package com.lanvaria.IdentityVault;

/**
 * A failure of the standalone biometric prompt; its code goes to the caller with PromptErrorJson.
 */
class PromptException extends Exception {
  PromptException() {
  }

  PromptException(String message) {
    super(message);
  }

  public int getErrorCode() {
    return 0;
  }
}
