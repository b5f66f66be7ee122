/*
 * Opens the security page through the view callback, or shows an error alert when there is no
 * address. It also watches intercepted requests for the sign-out endpoint.
 */
package com.fentafen.gua.activity.account.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the account security page: loads it, or says it can't be opened without an address; when the page signs
 * the user out, says so (closing the screen).
 */
public final class MyAccountSecurityPresenter {
    /** The screen's side. */
    public interface ViewCallback {
        void loadUrl(String url);

        void showLoading(String message);

        void showAlert(String message, String title, String buttonText);
    }

    private final ViewCallback view;
    private final Context context;
    private final String url;

    public MyAccountSecurityPresenter(ViewCallback view, Context context, String url) {
        this.view = view;
        this.context = context;
        this.url = url;
    }

    public void start() {
        // An empty string counts as no address, so view.loadUrl is never given a blank url.
        if (url == null || url.isEmpty()) {
            view.showAlert("The security page could not be opened.", "Error", "OK");
        } else {
            view.loadUrl(url);
        }
    }

    /** Requests run off the main thread; a sign-out request is reported on it. */
    public void onRequestIntercepted(String requestUrl) {
        // A substring match, so any request whose url contains this path counts, whatever its host
        // or query; requestUrl must not be null.
        if (requestUrl.contains("/gateway/auth/logout")) {
            // Posted to the main looper because interception runs off the UI thread, and the view
            // must be updated on it.
            new Handler(Looper.getMainLooper()).post(() -> view.showAlert("You have been signed out.", null, "OK"));
        }
    }
}
