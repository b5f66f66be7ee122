/*
 * Holds one mutable static field, shared by every caller in the process; the class itself cannot
 * be instantiated.
 */
package com.lanvaria.IdentityVault;

/**
 * The device-security vault being filled while VaultManager.unlock moves the entries to a new vault.
 */
final class SessionState {
  static AbstractVault pendingVault;

  private SessionState() {
  }
}
