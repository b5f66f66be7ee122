package com.lanvaria.IdentityVault;

import java.util.HashMap;

/**
 * A vault error with its code. Unchecked; the catch (Exception) blocks that wrap other failures rethrow it
 * unchanged, so its code reaches the caller.
 */
class VaultException extends RuntimeException {
  public HashMap details;

  VaultException() {}
  VaultException(String message) {
    super(message);
  }

  public int getErrorCode() {
    return 0;
  }
}
