/*
 * Only holds the Callback interface that LoginPresenter drives; the private constructor stops
 * anyone creating an instance.
 */
package com.fentafen.gua.activity.account.presenter;

/**
 * What the sign-in presenter asks of the screen that shows the page.
 */
public final class PageEventHandler {
    /** The screen's side. */
    public interface Callback {
        void showProgressDialog(String message);

        void callJavaScript(String js);

        void setUserAgent(String userAgent);

        /**
         * For a failed sign-in page, LoginPresenter passes a null title with isError true and
         * loadHtmlPage true.
         */
        void showMessageDialog(String message, String title, Boolean isError, boolean loadHtmlPage);

        void hideProgressDialog();

        void loadUrl(String url);

        void loadHtml(String data);

        void stopLoading();
    }

    private PageEventHandler() {
    }
}
