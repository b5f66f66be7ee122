/*
 * Checks in order that the biometric status is REGISTERED and that the device's FingerprintManager
 * exists, has hardware and has at least one enrolled fingerprint; the first failing check gives
 * false.
 */
package app.mobile.gua.util;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;

import common.mobile.wallet.utils.BiometricSettings;

/**
 * When the fingerprint dialog of the sign-in is shown: the fingerprint sign-in is set up and the device has an
 * enrolled fingerprint.
 */
public final class DialogFragmentHelper {
    private DialogFragmentHelper() {
    }

    public static boolean shouldShowFingerprintDialog(Activity activity) {
        if (BiometricSettings.Companion.getStatus() != BiometricSettings.Status.REGISTERED) {
            return false;
        }
        FingerprintManager fingerprints = activity.getSystemService(FingerprintManager.class);
        // getSystemService gives null where the fingerprint service is absent, hence the null
        // check.
        return fingerprints != null && fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints();
    }
}
