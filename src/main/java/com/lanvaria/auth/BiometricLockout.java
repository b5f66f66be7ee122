/*
 * Lockout failure: overrides BiometricFailure to report code 1 with its own message.
 */
package com.lanvaria.auth;

/**
 * Biometrics are locked out (code 1).
 */
public class BiometricLockout extends BiometricFailure {
    @Override
    public int getCode() {
        return 1;
    }

    @Override
    public String getMessage() {
        return "Biometrics are locked out";
    }
}
