/*
 * Vault variant whose type is CustomPasscode and whose failed-attempt limit comes from the
 * config's custom passcode setting; unlock demands a passcode before delegating to the base class.
 */
package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

import lombok.SneakyThrows;

public class CustomPasscodeVaultType extends AbstractVault {

    @Override
    protected String getType() {
        return "CustomPasscode";
    }

    @Override
    protected String getStrength() {
        return "None";
    }

    /**
     * Unlock the vault. Throws a PasscodeRequiredException while locked and no session key is set.
     *
     * @param force
     */
    @Override
    @SneakyThrows
    public void unlock(boolean force) {

        if (isLocked()) {
            boolean isAvailable = isAvailable();
            // Example: locked, unavailable, force false and no session key skips the throw and
            // reaches super.unlock; with force true it throws with flag true.
            if ((isAvailable || force) && sessionKey == null) {
                throw new PasscodeRequiredException(!isAvailable);
            }
        }

        super.unlock(force);
    }

    public CustomPasscodeVaultType(VaultConfig config, AppCompatActivity activity) {
        super(config, activity);
        this.maxUnlockAttempts = config.customPasscodeInvalidUnlockAttempts;
    }
}
