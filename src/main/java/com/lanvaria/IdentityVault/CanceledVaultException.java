package com.lanvaria.IdentityVault;

/**
 * The user cancelled the biometric prompt: a cancel, like VaultCancelledException.
 */
class CanceledVaultException extends VaultCancelledException {
}
