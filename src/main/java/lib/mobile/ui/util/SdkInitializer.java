package lib.mobile.ui.util;

import android.webkit.CookieManager;

import agent.UserAgentProvider;

/**
 * Prepares the web views of the account screens: their cookie store keeps the session the pages set, and they
 * identify themselves with the app's user agent.
 */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public static void initialize() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public String getUserAgent() {
        return UserAgentProvider.userAgent();
    }
}
