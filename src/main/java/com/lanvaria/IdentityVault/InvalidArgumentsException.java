/*
 * Carries the thrower's message; no error code is overridden here.
 */
package com.lanvaria.IdentityVault;

/**
 * A plugin call with arguments of the wrong kind.
 */
class InvalidArgumentsException extends PluginException {
  InvalidArgumentsException(String message) {
    super(message);
  }
}
