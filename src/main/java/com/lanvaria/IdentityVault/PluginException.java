/*
 * Checked exception that carries only a message and has no error code of its own.
 */
package com.lanvaria.IdentityVault;

/**
 * A plugin call that can't be carried out; ErrorJsonHelper gives it to the caller.
 */
class PluginException extends Exception {
  PluginException(String message) {
    super(message);
  }
}
