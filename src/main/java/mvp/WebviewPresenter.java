/*
 * The constructor registers the presenter with the view, so the view must exist first. start then
 * shows the progress and asks the view to load the configured URL. shouldOverrideUrl checks, in
 * order, the home-page close, then the web schemes, and hands anything else to another app.
 */
package mvp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import config.ConfigHolder;

/**
 * Loads the page with the progress shown. Web links open in the web view; other schemes (tel:, mailto:, market:)
 * go to the app that handles them; reaching the home page closes the web view unless the caller disabled that.
 */
public final class WebviewPresenter implements Presenter {
    private final Activity activity;
    private final ConfigHolder.WebConfig config;
    private final LoadConfig loadConfig;
    private final WebviewView view;

    public WebviewPresenter(Activity activity, ConfigHolder.WebConfig config, LoadConfig loadConfig, WebviewView view) {
        this.activity = activity;
        this.config = config;
        this.loadConfig = loadConfig;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setProgressVisible(true);
        view.displayWebView(loadConfig.getUrl());
    }

    @Override
    public boolean shouldOverrideUrl(String url, Boolean homeCloseCheckEnabled) {
        // All three conditions must hold: the caller's flag is true, the LoadConfig did not
        // disable the check, and homeUrlMarker appears anywhere in the url as a substring.
        if (Boolean.TRUE.equals(homeCloseCheckEnabled) && !loadConfig.isDisableHomeCloseCheck()
                && url.contains(config.homeUrlMarker)) {
            // The result reports deleted as false. The biometric flag is copied from the launching
            // intent and is false when the intent has no such extra.
            view.finishWithResult(false, activity.getIntent().getBooleanExtra("isBiometricLogin", false));
            return true;
        }
        // A url with no scheme gives null, which matches neither comparison, so it falls through
        // to the intent.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            // The return of true below keeps the web view from loading a tel: or mailto: link
            // itself, whether or not an app took the link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes this link: the page stays where it is.
        }
        return true;
    }
}
