/*
 * A singleton over one private preferences file, user_defaults, keyed by plain strings. It finds
 * the application itself through reflection on ActivityThread.currentApplication, so callers pass
 * no context.
 */
package shared.core.mobile.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings that the web layer reads and writes, kept in the application's shared preferences.
 */
public final class UserDefaultsStore {
    public static final UserDefaultsStore Companion = new UserDefaultsStore();
    private static final String PREFS = "user_defaults";

    private UserDefaultsStore() {
    }

    public void setValue(String key, String value) {
        // A null value removes the key, as putString does with null. apply writes to disk later.
        prefs().edit().putString(key, value).apply();
    }

    /** The stored value, or null when the key has none. */
    public String getValue(String key) {
        return prefs().getString(key, null);
    }

    /**
     * The application is looked up again on every call. If the reflective lookup fails, the
     * IllegalStateException below reaches the caller of setValue or getValue.
     */
    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the settings in", e);
        }
    }
}
