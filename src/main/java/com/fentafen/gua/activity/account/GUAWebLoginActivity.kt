/*
 * Hosts a web login page in a WebView and passes the page's events to a LoginPresenter, which
 * drives the page back through two callback objects built here. onCreate reads the launch extras,
 * sets up the WebView with a client, a console logger and a JavaScript bridge named MobileClient,
 * and then builds the presenter with a page-host callback and a login callback. WebView lifecycle
 * events and bridge calls go to the presenter. The presenter asks back to load URLs or HTML, run
 * scripts, show message dialogs and start fingerprint authentication. On login success the session
 * id goes back to the caller as an OK result and the activity finishes.
 */
package com.fentafen.gua.activity.account

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.DialogFragment
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.mobile.gua.security.fingerprint.ui.FingerprintAuthDialogFragment
import app.mobile.gua.util.DialogFragmentHelper
import app.mobile.gua.util.LoginHelper
import lib.mobile.ui.IdResources
import lib.mobile.ui.LayoutResources
import lib.mobile.ui.util.DialogBuilder as MessageDialogBuilder
import lib.mobile.web.auth.session.ModuleInitializer
import com.fentafen.gua.activity.SecureActionBarActivity
import com.fentafen.gua.activity.account.presenter.LoginPresenter
import com.fentafen.gua.activity.account.presenter.PageEventHandler
import io.branch.referral.util.BranchEvent
import logging.DebugLogger

class GUAWebLoginActivity : SecureActionBarActivity(), FingerprintAuthDialogFragment.Listener {


    /**
     * Set in onCreate; every use goes through a safe call, so callbacks that arrive before then do
     * nothing.
     */
    private var webView: WebView? = null
    private var progressDialog2: ProgressDialog? = null
    /**
     * The message dialog now on screen; showMessageDialog dismisses and replaces it each time.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Built last in onCreate, so WebView and bridge callbacks that fire earlier are dropped by the
     * safe calls.
     */
    private var presenter: LoginPresenter? = null
    private lateinit var helper: LoginHelper
    /**
     * From the "isLogin" extra, false when absent; it is handed to the presenter.
     */
    private var isLogin: Boolean = false


    private val logTag = "GUA LOGIN"

    /**
     * Receives the presenter's login outcomes: fingerprint start, success and state changes.
     */
    private fun createLoginCallback(): LoginPresenter.Callback {
        return object : LoginPresenter.Callback {
            override fun startFingerprintAuthentication() {
                try {
                    // Below API 23 nothing happens here and continueLogin is not called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        DebugLogger.debug(getLogTag(), "loginPageLoaded startFingerPrintAuthentication")
                        val fragment: DialogFragment = FingerprintAuthDialogFragment()
                        // If the helper declines, no dialog is shown and the flow waits for the
                        // presenter's next step.
                        if (DialogFragmentHelper.shouldShowFingerprintDialog(this@GUAWebLoginActivity)) {
                            fragment.show(this@GUAWebLoginActivity.fragmentManager, "GUAWebLoginActivity_gua.FPAuthDlgFragment")
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while building or showing the dialog falls back to continuing
                    // the login without fingerprint.
                    DebugLogger.error(getLogTag(), DebugLogger.stackTraceOf(e))
                    val g = presenter
                    g?.continueLogin()
                }

            }


            override fun onLoginSuccess(sessionId: String) {

                ModuleInitializer.onUserLoggedIn()

                //branch.io for sign up/log in
                val sharedPreferenceslaunchBranch = getSharedPreferences("BRANCH_CLICKED", Context.MODE_PRIVATE)
                // Defaults to 0, so the Branch event is logged only when the stored flag is
                // exactly 1.
                val branchlink = sharedPreferenceslaunchBranch.getInt("branchlink", 0)
                if (branchlink == 1) {
                    // The presenter's create-account flag picks between the sign-up event and the
                    // plain login event.
                    if (LoginPresenter.isCreateAccountFlow()) {
                        val event = BranchEvent("context_data")
                        event.addCustomDataProperty(" create_account", "success")
                        event.addCustomDataProperty("loginStatus", "logged_in")
                        event.addCustomDataProperty("pageName", "myexample|createaccount|create_account")
                        event.logEvent(this@GUAWebLoginActivity)
                    } else {

                        val event = BranchEvent("context_data")
                        event.addCustomDataProperty(" loginStatus", "logged_in")
                        event.addCustomDataProperty("pageName", "myexample|login|login")
                        event.logEvent(this@GUAWebLoginActivity)
                    }
                }


                // The caller reads the session id from the result extras under "sessionID".
                val b = Bundle()
                b.putString("sessionID", sessionId)
                val returnIntent = Intent()
                returnIntent.putExtras(b)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }

            override fun onStateChanged(state: Boolean) {
            }
        }
    }


    /**
     * Lets the presenter drive the page: loads, script calls, user agent and dialogs.
     */
    private fun createWebViewHost(): PageEventHandler.Callback {
        return object : PageEventHandler.Callback {
            /**
             * The message is ignored; this routes to reloadLoginPage, which only calls
             * showProgress.
             */
            override fun showProgressDialog(message: String?) {
                reloadLoginPage(this@GUAWebLoginActivity)
            }

            /**
             * Posted to the UI thread because WebView methods must run there.
             */
            override fun callJavaScript(js: String?) {
                runOnUiThread { callJs(this@GUAWebLoginActivity, js) }
            }

            override fun setUserAgent(ua: String?) {
                webView?.settings?.userAgentString = ua
            }

            /**
             * Three separate try blocks, so a failure while dismissing an old dialog still lets
             * the new message show.
             */
            override fun showMessageDialog(msg: String?, title: String?, isError: Boolean?, loadHtmlPage: Boolean) {
                //hide dialogs
                try {
                    val ad: AlertDialog? = getAlertDialog(this@GUAWebLoginActivity)
                    if (ad != null && ad.isShowing == true) {
                        getAlertDialog(this@GUAWebLoginActivity)?.dismiss()
                        setAlertDialog(this@GUAWebLoginActivity,null as AlertDialog?)
                    }
                } catch (e1: Exception) {
                    DebugLogger.error(getLogTag(), DebugLogger.stackTraceOf(e1))
                }

                try {
                    val pd: ProgressDialog? = getProgressDialog(this@GUAWebLoginActivity)
                    if (pd != null && pd.isShowing == true) {
                        getProgressDialog(this@GUAWebLoginActivity)?.dismiss()
                        setProgressDialog(this@GUAWebLoginActivity,null as ProgressDialog?)
                    }
                } catch (e1: Exception) {
                    DebugLogger.error(getLogTag(), DebugLogger.stackTraceOf(e1))
                }

                try {
                    val builder = MessageDialogBuilder(this@GUAWebLoginActivity)
                    // A null or false isError uses the given title; only true forces "Error".
                    if (isError == true)
                        builder.setTitle("Error")
                    else
                        builder.setTitle(title)
                    // Not cancelable, so only the Ok button closes it; that button may also reload
                    // the HTML page.
                    builder.setMessage(msg).setCancelable(false).setNegativeButton("Ok") { di, id -> onOkClick(loadHtmlPage, this@GUAWebLoginActivity, di) }
                    setAlertDialog(this@GUAWebLoginActivity, builder.create())

                    getAlertDialog(this@GUAWebLoginActivity)?.show()
                } catch (e1: Exception) {
                    DebugLogger.error(getLogTag(), DebugLogger.stackTraceOf(e1))
                }

            }

            /**
             * The presenter's loadHtmlPage runs only when the dialog was opened with loadHtmlPage
             * set.
             */
            private fun onOkClick(loadHtmlPage: Boolean, activity: GUAWebLoginActivity, di: DialogInterface) {
                di.cancel()
                if (loadHtmlPage) {
                    getPresenter(activity)?.loadHtmlPage()
                }
            }

            override fun hideProgressDialog() {
                hideLoginProgress(this@GUAWebLoginActivity)
            }

            /**
             * clearCache(false) clears the in-memory cache and keeps disk files; a null URL loads
             * nothing.
             */
            override fun loadUrl(url: String?) {
                DebugLogger.debug(logTag, "loadUrl url= " + url)
                webView?.clearCache(false)
                if (url != null) {
                    getWebView(this@GUAWebLoginActivity)?.loadUrl(url)
                }
            }

            override fun loadHtml(data: String?) {
                runOnUiThread { loadHtmlData(this@GUAWebLoginActivity, data) }

            }

            override fun stopLoading() {
                runOnUiThread { logStopLoading(this@GUAWebLoginActivity) }
            }

            /**
             * Stops the current load, blanks the page and turns JavaScript off, then reloads 250
             * ms later with JavaScript back on.
             */
            private fun loadHtmlData(activity: GUAWebLoginActivity, data: String?) {
                DebugLogger.debug(logTag, "loadUrl loadHtmlData= " + data)
                getWebView(activity)?.stopLoading()
                getWebView(activity)?.loadUrl("about:blank")
                val settings = getWebView(activity)?.settings
                settings?.javaScriptEnabled = false
                // Handler() binds to the calling thread's looper; this runs inside runOnUiThread,
                // so the delayed restore also runs on the UI thread.
                Handler().postDelayed({
                    restoreHtml(activity, data)

                }, 250)
            }

            private fun restoreHtml(activity: GUAWebLoginActivity, data: String?) {
                val settings = getWebView(activity)?.settings
                settings?.javaScriptEnabled = true
                if (data != null)
                    // Loaded as it is, so '#' and '%' in the HTML are not read as URL syntax. If
                    // data is null, about:blank stays showing with JavaScript on again.
                    getWebView(activity)?.loadDataWithBaseURL(null, data, "text/html", null, null)
            }

            /**
             * Null or empty scripts are skipped. From KitKat, evaluateJavascript runs the script
             * and its result is dropped; earlier versions pass the string to loadUrl.
             */
            private fun callJs(activity: GUAWebLoginActivity, js: String?) {
                    DebugLogger.debug(logTag, "callJS js= " + js)
                    if (js != null && js != "") {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            getWebView(activity)?.evaluateJavascript(js, ValueCallback{s -> onJsEvaluated(s)})
                        else
                            getWebView(activity)?.loadUrl(js)
                }
            }

            private fun logStopLoading(activity: GUAWebLoginActivity) {
                DebugLogger.debug(logTag, "stopLoading()")
            }
            /**
             * Result of evaluateJavascript, left unused.
             */
            private fun onJsEvaluated(result: String?){}
        }

    }



    /**
     * Gives the callback objects access to the activity's private dialogs, presenter and WebView.
     */
    companion object Companion {
        /**
         * Intent extra key callers use to mark a launch from the landing page.
         */
        val fromLandingPage:String
            get() {
                return fromLandingPageExtra
            }

        private val fromLandingPageExtra = "GUAWebLoginActivity_from_landing_page"

        /**
         * Read in onCreate, where it is only logged.
         */
        private val autoLoginExtra = "GUAWebLoginActivity_gua.autoLogin"

        /** The extra that marks a launch from the landing page (the key of fromLandingPage). */
        fun getLaunchFlagKey(): String = fromLandingPage

        fun getAlertDialog(activity: GUAWebLoginActivity) : AlertDialog?{
            return activity.alertDialog
        }

        fun getPresenter(activity: GUAWebLoginActivity) : LoginPresenter? {
            return activity.presenter
        }

        fun getWebView(activity: GUAWebLoginActivity) : WebView? {
            return activity.webView
        }

        fun getProgressDialog(activity: GUAWebLoginActivity) : ProgressDialog? {
            return activity.progressDialog2
        }

        fun setAlertDialog(activity: GUAWebLoginActivity, ad: AlertDialog?) {
            activity.alertDialog = ad
        }
        fun setProgressDialog(activity: GUAWebLoginActivity, pd: ProgressDialog?) {
            activity.progressDialog2 = pd
        }

        /**
         * Delegates to the base activity's hideProgress.
         */
        fun hideLoginProgress(activity: GUAWebLoginActivity) {
            activity.hideProgress()
        }


        fun reloadLoginPage(activity: GUAWebLoginActivity) {
            activity.showProgress()
        }
    }

    /**
     * Fingerprint listener hook; the login resumes through the presenter.
     */
    override public fun onLoginRetry() {
        presenter?.continueLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here if the base class already began finishing, before any view or presenter is
        // set up.
        if (isFinishing) return

        helper = LoginHelper(this)

        setContentView(LayoutResources.activity_guaweb_login)

        // Stays "" with no extras; getString gives null when the "url" key is missing.
        var url: String? = ""
        val extras = intent.extras
        var autoLogin = false
        if (extras != null) {
            url = extras.getString("url")
            isLogin = extras.getBoolean("isLogin")
            autoLogin = extras.getBoolean(autoLoginExtra, false)
        }
        DebugLogger.debug(logTag, "autoLogin: " + autoLogin)
        // Cast to WebView, so the layout must hold a WebView under this id.
        webView = findViewById<View>(IdResources.guaweb) as WebView


        webView?.webViewClient = GUAWebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                DebugLogger.debug(getLogTag(), consoleMessage.messageLevel().name + " - " + consoleMessage.sourceId() + " - " + consoleMessage.lineNumber() + " - " + consoleMessage.message())
                // Returning true marks the console message as handled after it is logged.
                return true
            }
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Exposed to page scripts as window.MobileClient; on API 17 and up only
        // @JavascriptInterface methods are callable.
        webView?.addJavascriptInterface(JsBridge(), "MobileClient")

        // Set after the KitKat branch, so this cache mode is the one in effect on all versions.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        webView?.settings?.databaseEnabled = true
        webView?.settings?.domStorageEnabled = true

        val buildType = findViewById<TextView>(IdResources.build_type)
        // The build label is shown only in debug builds.
        if (DebugLogger.isDebug()) {
            buildType.setVisibility(View.VISIBLE)
            val sb = StringBuilder()
            sb.append("release").append(' ').append("10.14.0")
            buildType.setText(sb.toString())
        }

        // Built after the WebView is configured, because the host callback acts on it.
        presenter = LoginPresenter(createWebViewHost(), createLoginCallback(), this, helper, url, isLogin)
    }

    override fun onPause() {
        super.onPause()
        DebugLogger.log("GUAWebLoginActivity onPause()")
    }

    /**
     * Each resume, the first one after onCreate included, continues the login and then rechecks
     * its state.
     */
    override fun onResume() {
        super.onResume()
        DebugLogger.log("GUAWebLoginActivity onResume()")


        val extras = intent.extras

        presenter?.continueLogin()
        presenter?.checkLoginState()
    }

    override public fun onFingerprintSuccess() {
    }

    override public fun onFingerprintFailed() {
    }

    /**
     * Only a cancel is passed on; success and failure are no-ops here.
     */
    override public fun onFingerprintCancel() {
        presenter?.cancelFingerprint()
    }

    /**
     * Retries after 4000 ms on the looper of the thread that calls this.
     */
    override public fun scheduleRetry() {
        Handler().postDelayed({ retryLogin(this@GUAWebLoginActivity)}, 4000)
    }

    private fun retryLogin(activity: GUAWebLoginActivity) {
        activity.presenter?.continueLogin()
    }

    /**
     * Forwards WebView navigation, error and SSL events to the presenter.
     */
    inner class GUAWebViewClient : WebViewClient() {
        /**
         * The login state is checked before the presenter handles the finished URL.
         */
        public override fun onPageFinished(view: WebView?, url: String?) {
            presenter?.checkLoginState()
            presenter?.onPageFinished(url)
            super.onPageFinished(view, url)
        }

        /**
         * The base call runs first; the URL is then reported as loading and as started.
         */
        public override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            presenter?.onUrlLoading(url)
            presenter?.onPageStarted(url)
        }

        /**
         * A missing URL is passed as "".
         */
        public override fun onReceivedError(view: WebView?, req: WebResourceRequest?, rerr: WebResourceError?) {

            DebugLogger.debug(getLogTag(), "onReceivedError failingUrl " + req?.url)
            DebugLogger.debug(getLogTag(), "onReceivedError description " + rerr?.description)
            DebugLogger.debug(getLogTag(), "onReceivedError errorCode " + rerr?.errorCode)
            val p = presenter
            if (p != null) {
                p.onReceivedError(rerr?.errorCode, req?.url?.toString() ?: "")
            }
            // No super call: the base class would hand a main-frame error on to the legacy
            // callback below, and the presenter would hear it twice.
        }

        public override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,    error: SslError?) {
            if (DebugLogger.isDebug() && handler != null) {
                handler.proceed()
            } else {
                // Cancelled, so the load ends instead of hanging.
                handler?.cancel()
            }
        }

        /**
         * Overrides only when the presenter returns true; with no presenter the WebView loads the
         * URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            DebugLogger.debug(logTag, "shouldOverrideUrlLoadingNew url= " + url)
            return presenter?.shouldOverrideUrl(url) == true
        }

        /**
         * Pre-API-24 overload with the same rule as the request-based one above.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            DebugLogger.debug(logTag, "shouldOverrideUrlLoading url= " + url)
            return presenter?.shouldOverrideUrl(url) == true
        }

        /**
         * WebView calls this on a background thread, so these presenter calls run off the UI
         * thread. A null request becomes the string "null", and the default response lets the load
         * go on.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val url = request?.url.toString()
            DebugLogger.debug(logTag, "shouldInterceptRequestNew URL=" + url)
            presenter?.onUrlLoading(url)
            presenter?.onRequestIntercepted()
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Legacy callback; the base class also sends main-frame errors from the newer overload
         * here, which that overload avoids by skipping super.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            DebugLogger.debug(getLogTag(), "onReceivedError2 failingUrl " + failingUrl)
            DebugLogger.debug(getLogTag(), "onReceivedError2 description " + description)
            DebugLogger.debug(getLogTag(), "onReceivedError2 errorCode " + errorCode)
            presenter?.onReceivedError(errorCode, failingUrl)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * Its methods are called on the WebView's JavaScript thread, not the UI thread; only
     * processWebViewEvent hops to the UI thread.
     */
    inner class JsBridge {
        private val jsTag = "jsi:JavaBridge"

        @JavascriptInterface
        fun setUserCredentials(userName: String, passWord: String) {
            // Only the user name is logged; the password goes to the presenter unlogged.
            DebugLogger.debug(jsTag, "setUserCredentials userName= " + userName)
            presenter?.setUserCredentials(userName, passWord)
        }

        @JavascriptInterface
        fun setUserCredentialsFromCreateAccountScreen(userName: String, passWord: String, confirmPassword: String) {
            DebugLogger.debug(jsTag, "setUserCredentialsFromCreateAccountScreen userName= " + userName)
            presenter?.setUserCredentialsFromCreateAccountScreen(userName, passWord, confirmPassword)
        }

        @JavascriptInterface
        fun setRememberMe(rememberMe: String) {
            DebugLogger.debug(jsTag, "rememberMe = " + rememberMe)
            presenter?.setRememberMe(rememberMe)
        }


        @JavascriptInterface
        fun loginPageLoaded(signInButtonText: String) {
            DebugLogger.debug(jsTag, "loginPageLoaded signInButtonId= " + signInButtonText)
            presenter?.onLoginPageLoaded(signInButtonText)
        }

        @JavascriptInterface
        fun processWebPageTitle(title: String) {
            DebugLogger.debug(jsTag, "processWebPageTitle title= " + title)
            presenter?.processWebPageTitle(title)
        }

        @JavascriptInterface
        fun processWebViewEvent(data: String, eventName: String) {
            runOnUiThread { processEvent(data, eventName,this@GUAWebLoginActivity) }
        }

        private fun processEvent(data: String, eventName: String, activity: GUAWebLoginActivity) {
            DebugLogger.debug(jsTag, "processWebViewEvent() called object: " + data + " eventName: " + eventName)
            // Case-insensitive match, so data holding "WebView" or "webview" passes the event name
            // on; any other data is ignored.
            if (data.contains("webview", true)) {
                getPresenter(activity)?.processWebViewEvent(eventName)
            }
        }
    }

    /**
     * Tag used by the getLogTag() calls in this class.
     */
    override fun getLogTag(): String = "GUAWebLoginActivity"

}
