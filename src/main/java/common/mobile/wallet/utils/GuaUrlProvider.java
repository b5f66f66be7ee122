/*
 * Builds the security page address by joining a base url and a path kept as a string resource.
 */
package common.mobile.wallet.utils;

import android.content.Context;

import com.fentafen.blockmobile.R;

/**
 * The account pages' addresses on the sign-in server whose base url the web layer gives.
 */
public final class GuaUrlProvider {
    public static final GuaUrlProvider INSTANCE = new GuaUrlProvider();

    private GuaUrlProvider() {
    }

    /** The security page for the base url (its path is the gua_security_page_path setting). */
    public String getSecurityPageUrl(Context context, String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        // One trailing slash is dropped before the resource path is appended, so the bases "x/"
        // and "x" give the same result; only a single slash is removed.
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + context.getString(R.string.gua_security_page_path);
    }
}
