/*
 * A single-method callback that takes and returns an untyped value, so a lambda can implement it.
 */
package com.lanvaria.IdentityVault;

/**
 * Hears a vault event: a lock (whether by timeout), an unlock, an error event or a changed config.
 */
public interface VaultCallback {
  Object apply(Object value);
}
