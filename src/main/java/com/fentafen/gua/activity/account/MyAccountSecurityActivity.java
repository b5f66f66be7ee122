/*
 * Shows an account security web page whose URL comes from the "url" extra and lets a presenter
 * drive it. onCreate configures the WebView, its client and a JavaScript bridge, then creates
 * MyAccountSecurityPresenter with this activity as its ViewCallback and starts it. The presenter
 * answers back through loadUrl, showLoading and showAlert. The client reports every resource
 * request URL to the presenter and toggles the inherited progress holder on page start, page
 * finish and cancelled SSL errors. The toolbar, the back button and the alert's button all end in
 * closeScreen, which returns RESULT_OK with a closing message.
 */
package com.fentafen.gua.activity.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fentafen.gua.activity.SecureActionBarActivity;
import com.fentafen.gua.activity.account.presenter.MyAccountSecurityPresenter;

import kotlin.jvm.internal.Intrinsics;
import lib.mobile.ui.IdResources;
import lib.mobile.ui.LayoutResources;
import lib.mobile.ui.StringResources;
import lib.mobile.ui.util.DialogBuilder;
import lib.mobile.ui.util.SdkInitializer;
import lib.mobile.web.auth.session.ModuleInitializer;
import logging.DebugLogger;

public final class MyAccountSecurityActivity extends SecureActionBarActivity implements MyAccountSecurityPresenter.ViewCallback {

    private WebView webView;

    private MyAccountSecurityPresenter presenter;

    private AlertDialog alertDialog;

    /**
     * Static accessor the inner client uses to reach the presenter; it returns null until onCreate
     * has created one.
     */
    public static final MyAccountSecurityPresenter getPresenter(MyAccountSecurityActivity activity) {
        return activity.presenter;
    }

    /**
     * Stops any load in progress before closeScreen sets the result and finishes.
     */
    private void onNavigationClicked(View view) {
        if (null != this.webView) {
            this.webView.stopLoading();
        }
        this.closeScreen();
    }

    /**
     * Unlike the toolbar path, this does not stop the WebView; a null view throws
     * NullPointerException from the check.
     */
    public final void backButtonClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.closeScreen();
    }

    @Override
    public void loadUrl(String url) {

        Intrinsics.checkNotNullParameter(url, "url");
        DebugLogger.logDebug(this.getLogTag(), "loadUrl Url -> " + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
        // The progress holder is shown right after the load is requested, and the client's
        // onPageFinished hides it again.
        showLoading("");
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished a blocked activity; returning here means the
        // layout, WebView and presenter are never set up in that case.
        if (isFinishing()) {
            return;
        }
        setContentView(LayoutResources.activity_my_account_security_web);
        ((TextView) findViewById(IdResources.title)).setText(StringResources.gua_security_page_title);
        Bundle bundle = getIntent().getExtras();
        // Without extras the URL is empty; with extras but no "url" key, Bundle.getString yields
        // null, and that null goes to the presenter.
        String url = bundle != null ? bundle.getString("url") : "";
        this.webView = findViewById(IdResources.webview);
        if (webView != null) {
            webView.setWebViewClient(new MyAccoutSecurityWebViewClient());
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setUserAgentString(SdkInitializer.INSTANCE.getUserAgent());
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead of
                // the cache.
                webSettings.setCacheMode(2);
            }
        }
        // Hardware layer from KITKAT on, software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, (android.graphics.Paint) null);
            }
        }
        else {
            if (webView != null) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, (android.graphics.Paint) null);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setSupportZoom(false);
            }
        }
        if (webView != null) {
            // Page scripts reach the bridge object under the name AndroidJSBridge and call its
            // processWebViewEvent method.
            webView.addJavascriptInterface(new JsBridge(), "AndroidJSBridge");
        }
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setGeolocationEnabled(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView
                .getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView
                .getSettings();
            if (webSettings != null) {
                // Geolocation data is stored under the app's private files directory.
                webSettings.setGeolocationDatabasePath(this.getFilesDir().getPath());
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView
                .getSettings();
            if (webSettings != null) {
                webSettings.setDatabaseEnabled(true);
            }
        }
        if (webView != null) {
            WebSettings webSettings = webView
                .getSettings();
            if (webSettings != null) {
                webSettings.setDomStorageEnabled(true);
            }
        }
        // Remote debugging of page content is turned on only for debug builds on KITKAT and later.
        if (DebugLogger.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Runs after all local settings above and receives the WebView as is, even when it is
        // null.
        ModuleInitializer.INSTANCE.configureWebView(this.webView);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // getToolbar() returns the base class field, so the listener is set only when that
            // field is non-null.
            toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        }
        // The presenter is created once per activity instance; it receives this activity twice,
        // once as itself and once as its ViewCallback, plus the URL read above.
        if (presenter == null) {
            this.presenter = new MyAccountSecurityPresenter(this, this, url);
        }
        MyAccountSecurityPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            // What the presenter loads or shows after start() comes back through the ViewCallback
            // methods of this activity.
            currentPresenter.start();
        }
    }

    @Override
    protected void onResume() {
        // The title is set on every resume, before super.onResume logs the resume with the log
        // tag.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(this.getString(StringResources.gua_security_page_title));
        }
        super.onResume();
    }

    public void onPageLoaded() {
        hideProgress();
    }

    @Override
    public void showLoading(String message) {
        // The message is only null-checked, because the shared progress holder has no text to
        // show.
        Intrinsics.checkNotNullParameter(message, "message");
        showProgress();
    }

    @Override
    public void showAlert(String message, String title, String buttonText) {
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        // Any visible alert is dismissed first, so only the newest one stays on screen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        DialogBuilder alertDialogBuilder = new DialogBuilder(this);
        alertDialogBuilder
            .setTitle(title);
        alertDialogBuilder
            .setMessage(message);
        // Because the alert is not cancelable, back or an outside tap cannot dismiss it; its
        // button is the only way out, and it closes the whole screen.
        alertDialogBuilder
            .setCancelable(false)
            .setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDialogCancelled(MyAccountSecurityActivity.this, dialog, which);
                }
            });
        alertDialog = alertDialogBuilder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /** Closing the security page answers its caller. */
    @Override
    protected void closeScreen() {
        // Every exit path runs through here, so the caller gets RESULT_OK with the same message
        // whichever way the page was left.
        setResult(RESULT_OK, new android.content.Intent().putExtra("message", "Security page closed."));
        super.closeScreen();
    }

    private static void onDialogCancelled(MyAccountSecurityActivity activity, DialogInterface dialog, int id) {
        // Cancels the dialog first, then takes the same closing path as the back button, which
        // does not stop the WebView.
        dialog.cancel();
        activity.closeScreen();
    }

    @Override
    protected String getLogTag() {
        return "MyAccSecActivity";
    }

    public final class MyAccoutSecurityWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            DebugLogger.logDebug(MyAccountSecurityActivity.this.getLogTag(), "onPageFinished URL=" + url);
            super.onPageFinished(view, url);
            // Hides the progress holder after each finished page, including redirects.
            MyAccountSecurityActivity.this.onPageLoaded();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with onPageFinished, so the holder stays visible for the whole load.
            showLoading("");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            DebugLogger.logInfo(MyAccountSecurityActivity.this.getLogTag(), "onReceivedSslError");
            if (DebugLogger.isDebug() && null != handler) {
                handler.proceed();
            } else if (null != handler) {
                // Cancelled, so the load ends instead of hanging.
                handler.cancel();
                // Hides the progress holder that onPageStarted showed.
                hideProgress();
            }
        }

        @Override
        @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url;
            if (null == request) {
                url = null;
            }
            else {
                Uri uri = request.getUrl();
                if (null == uri) {
                    url = null;
                }
                else {
                    url = uri.toString();
                }
            }
            // A null request or URI becomes an empty string, so the presenter always receives a
            // non-null URL.
            if (url == null) {
                url = "";
            }
            String tempURL = url;
            DebugLogger.logDebug(MyAccountSecurityActivity.this.getLogTag(), "shouldInterceptRequest request.getUrl()=" + tempURL);
            if (getPresenter(MyAccountSecurityActivity.this) != null) {
                MyAccountSecurityPresenter presenter = getPresenter(MyAccountSecurityActivity.this);
                if (presenter != null) {
                    presenter.onRequestIntercepted(tempURL);
                }
            }
            // The default returns null, so the WebView fetches the resource normally and the
            // presenter only observes requests.
            return super.shouldInterceptRequest(view, request);
        }

    }

    /**
     * Receives events from page scripts; WebView calls its methods on a background thread, so the
     * work is posted to the UI thread.
     */
    public final class JsBridge {

        private final String tag = "jsi:JavaBridge";

        /**
         * Only logs the data and event name, on the UI thread.
         */
        private void dispatchEvent(String data, String eventName) {
            DebugLogger.logDebug(this.tag, "processWebViewEvent() called object: " + data + " eventName: " + eventName);
        }

        @JavascriptInterface
        public final void processWebViewEvent(String data, String eventName) {
            // A null argument from the page throws NullPointerException here, before anything is
            // posted.
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    dispatchEvent(data, eventName);
                }

            });
        }

    }


}
