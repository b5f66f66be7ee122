/*
 * WebviewPresenter implements it: start begins the load, and shouldOverrideUrl decides each URL.
 */
package mvp;

/**
 * Drives the in-app web view: loads the page and decides which URLs the page may open.
 */
public interface Presenter {
    void start();

    /** True when the web view must not load the url itself. */
    boolean shouldOverrideUrl(String url, Boolean homeCloseCheckEnabled);
}
