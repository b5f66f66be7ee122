/*
 * Immutable once built: the url and the flag are final and have no setters.
 */
package mvp;

/**
 * What the web view opens, and whether reaching the home page closes it.
 */
public final class LoadConfig {
    private final String url;
    private final boolean disableHomeCloseCheck;

    public LoadConfig(String url, Boolean disableHomeCloseCheck) {
        this.url = url;
        // Boolean.TRUE.equals maps a null argument to false, so only an explicit true turns off
        // the home-page close.
        this.disableHomeCloseCheck = Boolean.TRUE.equals(disableHomeCloseCheck);
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisableHomeCloseCheck() {
        return disableHomeCloseCheck;
    }
}
