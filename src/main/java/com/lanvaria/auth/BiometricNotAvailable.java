/*
 * Failure for biometrics that are not available, code 4; it overrides both getters of
 * BiometricFailure.
 */
package com.lanvaria.auth;

/**
 * Biometrics are not available (code 4).
 */
public class BiometricNotAvailable extends BiometricFailure {
    @Override
    public int getCode() {
        return 4;
    }

    @Override
    public String getMessage() {
        return "Biometrics are not available";
    }
}
