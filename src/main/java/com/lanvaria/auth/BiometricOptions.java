/*
 * One shared, mutable set of prompt settings. getInstance always returns the same object, so a
 * value set for one prompt stays in place for the next unless it is set again.
 */
package com.lanvaria.auth;

/**
 * The texts and choices of BiometricActivity's prompt, set by whoever starts it.
 */
public final class BiometricOptions {
    private static final BiometricOptions INSTANCE = new BiometricOptions();
    public CharSequence title = "Please Authenticate";
    public CharSequence subtitle;
    public CharSequence description;
    public boolean deviceCredentialAllowed;
    public CharSequence negativeButtonText = "Cancel";
    public boolean showSplash;

    private BiometricOptions() {
    }

    public static BiometricOptions getInstance() {
        return INSTANCE;
    }
}
