/*
 * Runs a login page in a WebView and hands a session token back to the caller. onCreate clears
 * session cookies, configures the WebView and its client, and then loads the login page. The
 * client shows the progress bar while a page loads and hides it when the page finishes or an SSL
 * error cancels the load. After each finished page, the client passes the page URL to
 * finishWithToken, which asks ModuleInitializer for a token. When a token is present,
 * finishWithToken sets it as the result and finishes the activity.
 */
package com.fentafen.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import lib.mobile.ui.IdResources;
import lib.mobile.ui.LayoutResources;
import lib.mobile.web.auth.session.ModuleInitializer;

/**
 * @Description : Basic web view activity to show the login page
 */
public final class GUAActivity extends AppCompatActivity {

    /**
     * Both views come from the layout in onCreate and are null if the layout lacks those ids, so
     * every use of them is null-guarded.
     */
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * method called from webview on page finished
     *
     * @param url the loaded page url
     * @return always false; the activity finishes with the token when the url yields one
     */
    private boolean finishWithToken(String url) {
        // getSessionToken decides whether this URL carries a token; a null or empty result leaves
        // the activity open for the next page.
        CharSequence token = ModuleInitializer.INSTANCE.getSessionToken(url);
        if (token != null && !(token.length() == 0)) {
            Bundle bundle = new Bundle();
            // The token is prefixed, so a token abc is returned as "Token:abc" under the key
            // myAccountSessionId.
            bundle.putString("myAccountSessionId", "Token:" + token );

            Intent returnIntent = new Intent();
            returnIntent.putExtras(bundle);

            // RESULT_OK and the extras are set before finish() so the caller receives them; a page
            // that yields no token sets no result here.
            setResult(RESULT_OK, returnIntent);
            finish();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_login);

        webView = (WebView)findViewById(IdResources.webview);
        progressBar = (ProgressBar)findViewById(IdResources.progress);
        // The old session's cookies are cleared before loadUrl below, so none is sent with the login.
        clearSessionCookies();
        WebSettings webSettings = null;
        if (webView != null) {
            webSettings = webView.getSettings();
        }
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
        if (webView != null) {
            webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setAppCacheEnabled(false);
            }
        }
        if (webView != null) {
            webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setSupportZoom(false);
            }
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // 19 is KITKAT; below it this cache mode is not applied.
        if (sdkVersion>= 19)  {
            if (webView == null) {
                webSettings = null;
            } else {
                webSettings = webView.getSettings();
            }
            if (webSettings != null) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        if (webView != null) {
            // Passing true also deletes the disk cache files, not only the in-memory cache.
            webView.clearCache(true);
        }
        if (webView != null) {
            // The client is installed before loadUrl below, so the first page's start and finish
            // callbacks already reach it.
            webView.setWebViewClient(new EOWebViewClient());
        }
        if (webView == null) {
            webSettings = null;
        } else {
            webSettings = webView.getSettings();
        }
        // This runs after the KitKat branch above, so the no-cache mode is the one in effect when
        // loading begins.
        if (webSettings != null) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (webView == null) {
            webSettings = null;
        } else {
            webSettings = webView.getSettings();
        }
        if (webSettings != null) {
            webSettings.setDatabaseEnabled(true);
        }
        if (webView == null) {
            webSettings = null;
        } else {
            webSettings = webView.getSettings();
        }
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
        }
        if (webView == null) {
            webSettings = null;
        } else {
            webSettings = webView.getSettings();
        }
        if (webSettings != null) {
            // The agent string is the same value sent as the hrbuid query parameter of the login
            // URL below.
            webSettings.setUserAgentString("EXAMPLE-MOBILE-ANDROID-PHONE-MYAPP-FINGERPRINT");
        }
        if (webView != null) {
            webView.loadUrl("https://myaccountqa.example/mytax/login?hrbuid=EXAMPLE-MOBILE-ANDROID-PHONE-MYAPP-FINGERPRINT");
        }
    }


    private static void clearSessionCookies() {
        try {
            // On LOLLIPOP and later the removal runs asynchronously and its result goes to an
            // empty callback; older versions use the synchronous call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(removed -> { });
            } else {
                CookieManager.getInstance().removeSessionCookie();
            }
        } catch (Exception e) {
            // Clearing the cookies is best effort only.
        }
    }

    /**
     * As an inner class it reads the activity's progressBar and calls finishWithToken directly.
     */
    public final class EOWebViewClient extends WebViewClient {
        public EOWebViewClient() {
            super();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Shown on each page start; onPageFinished or onReceivedSslError hides it again.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // checkNotNullParameter throws NullPointerException on a null argument, so all three
            // arguments must be present.
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(handler, "handler");
            Intrinsics.checkNotNullParameter(error, "error");
            // The failing request is cancelled, so the load ends instead of hanging.
            handler.cancel();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself, so each redirect of
            // the login flow ends in onPageFinished and the token check.
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Runs after every finished page; the first URL that yields a token finishes the
            // activity, and any other URL changes nothing.
            finishWithToken(url);
            super.onPageFinished(view, url);
        }
    }
}
