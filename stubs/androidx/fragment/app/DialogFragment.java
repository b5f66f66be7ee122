/*
 * Stand-in for androidx.fragment's DialogFragment (an AAR that can't be had here): show() runs the fragment's
 * creation steps in order (onCreate, onCreateDialog, onCreateView, onActivityCreated) on its activity, puts the view
 * in the dialog and shows it; dismiss() closes it and calls onDismiss.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment {
    private FragmentActivity activity;
    private Dialog dialog;

    /**
     * Runs every creation step at once on the caller's thread, and passes no saved state, unlike
     * androidx, whose show() commits a fragment transaction and runs the fragment's lifecycle
     * later through its manager.
     */
    public void show(FragmentManager manager, String tag) {
        activity = manager.activity;
        onCreate(null);
        dialog = onCreateDialog(null);
        View view = onCreateView(LayoutInflater.from(activity), null, null);
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOnDismissListener(this::onDismiss);
        onActivityCreated(null);
        dialog.show();
        onResume();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment not attached to an activity");
        }
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
