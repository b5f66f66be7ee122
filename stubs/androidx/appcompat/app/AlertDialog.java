/*
 * Stand-in for androidx.appcompat.app.AlertDialog (an AAR that can't be had here): a framework AlertDialog, and a
 * Builder under the short names the code calls (r = setTitle, h = setMessage, j = setPositiveButton, a = create).
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder r(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder h(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder j(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            return dialog;
        }
    }
}
