/*
 * Re-exports three string resource ids. The fields hold ids, not text, so pass them to
 * Context.getString to get the strings.
 */
package lib.mobile.ui;

import androidx.annotation.StringRes;

import com.fentafen.blockmobile.R;

/**
 * The account screens' titles.
 */
public abstract class StringResources {
    @StringRes public static int gua_security_page_title = R.string.gua_security_page_title;
    @StringRes public static int card_proofing_page_title = R.string.card_proofing_page_title;
    @StringRes public static int efile_verify_button = R.string.efile_verify_button;
}
