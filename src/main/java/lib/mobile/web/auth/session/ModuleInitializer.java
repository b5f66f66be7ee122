/*
 * Wraps the process-wide CookieManager that all the app's web views share. initialize turns
 * cookies on, configureWebView also lets one view accept third-party cookies, and onUserLoggedIn
 * writes the store to disk. getSessionToken reads the named session cookie back out of the header
 * string that CookieManager builds. Clearing is handed to SessionManager.
 */
package lib.mobile.web.auth.session;

import android.webkit.CookieManager;
import android.webkit.WebView;

import session.ClearSessionListener;
import session.SessionManager;

/**
 * The web session the sign-in pages leave in the WebView cookie store, and the web views' cookie settings.
 */
public final class ModuleInitializer {
    public static final ModuleInitializer INSTANCE = new ModuleInitializer();
    /**
     * Matched exactly and case-sensitively against each cookie name in the header.
     */
    private static final String SESSION_COOKIE = "EO_AuthCookie";

    private ModuleInitializer() {
    }

    /** The web views' cookie store accepts the cookies the pages set. */
    public static void initialize() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** After a sign-in, the session cookie is written to disk, so it outlives the process. */
    public static void onUserLoggedIn() {
        CookieManager.getInstance().flush();
    }

    /** The web view also keeps the cookies its pages' other sites set (the sign-in server's). */
    public void configureWebView(WebView webView) {
        // A null view is skipped rather than passed to CookieManager.
        if (webView != null) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    /** All cookies the web views keep for url, as one header value. */
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /** Ends the web session: the cookie store is cleared. */
    public void clearSessionCookies(ClearSessionListener listener) {
        SessionManager.INSTANCE.clearSession(listener);
    }

    /** The session cookie's value for url, or null before the user has signed in there. */
    public CharSequence getSessionToken(String url) {
        // getCookie returns null when no cookie is stored for the url.
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return null;
        }
        // The header has the form name=value; name2=value2. With EO_AuthCookie=ab=c among them,
        // trim and a split limited to 2 give [EO_AuthCookie, ab=c], so an equals sign inside the
        // value is kept.
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            // A cookie with no equals sign yields one part and is passed over. The first cookie
            // with the matching name wins.
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }
}
