/*
 * Offers a static show method that builds and displays an AlertDialog with only an OK button, and
 * a Companion whose allNotNull check is delegated to AppLogger.
 */
package common.mobile.wallet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import util.AppLogger;

/**
 * Small dialog helpers: a message dialog with an OK button, and the check that every value a dialog needs is there.
 */
public final class DialogHelper {
    public static final Companion Companion = new Companion();

    private DialogHelper() {
    }

    /** Shows the message under the title; OK closes it and tells the listener, if any. */
    public static AlertDialog show(String message, String title, Context context, DialogInterface.OnClickListener listener) {
        // AlertDialog accepts a null listener; OK then just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).create();
        // Shown before returning, so the caller gets a dialog already on screen that it can keep
        // and dismiss.
        dialog.show();
        return dialog;
    }

    /** The checks. */
    public static final class Companion {
        private Companion() {
        }

        /** True when no value is null. */
        public boolean allNotNull(Object... values) {
            return AppLogger.INSTANCE.allNonNull(values);
        }
    }
}
