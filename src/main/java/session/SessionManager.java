/*
 * On the success path clearSession is asynchronous: the listener hears back only after
 * CookieManager finishes removing the cookies.
 */
package session;

import android.webkit.CookieManager;

/**
 * Ends the web session on the device: clears the WebView cookie store and reports success, or an error when the
 * store can't be reached.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public void clearSession(ClearSessionListener listener) {
        CookieManager cookieManager;
        try {
            // getInstance can throw when the device's WebView can't be loaded. In that case the
            // listener gets onError and nothing is removed.
            cookieManager = CookieManager.getInstance();
        } catch (RuntimeException e) {
            listener.onError();
            return;
        }
        cookieManager.removeAllCookies(removed -> {
            // flush writes the emptied store to disk. onSuccess follows whatever value the removed
            // flag has.
            cookieManager.flush();
            listener.onSuccess();
        });
    }
}
