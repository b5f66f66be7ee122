/*
 * DialogFragment that starts a FingerprintManager scan in onStart and reports to its hosting
 * activity, which must implement Listener because listener() casts getActivity(). Success
 * dismisses the dialog, then calls onFingerprintSuccess and onLoginRetry in that order. A failed
 * match leaves the dialog up and calls onFingerprintFailed, then scheduleRetry. An error or the
 * negative button runs cancel, which stops the scan through the shared CancellationSignal,
 * dismisses and calls onFingerprintCancel.
 */
package app.mobile.gua.security.fingerprint.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.fentafen.blockmobile.R;

/**
 * Asks for the fingerprint during sign-in. A recognised finger signs in (success, then the sign-in goes on); an
 * unrecognised one is reported and tried again later; "Use password" or an error cancels.
 */
public class FingerprintAuthDialogFragment extends DialogFragment {
    /** What the sign-in screen hears. */
    public interface Listener {
        void onLoginRetry();

        void onFingerprintSuccess();

        void onFingerprintFailed();

        void onFingerprintCancel();

        void scheduleRetry();
    }

    /**
     * One signal per fragment, created with it; once cancelled, a CancellationSignal stays
     * cancelled.
     */
    private final CancellationSignal cancellation = new CancellationSignal();

    private Listener listener() {
        return (Listener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.fingerprint_title)
                .setMessage(R.string.fingerprint_message)
                .setNegativeButton(R.string.fingerprint_use_password, (dialog, which) -> cancel())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        FingerprintManager fingerprints = getActivity().getSystemService(FingerprintManager.class);
        // No CryptoObject and no Handler: the scan only matches the finger, and with no handler
        // the callbacks arrive on the context's main looper.
        fingerprints.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Dismissing first means the sign-in goes on with the dialog already gone.
                dismiss();
                listener().onFingerprintSuccess();
                listener().onLoginRetry();
            }

            @Override
            public void onAuthenticationFailed() {
                listener().onFingerprintFailed();
                listener().scheduleRetry();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                // An error reaches the listener as onFingerprintCancel, the same as the button.
                cancel();
            }
        }, null);
    }

    private void cancel() {
        cancellation.cancel();
        dismiss();
        listener().onFingerprintCancel();
    }
}
