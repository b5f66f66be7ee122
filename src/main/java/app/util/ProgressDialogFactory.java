package app.util;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressDialogFactory {
    public static final ProgressDialogFactory INSTANCE = new ProgressDialogFactory();

    private ProgressDialogFactory() {
    }

    public final ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle((CharSequence) null);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
