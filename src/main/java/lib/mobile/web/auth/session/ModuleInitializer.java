package lib.mobile.web.auth.session;

import android.webkit.CookieManager;

/**
 * The web session the sign-in pages leave in the WebView cookie store.
 */
public final class ModuleInitializer {
    public static final ModuleInitializer INSTANCE = new ModuleInitializer();
    private static final String SESSION_COOKIE = "EO_AuthCookie";

    private ModuleInitializer() {
    }

    /** The session cookie's value for url, or null before the user has signed in there. */
    public CharSequence getSessionToken(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }
}
