/*
 * One static call per web view: it turns on the store-wide cookie switch and allows third-party
 * cookies for that view alone. A null view changes nothing.
 */
package setup;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Lets the web view keep the bank's session cookies, its own and third-party ones.
 */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
