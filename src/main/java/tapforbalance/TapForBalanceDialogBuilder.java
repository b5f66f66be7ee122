/*
 * Wraps an AlertDialog.Builder and returns itself from each setter, so calls can be chained;
 * create yields the framework dialog. The OK button's click goes to the view's dismissDialog.
 */
package tapforbalance;

import android.app.Activity;
import android.app.AlertDialog;

import com.fentafen.blockmobile.R;

/**
 * Builds the balance dialog, or the error dialog when isError is set; its OK button asks the view to close it.
 */
public final class TapForBalanceDialogBuilder {
    private final AlertDialog.Builder builder;

    public TapForBalanceDialogBuilder(Activity activity, TapForBalanceView view, boolean isError) {
        builder = new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> view.dismissDialog());
        if (isError) {
            // This is only a preset: a later setTitle call replaces the error title, because the
            // builder keeps the last title given.
            builder.setTitle(R.string.tap_for_balance_error_title);
        }
    }

    public TapForBalanceDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public TapForBalanceDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialog create() {
        return builder.create();
    }
}
