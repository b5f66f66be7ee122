/*
 * One string id, resolved with Context.getString. PrintPresenter uses it for its failure toast.
 */
package resources;

import androidx.annotation.StringRes;

import com.fentafen.blockmobile.R;

/**
 * Texts of the print screen.
 */
public final class PrintStrings {
    @StringRes public static final int printFailed = R.string.print_failed;

    private PrintStrings() {
    }
}
