/*
 * Overrides both the code and the message of BiometricFailure; cancellation reports code 3.
 */
package com.lanvaria.auth;

/**
 * The user cancelled (code 3).
 */
public class BiometricCanceled extends BiometricFailure {
    @Override
    public int getCode() {
        return 3;
    }

    @Override
    public String getMessage() {
        return "The user cancelled";
    }
}
