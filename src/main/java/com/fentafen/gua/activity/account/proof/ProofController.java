/*
 * Sets the user agent and loads the proofing url, then reports through the callback. A "success"
 * web event calls onSuccess, and a load error shows an error message. isSuccessPage lets the host
 * recognise the end page by its url prefix.
 */
package com.fentafen.gua.activity.account.proof;

import android.content.Context;

import agent.UserAgentProvider;

/**
 * Runs a card or ID proofing page: loads it, and recognises the end page (an address that starts with the end
 * url) as success; a page that fails to load is reported as an error.
 */
public final class ProofController {
    private final PageEventHandler.Callback listener;
    private final Context context;
    private final String url;
    private final String endUrl;

    public ProofController(PageEventHandler.Callback listener, Context context, String url, String endUrl) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.endUrl = endUrl;
    }

    public void start() {
        // The user agent is set before loadUrl so the first request already carries it.
        listener.setUserAgent(UserAgentProvider.userAgent());
        listener.loadUrl(url);
    }

    /** The page says the proof is done: wait for the end page. */
    public void onWebViewEvent(String eventName) {
        if ("success".equalsIgnoreCase(eventName)) {
            // The event name itself is the message, so "Success" arrives as "Success"; other names
            // do nothing.
            listener.onSuccess(eventName);
        }
    }

    /** Pages load in the web view, the end page too (it is caught as it starts). */
    public boolean shouldOverrideUrl(String pageUrl) {
        return false;
    }

    public boolean isSuccessPage(String pageUrl) {
        // A prefix match, so query strings still count: with endUrl "/done", the url "/done?id=1"
        // matches. A null or empty endUrl never matches.
        return endUrl != null && !endUrl.isEmpty() && pageUrl != null && pageUrl.startsWith(endUrl);
    }

    public void pageFinished(String pageUrl) {
        listener.hideProgressDialog();
    }

    public void reportError(int errorCode, String failingUrl) {
        // The failing url is left out of the message, so every failed load shows the same text;
        // for example, code 404 gives "The page could not be loaded (404)."
        listener.showMessage("The page could not be loaded (" + errorCode + ").", null, true, true);
    }
}
