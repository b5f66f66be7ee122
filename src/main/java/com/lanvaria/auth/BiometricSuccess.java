/*
 * A BiometricFailure reporting code 2, for when neither biometrics nor a device credential is
 * available.
 */
package com.lanvaria.auth;

/**
 * No biometrics or device credential to authenticate with (code 2).
 */
public class BiometricSuccess extends BiometricFailure {
    @Override
    public int getCode() {
        return 2;
    }

    @Override
    public String getMessage() {
        return "No biometrics or device credential to authenticate with";
    }
}
