/*
 * Stand-in for androidx.biometric's BiometricManager (an AAR that can't be had here, and a device sensor): the
 * device's enrolled biometrics are what its caller sets (setEnrolled), by default none; the device credential is
 * there when the keyguard is secure.
 */
package androidx.biometric;

import android.app.KeyguardManager;
import android.content.Context;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE = 1;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 11;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    /** The kinds of authentication. */
    public interface Authenticators {
        int BIOMETRIC_STRONG = 0x000F;
        int BIOMETRIC_WEAK = 0x00FF;
        int DEVICE_CREDENTIAL = 0x8000;
    }

    private static int enrolled;
    private final Context context;

    private BiometricManager(Context context) {
        this.context = context;
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context);
    }

    /** The strongest biometric the device has enrolled: BIOMETRIC_STRONG, BIOMETRIC_WEAK, or 0 for none. */
    public static void setEnrolled(int strongest) {
        enrolled = strongest;
    }

    public int canAuthenticate(int authenticators) {
        if ((authenticators & Authenticators.DEVICE_CREDENTIAL) != 0
                && context.getSystemService(KeyguardManager.class).isDeviceSecure()) {
            return BIOMETRIC_SUCCESS;
        }
        int biometric = authenticators & Authenticators.BIOMETRIC_WEAK;
        // Never answers BIOMETRIC_ERROR_NO_HARDWARE or BIOMETRIC_ERROR_HW_UNAVAILABLE: this stub
        // always has a sensor, at most with nothing enrolled.
        if (biometric == 0 || enrolled == 0) {
            return BIOMETRIC_ERROR_NONE_ENROLLED;
        }
        boolean strongAsked = biometric == Authenticators.BIOMETRIC_STRONG;
        return strongAsked && enrolled != Authenticators.BIOMETRIC_STRONG ? BIOMETRIC_ERROR_NONE_ENROLLED : BIOMETRIC_SUCCESS;
    }

    public int canAuthenticate() {
        return canAuthenticate(Authenticators.BIOMETRIC_WEAK);
    }
}
