/*
 * Answers capability questions from BiometricManager, PackageManager, KeyguardManager and the
 * build version, and keeps two pieces of process-wide state: lockout flags and the hide-screen
 * setting. Prompt code records lockouts and successes on the static authEvents, isLockedOut reads
 * them, and onLockoutReset clears both flags.
 */
package keystore;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.biometric.BiometricManager;

import org.json.JSONArray;

/**
 * What the device offers for the vault: its biometrics (hardware, strength, enrolment), the system passcode,
 * StrongBox, the biometric lockout the prompts report, and whether the app's screen is hidden in the background.
 */
public final class DeviceCapabilities {
    private static final DeviceCapabilities INSTANCE = new DeviceCapabilities();
    /**
     * Static and public so prompt code records outcomes on it directly, without going through
     * getInstance.
     */
    public static final AuthEvents authEvents = new AuthEvents();
    private boolean hideScreenOnBackground;

    /** The prompts' outcomes that lock biometrics out, or end a lockout. */
    public static final class AuthEvents {
        private boolean lockedOut;
        /**
         * Kept apart from lockedOut because recordSuccess clears only the temporary flag.
         */
        private boolean permanentlyLockedOut;

        public synchronized void recordLockout() {
            lockedOut = true;
        }

        public synchronized void recordPermanentLockout() {
            permanentlyLockedOut = true;
        }

        public synchronized void recordSuccess() {
            // A success ends only a temporary lockout; a permanent one stays until reset.
            lockedOut = false;
        }

        synchronized void reset() {
            lockedOut = false;
            permanentlyLockedOut = false;
        }

        synchronized boolean isLockedOut() {
            // Either flag counts as locked out.
            return lockedOut || permanentlyLockedOut;
        }
    }

    private DeviceCapabilities() {
    }

    public static DeviceCapabilities getInstance() {
        return INSTANCE;
    }

    public boolean isLockedOut() {
        return authEvents.isLockedOut();
    }

    /** The system says the lockout is over. */
    public void onLockoutReset() {
        authEvents.reset();
    }

    public boolean isHideScreenOnBackground() {
        return hideScreenOnBackground;
    }

    public void setHideScreenOnBackground(boolean enabled, boolean revertOnResume) {
        this.hideScreenOnBackground = enabled;
    }

    /** Before Android 9 the prompts draw their own cover. */
    public boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public boolean shouldUseStrongBox(Context context) {
        // StrongBox is considered only from Android 9 and only when the device declares the
        // StrongBox keystore feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
    }

    /** "strong" for enrolled strong biometrics, "weak" for weak ones, "none" otherwise. */
    public String getBiometricStrengthLevel(Activity activity) {
        BiometricManager biometrics = BiometricManager.from(activity);
        // Strong is checked first because a device with strong biometrics also passes the weak
        // check, so "weak" means weak only.
        if (biometrics.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            return "strong";
        }
        // Any other result, such as no enrolment or no hardware, gives "none".
        return biometrics.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
                ? "weak" : "none";
    }

    /** The biometric sensors the device has: "fingerprint", "face", "iris". */
    public JSONArray getAvailableHardware(Activity activity) {
        PackageManager packages = activity.getPackageManager();
        JSONArray hardware = new JSONArray();
        // Each sensor is checked on its own, so the list follows a fixed order and is empty when
        // none is present.
        if (packages.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            hardware.put("fingerprint");
        }
        if (packages.hasSystemFeature(PackageManager.FEATURE_FACE)) {
            hardware.put("face");
        }
        if (packages.hasSystemFeature(PackageManager.FEATURE_IRIS)) {
            hardware.put("iris");
        }
        return hardware;
    }

    public boolean hasSecureHardware(Context context) {
        PackageManager packages = context.getPackageManager();
        // Either a StrongBox or a hardware-backed keystore counts.
        return packages.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
                || packages.hasSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE);
    }

    public boolean isBiometricsEnabled(Activity activity) {
        // Enabled means usable right now: biometrics of at least weak class that are enrolled and
        // available.
        return BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isBiometricsSupported(Activity activity) {
        // Wider than isBiometricsEnabled: every result except no hardware counts, so a device with
        // nothing enrolled is still supported.
        return BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    public boolean isSystemPasscodeSet(Activity activity) {
        // isDeviceSecure is true when the device is secured with a PIN, pattern or password.
        return activity.getSystemService(KeyguardManager.class).isDeviceSecure();
    }
}
