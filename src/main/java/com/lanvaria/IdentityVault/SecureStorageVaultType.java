/*
 * Vault variant of type SecureStorage that cannot be locked and unlocks only when locked and
 * either available or forced.
 */
package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

public class SecureStorageVaultType extends AbstractVault {
    @Override
    protected String getType() {
        return "SecureStorage";
    }

    @Override
    protected String getStrength() {
        return "None";
    }

    /**
     * Unsupported by this vault type. No-op.
     * @param force
     */
    @Override
    public void lock(boolean force) {
        return;
    }

    /**
     * Unlock the vault.
     *
     * @param force
     */
    @Override
    public void unlock(boolean force) {

        if(isLocked()) {
            // Otherwise nothing happens and no error is raised, unlike the custom passcode vault.
            if(isAvailable() || force) {
                super.unlock(force);
            }
        }
    }

    public SecureStorageVaultType(VaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }
}
