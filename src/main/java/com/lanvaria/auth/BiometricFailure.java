/*
 * Base failure with code 0; the subclasses override both getters, supplying codes 1 to 4.
 */
package com.lanvaria.auth;

/**
 * How BiometricActivity's prompt ended without a sign-in; code and message for the caller.
 */
public class BiometricFailure {
    public int getCode() {
        return 0;
    }

    public String getMessage() {
        return "Biometric authentication failed";
    }
}
