/*
 * Code 1 with a fixed message; the constructor takes no arguments, so every instance reads the
 * same.
 */
package com.lanvaria.IdentityVault;

/**
 * A vault error, code 1.
 */
class KeyInvalidatedException extends VaultException {
  KeyInvalidatedException() {
    super("The vault's key was invalidated (the device's security changed)");
  }

  @Override
  public int getErrorCode() {
    return 1;
  }
}
