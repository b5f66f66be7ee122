/*
 * Holds one shared, immutable WebConfig; its field is final and its constructor is
 * package-private, so it is built inside package config.
 */
package config;

/**
 * The app's web view settings.
 */
public final class ConfigHolder {
    public static final WebConfig config = new WebConfig("#/myb-dashboard");

    private ConfigHolder() {
    }

    public static final class WebConfig {
        /** Reaching a URL that holds this marker is reaching the web app's home page. */
        public final String homeUrlMarker;

        WebConfig(String homeUrlMarker) {
            this.homeUrlMarker = homeUrlMarker;
        }
    }
}
