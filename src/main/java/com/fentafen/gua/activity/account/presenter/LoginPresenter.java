/*
 * Drives a sign-in web view through the host callback. The constructor sets the user agent and
 * starts loading the page; page events show and hide the progress dialog, and form data from the
 * page goes to LoginHelper. Sign-in is detected by asking ModuleInitializer for a session token
 * for the sign-in url on each web event or continueLogin, and the first token found is reported
 * once. A static flag records whether the current flow is account creation and is shared by all
 * instances.
 */
package com.fentafen.gua.activity.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import agent.UserAgentProvider;
import app.mobile.gua.util.LoginHelper;
import lib.mobile.web.auth.session.ModuleInitializer;

/**
 * Runs the web sign-in: loads the sign-in page, takes the credentials and remember-me the page reports, and once
 * the page has left the session cookie for its address, reports the signed-in session (once). Links to other
 * apps (tel:, mailto:, ...) open outside; a failed sign-in page is reported with a retry.
 */
public final class LoginPresenter {
    /** What the sign-in screen hears. */
    public interface Callback {
        void startFingerprintAuthentication();

        void onLoginSuccess(String sessionId);

        void onStateChanged(boolean state);
    }

    /**
     * Static, so it holds the last value written by any instance: the constructor, the
     * create-account form and page titles all overwrite it.
     */
    private static boolean createAccountFlow;
    private final PageEventHandler.Callback host;
    private final Callback callback;
    private final Context context;
    private final LoginHelper helper;
    private final String url;
    private final boolean isLogin;
    /**
     * Stays true once a session has been reported, so later events on this presenter never report
     * it again.
     */
    private boolean loggedIn;

    public LoginPresenter(PageEventHandler.Callback host, Callback callback, Context context, LoginHelper helper,
                          String url, boolean isLogin) {
        this.host = host;
        this.callback = callback;
        this.context = context;
        this.helper = helper;
        this.url = url;
        this.isLogin = isLogin;
        // For example, isLogin false marks the flow as account creation before the first page
        // event arrives.
        createAccountFlow = !isLogin;
        // Set before loadHtmlPage so that the very first request already carries this user agent.
        host.setUserAgent(UserAgentProvider.userAgent());
        // Loading starts inside the constructor, so the host must be able to load pages when the
        // presenter is built.
        loadHtmlPage();
    }

    /** True while the user signs up rather than in. */
    public static boolean isCreateAccountFlow() {
        return createAccountFlow;
    }

    public void loadHtmlPage() {
        // Shown before the load starts; onPageFinished or onReceivedError hides it.
        host.showProgressDialog(null);
        host.loadUrl(url);
    }

    public void onPageStarted(String pageUrl) {
        host.showProgressDialog(null);
    }

    public void onPageFinished(String pageUrl) {
        host.hideProgressDialog();
    }

    public void onUrlLoading(String pageUrl) {
        // Stores each url the web view is about to load, so the helper always has the latest page.
        helper.setCurrentUrl(pageUrl);
    }

    /** Sub-requests load in the web view itself; the session is checked when a page finishes. */
    public void onRequestIntercepted() {
    }

    public void onReceivedError(Integer errorCode, String failingUrl) {
        host.hideProgressDialog();
        // Only a failure of the sign-in page itself brings up the dialog; failed sub-resources
        // just hide the progress. The dialog gets a null title, with isError true and loadHtmlPage
        // true.
        if (url != null && url.equals(failingUrl)) {
            host.showMessageDialog("The sign-in page could not be loaded (" + errorCode + "). Please try again.", null,
                    true, true);
        }
    }

    public boolean shouldOverrideUrl(String pageUrl) {
        Uri uri = pageUrl == null ? null : Uri.parse(pageUrl);
        // Null urls, urls without a scheme, and http or https urls stay in the web view (false is
        // returned). Any other scheme, such as tel: or mailto:, goes to an outside ACTION_VIEW
        // activity.
        if (uri == null || uri.getScheme() == null || uri.getScheme().startsWith("http")) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed when the context isn't an Activity; Android refuses
        // such a start without it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public void setUserCredentials(String userName, String password) {
        helper.setCredentials(userName, password);
    }

    public void setUserCredentialsFromCreateAccountScreen(String userName, String password, String confirmPassword) {
        createAccountFlow = true;
        // The credentials are passed on only when the two passwords match and are not null. On a
        // mismatch the helper is not called, but the flag is already set to create-account.
        if (password != null && password.equals(confirmPassword)) {
            helper.setCredentials(userName, password);
        }
    }

    public void setRememberMe(String rememberMe) {
        // parseBoolean ignores case and returns false for null or any other text: "TRUE" gives
        // true, "yes" gives false.
        helper.setRememberMe(Boolean.parseBoolean(rememberMe));
    }

    /** The sign-in form is on screen: the fingerprint sign-in is offered when it is set up. */
    public void onLoginPageLoaded(String signInButtonText) {
        if (helper.isFingerprintSignInSetUp()) {
            callback.startFingerprintAuthentication();
        }
    }

    public void processWebPageTitle(String title) {
        // The flag is worked out again from every title. A title containing "create" in any case,
        // such as "Create Account", sets it; any other title or null clears it. The screen is told
        // either way.
        createAccountFlow = title != null && title.toLowerCase().contains("create");
        callback.onStateChanged(createAccountFlow);
    }

    public void processWebViewEvent(String eventName) {
        // Every event name leads to the same session check.
        checkLoginState();
    }

    public void cancelFingerprint() {
        host.hideProgressDialog();
    }

    public void continueLogin() {
        checkLoginState();
    }

    public void checkLoginState() {
        // The token is looked up for the configured sign-in url, not the page currently shown.
        // With no url, the user is never seen as signed in.
        CharSequence session = url == null ? null : ModuleInitializer.INSTANCE.getSessionToken(url);
        // Web events and continueLogin both end here, and loggedIn keeps a token that is found
        // again from being reported twice.
        if (session != null && !loggedIn) {
            loggedIn = true;
            callback.onLoginSuccess(session.toString());
        }
    }
}
