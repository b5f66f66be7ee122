/*
 * Takes its message from whoever throws it and always reports code 2.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 2.
 */
class CryptoKeyException extends VaultException {
  CryptoKeyException(String message) {
    super(message);
  }

  @Override
  public int getErrorCode() {
    return 2;
  }
}
