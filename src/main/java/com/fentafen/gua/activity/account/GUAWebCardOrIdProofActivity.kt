/*
 * Runs a card or ID proofing flow in a WebView, driven by a ProofController. onCreate reads the
 * url, endUrl and isCardProof extras and sets the title. It then configures the WebView and
 * creates and starts the controller with a WebEventListener. The controller calls back through
 * that listener to load pages or HTML, run scripts, show errors and stop loading. Page JavaScript
 * reaches the controller through JsBridge, and GUAWebViewClient passes URL checks, finished pages
 * and load errors to it. When a success page starts loading, the activity shows a toast and
 * finishes with RESULT_OK after 500 ms.
 */
package com.fentafen.gua.activity.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import com.fentafen.gua.activity.SecureActionBarActivity
import com.fentafen.gua.activity.account.proof.PageEventHandler
import com.fentafen.gua.activity.account.proof.ProofController

import common.mobile.wallet.utils.DialogHelper
import lib.mobile.ui.IdResources
import lib.mobile.ui.LayoutResources
import lib.mobile.ui.StringResources
import lib.mobile.ui.util.SdkInitializer
import lib.mobile.web.auth.session.ModuleInitializer

import logging.DebugLogger

class GUAWebCardOrIdProofActivity : SecureActionBarActivity() {

    companion object {
        /**
         * Runs once, when the class is first initialised, before any instance's onCreate.
         */
        init {
            SdkInitializer.initialize()
            SdkInitializer.initialize()
        }
    }

    /**
     * These stay null until onCreate assigns them, so every use goes through safe calls.
     */
    private var webView: WebView? = null
    private var titleView: TextView? = null
    private var proofController: ProofController? = null
    /**
     * Picks the title and the success wording; it stays false when the launching intent has no
     * extras.
     */
    private var cardProof: Boolean = false

    override fun getLogTag(): String = "GUAWebCardOrIdProofActivity"

    fun backButtonClicked(view: View) {
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base class has already begun finishing the activity, the layout, WebView and
        // controller are never set up.
        if (isFinishing) return
        setContentView(LayoutResources.activity_guaweb_card_proof)

        // Bundle.getString returns null for a missing key, so these can be null as well as empty
        // when passed to the controller.
        var url: String? = ""
        var endUrl: String? = ""

        val extras = intent.extras
        if (extras != null) {
            url = extras.getString("url")
            endUrl = extras.getString("endUrl")
            cardProof = extras.getBoolean("isCardProof")
        }

        titleView = findViewById<View>(IdResources.title) as TextView

        if (cardProof) {
            titleView?.text = getString(StringResources.card_proofing_page_title)
        } else {
            titleView?.text = getString(StringResources.efile_verify_button)
        }

        webView = findViewById(IdResources.guaweb)
        ModuleInitializer.initialize()
        // The client, settings and bridge are set before the controller starts, so loads it
        // requests right away go through the configured view.
        webView?.webViewClient = GUAWebViewClient()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setSupportZoom(false)
        // Page scripts reach JsBridge as window.MobileClient.
        webView?.addJavascriptInterface(JsBridge(), "MobileClient")
        webView?.settings?.setDatabaseEnabled(true)
        webView?.settings?.setDomStorageEnabled(true)

        // Remote debugging of the page is enabled only when debug logging is on and the device is
        // API 19 or higher.
        if (DebugLogger.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // listener is usable here even though it is declared below, because property initialisers
        // run when the object is constructed, before onCreate.
        proofController = ProofController(listener, this, url, endUrl)
        proofController?.start()
    }

    private val listener = WebEventListener()

    internal inner class JsBridge {
        private val logTag: String = "jsi:JavaBridge"

        /**
         * Called from JavaScript. Forwards the event to the controller when the data is "webview".
         *
         * @param data        Data sent by the page.
         * @param eventName   Name of the event.
         */
        @JavascriptInterface
        fun processWebViewEvent(data: String, eventName: String) {
            // JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the UI thread.
            runOnUiThread {
                DebugLogger.d(logTag, "processWebViewEvent() called object: $data eventName: $eventName")

                // Only "webview" in any letter case, such as "WebView", forwards the event name;
                // all other data values are dropped.
                if (data.equals("webview", ignoreCase = true)) {
                    proofController?.onWebViewEvent(eventName)
                }
            }
        }
    }

    /**
     * Web Event listener attached to the ProofController.
     *
     */
    inner class WebEventListener : PageEventHandler.Callback {

        override fun onSuccess(message: String?) {
            // The message argument is ignored; success only shows the progress indicator.
            showProgress()
        }

        /**
         * Show Card/ID/... activity information message
         */
        override fun showMessage(title: String?, message: String?, isError: Boolean?, hideProgress: Boolean) {
            // Only an explicit true shows a dialog, and the dialog receives just the title; null
            // or false shows nothing.
            if (isError == true) {
                DialogHelper.show(null, title, this@GUAWebCardOrIdProofActivity, null)
            }
        }

        /**
         * Load html stream data into web view
         *
         * @param htmlData Data to load.
         */
        override fun loadHtml(htmlData: String?) {
            DebugLogger.d(logTag, "loadUrl loadHtmlData= $htmlData")
            if (htmlData != null) {
                // A null HTML string is skipped instead of being passed to loadData.
                webView?.loadData(htmlData, "text/html", null)
            }
        }

        /**
         * Load a Url into the web view
         *
         * @param url String.
         */
        override fun loadUrl(url: String?) {
            DebugLogger.d(logTag, "loadUrl url= $url")
            if (url == null)
                return

            webView?.loadUrl(url)
        }

        /**
         * Stop loading the web view
         */
        override fun stopLoading() {
            // Posted to the UI thread so the controller may call it from any thread; the view is
            // also hidden, so a partly loaded page is not left showing.
            runOnUiThread {
                DebugLogger.d(logTag, "stopLoading()")
                webView?.stopLoading()
                webView?.visibility = View.INVISIBLE
            }
        }

        fun navigateForward2(intent: Intent?) {

            DebugLogger.d(logTag, "navigateForward()")
            // The result is set before finish() so the calling activity receives RESULT_OK and the message.
            setResult(Activity.RESULT_OK, Intent().putExtra("message", (if (cardProof) "Card" else "ID") + " proof succeeded."))
            // With a null intent, the activity only returns its result and closes.
            if (intent != null) {
                startActivity(intent)
            }
            finish()
        }

        override fun setUserAgent(agent: String?) {
            webView?.settings?.userAgentString = agent
        }

        /**
         * Evaluate script in the web view
         * @param script
         */
        override fun evaluateScript(script: String?) {

            runOnUiThread {
                // Null or empty scripts are skipped. Below KitKat the script goes to loadUrl, so
                // it runs only if written as a javascript: URL.
                if (script != null && script != "") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView?.evaluateJavascript(script) { value ->

                            // Callback invoked when JS executes; the result is ignored.
                        }
                    } else {
                        webView?.loadUrl(script)
                    }
                }
            }
        }

        override fun hideProgressDialog() {
            hideProgress()
        }
    }

    /**
     * Web View Client
     *
     */
    inner class GUAWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
            DebugLogger.d(logTag, "shouldOverrideUrlLoading url= $url")
            // A null controller or a false answer gives false, so the WebView loads the URL
            // itself.
            return proofController?.shouldOverrideUrl(url) == true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            DebugLogger.d(logTag, "onPageStarted url= $url")

            // Success is detected as the page starts loading, and that page is hidden and stopped.
            if (proofController?.isSuccessPage(url) == true) {

                webView?.visibility = View.INVISIBLE
                webView?.stopLoading();

                // A toast is a view containing a quick little message for the user.
                var message = "Card "
                if (!cardProof) {
                    message = "ID "
                }
                val toast = Toast.makeText(this@GUAWebCardOrIdProofActivity, message + " Proof succeeded.", Toast.LENGTH_SHORT)
                toast.show()

                // Created on the UI thread, where onPageStarted runs, so the delayed call also
                // runs there.
                val h = Handler()
                // The 500 ms delay lets the toast appear before the activity finishes.
                h.postDelayed({

                    listener.navigateForward2(null)
                }, 500)
            }
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            DebugLogger.d(logTag, "onPageFinished url= $url")
            // Each finished page URL goes to the controller.
            proofController?.pageFinished(url)
            super.onPageFinished(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            DebugLogger.e(logTag, "onReceivedSslError primaryError " + error.primaryError)
            // Only the primary error code is logged; the base class decides whether the load goes
            // on.
            super.onReceivedSslError(view, handler, error)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError) {
            DebugLogger.e(logTag, "onReceivedError1 errorCode " + error.errorCode)
            // A missing request or URL is reported as an empty string.
            proofController?.reportError(error.errorCode, request?.url?.toString() ?: "")
            // No super call: the base class would hand a main-frame error on to the legacy
            // callback below, and the error would be reported twice.
        }

        /**
         * The older error callback, still used by WebView on devices before API 23.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            DebugLogger.e(logTag, "onReceivedError2 errorCode " + errorCode)
            proofController?.reportError(errorCode, failingUrl)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
