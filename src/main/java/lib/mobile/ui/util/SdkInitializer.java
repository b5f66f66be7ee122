/*
 * Both calls delegate: initialize turns cookie acceptance on through ModuleInitializer, and
 * getUserAgent returns whatever UserAgentProvider gives.
 */
package lib.mobile.ui.util;

import agent.UserAgentProvider;
import lib.mobile.web.auth.session.ModuleInitializer;

/**
 * Prepares the web views of the account screens: their cookie store keeps the session the pages set, and they
 * identify themselves with the app's user agent.
 */
public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    /**
     * Static, unlike getUserAgent, which callers reach through INSTANCE; all it does is switch on
     * cookie acceptance in the shared store.
     */
    public static void initialize() {
        ModuleInitializer.initialize();
    }

    public String getUserAgent() {
        return UserAgentProvider.userAgent();
    }
}
