package com.lanvaria.IdentityVault;

import java.util.HashMap;

/**
 * This extends Throwable directly, so catch (Exception) does not catch it.
 */
class VaultException extends Throwable {
  public HashMap details;

  VaultException() {}
  VaultException(String message) {
    super(message);
  }

  public int getErrorCode() {
    return 0;
  }
}
