/*
 * Adds nothing to AlertDialog.Builder, so its dialogs get the alert theme resolved from the
 * context passed in.
 */
package lib.mobile.ui.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The account screens' message dialogs: a framework alert dialog builder.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
