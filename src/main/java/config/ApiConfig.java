/*
 * Replaces the shared AssetModule.instance with one built on the given url; a null url clears it.
 */
package config;

import com.fentafen.blockmobile.core.sl.AssetModule;

/**
 * The tap-for-balance server's address: setting it points the card service at it.
 */
public final class ApiConfig {
    private ApiConfig() {
    }

    public static void setBaseUrl(String url) {
        AssetModule.instance = url == null ? null : new AssetModule(url);
    }
}
