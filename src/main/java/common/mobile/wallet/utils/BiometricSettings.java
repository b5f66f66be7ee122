/*
 * Persists the fingerprint sign-in state as the enum constant's name under one key in
 * UserDefaultsStore, and reads it back through the Companion instance.
 */
package common.mobile.wallet.utils;

import shared.core.mobile.util.UserDefaultsStore;

/**
 * Whether the fingerprint sign-in is on: turned on but not yet set up with a signed-in user (NOTREGISTERED), set up
 * (REGISTERED), or off (DISABLED, the default). Kept in the app's settings store.
 */
public final class BiometricSettings {
    public static final Companion Companion = new Companion();
    private static final String KEY = "biometric_status";

    /** The fingerprint sign-in's states. */
    public enum Status {
        NOTREGISTERED,
        REGISTERED,
        DISABLED
    }

    private BiometricSettings() {
    }

    /** Reads and writes the status. */
    public static final class Companion {
        private Companion() {
        }

        public void setStatus(Status status) {
            // Stores name(), so renaming a constant leaves saved text that getStatus can no longer
            // map.
            UserDefaultsStore.Companion.setValue(KEY, status.name());
        }

        public Status getStatus() {
            String saved = UserDefaultsStore.Companion.getValue(KEY);
            // A missing value means DISABLED; saved text that matches no constant makes valueOf
            // throw IllegalArgumentException.
            return saved == null ? Status.DISABLED : Status.valueOf(saved);
        }
    }
}
