/*
 * A holder that can't be instantiated, for the Callback that ProofController uses to load the page
 * and report success or errors.
 */
package com.fentafen.gua.activity.account.proof;

/**
 * What the proofing controller asks of the screen that shows the page.
 */
public final class PageEventHandler {
    /** The screen's side. */
    public interface Callback {
        void onSuccess(String message);

        /**
         * ProofController calls this for a failed load with a null title, isError true and
         * hideProgress true.
         */
        void showMessage(String title, String message, Boolean isError, boolean hideProgress);

        void loadHtml(String htmlData);

        void loadUrl(String url);

        void stopLoading();

        void setUserAgent(String agent);

        void evaluateScript(String script);

        void hideProgressDialog();
    }

    private PageEventHandler() {
    }
}
