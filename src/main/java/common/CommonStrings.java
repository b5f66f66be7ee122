/*
 * Exposes a string resource id, not the text itself; a Context is needed to resolve it.
 */
package common;

import com.fentafen.blockmobile.R;

/**
 * Strings shared by the plugins.
 */
public final class CommonStrings {
    public static final int emptyBalanceMessage = R.string.tap_for_balance_empty;

    private CommonStrings() {
    }
}
