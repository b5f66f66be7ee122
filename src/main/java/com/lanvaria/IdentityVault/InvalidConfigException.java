/*
 * Takes the message from the thrower; getErrorCode always returns 13.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 13.
 */
class InvalidConfigException extends VaultException {
  InvalidConfigException(String message) {
    super(message);
  }

  @Override
  public int getErrorCode() {
    return 13;
  }
}
