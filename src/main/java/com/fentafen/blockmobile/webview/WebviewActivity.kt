/*
 * Hosts a WebView for a URL passed in the launching intent and reports each way out to the caller
 * through setResult and finish. onCreate reads the extras, configures the WebView, and builds a
 * WebviewPresenter from the URL and the close-check flag. The inner WebViewClient watches page
 * starts, requests, navigations and page finishes for marker strings, and finishes the activity
 * with different extras for each. It also injects localStorage values and keeps a cookie token for
 * later downloads. The chrome client opens a file picker whose answer returns through
 * onActivityResult, and a JavaScript bridge saves base64 blobs and opens them in a viewer.
 */
package com.fentafen.blockmobile.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

import statement.LayoutIds
import statement.StatementManager
import statement.StyleIds
import statement.ViewIds

import mvp.LoadConfig
import mvp.Presenter
import mvp.WebviewPresenter
import mvp.WebviewView

import config.ConfigHolder
import setup.WebViewSetup
import agent.UserAgentProvider
import codec.Base64Decoder
import analytics.AnalyticsLog

class WebviewActivity : AppCompatActivity(), WebviewView {

    companion object

    private var logo: ImageView? = null
    private var webView: WebView? = null
    private var progressLayout: RelativeLayout? = null
    /**
     * Set only from a file picker result that came back with a URI.
     */
    private var fileUri: Uri? = null
    /**
     * The whole cookie string for the URL that last finished loading, or null when the
     * CookieManager has none for it.
     */
    private var cookies: String? = null
    /**
     * The text after the first '=' of the first cookie piece containing TCOAUTH.
     * shouldOverrideUrlLoading needs it to be non-empty before it starts a DisplayReturnPdf
     * download.
     */
    private var tcoAuth: String? = null
    private var presenter: Presenter? = null
    /**
     * The page's pending file input request. It must be answered exactly once and then cleared, or
     * the page cannot open the picker again.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Parsed from the localStorageVars extra. Its entries are written into the page's localStorage
     * on every page start.
     */
    private var localStorageVars: JSONObject? = null
    /**
     * Becomes true once any request URL contains &usertype=apptftp. It is never reset, and it
     * decides what the dashboard finish returns.
     */
    private var isAppTftp = false
    private var isBiometricLogin = false

    /**
     * Any page whose URL contains this text closes the activity and hands that URL back to the
     * caller.
     */
    private val closeUrlScheme = "myblock::WEBVIEW::CLOSE"
    /**
     * Passed to presenter.shouldOverrideUrl on every navigation. The disableHomeCloseCheck extra
     * goes into LoadConfig instead and does not change this field.
     */
    private var homeCloseCheckEnabled = true

    /**
     * start runs on every call, so each presenter set here is started immediately.
     */
    override fun setPresenter(presenter: Presenter) {
        this.presenter = presenter
        this.presenter?.start()
    }

    /**
     * Takes a View so it can serve as a click handler. It behaves exactly like the back button.
     */
    fun backButtonClicked(view: View) {
        onBackPressed()
    }

    override fun displayWebView(url: String) {
        AnalyticsLog.log(logTag, "displayWebView url= $url")
        webView?.loadUrl(url)
    }

    /**
     * A null value leaves the progress layout as it is.
     */
    override fun setProgressVisible(visible: Boolean?) {
        visible?.let {
            if (it) showProgressDialog() else hideProgressDialog()
        }
    }

    /**
     * Only the biometric path returns data. A null deleted flag is sent as false, and the other
     * path ends like a plain back press.
     */
    override fun finishWithResult(
        deleted: Boolean?,
        fromBiometricLogin: Boolean,
    ) {
        if (fromBiometricLogin) {
            val data = Intent()
            data.putExtra("deleted", deleted == true)
            setResult(RESULT_OK, data)
            finish()
        } else onBackPressed()
    }

    /**
     * Only request code 1001 comes from the file chooser. A result is delivered only when the
     * picker returns RESULT_OK with a URI, and the check below answers every other outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                fileUri = data?.data
                if (fileUri != null) {
                    if (filePathCallback == null) {
                        return
                    }

                    var results: Array<Uri>? = null

                    // Check that the response is a good one
                    if (resultCode == Activity.RESULT_OK) {
                        val resultUri = data?.data
                        if (resultUri != null) {
                            results = arrayOf(resultUri)
                        }
                    }

                    filePathCallback?.onReceiveValue(results)
                    filePathCallback = null
                }
            }
        }
        // A cancelled or empty choice still answers the page, or its file input stops working.
        if (requestCode == 1001 && filePathCallback != null) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Back never steps through the WebView history. It always closes the activity with RESULT_OK
     * and no data, so the caller cannot tell it apart from other plain closes.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityWebview)

        val title = findViewById<TextView>(ViewIds.title)
        logo = findViewById(ViewIds.logo)
        title.setText(StyleIds.defaultTitle)

        // Stays empty when there are no extras, and becomes null when extras exist without a url
        // key.
        var url: String? = ""
        val titleString: String?
        var disableHomeCloseCheck = false
        var hideClose: Boolean
        val extras = intent.extras
        if (extras != null) {
            url = extras.getString("url")
            titleString = extras.getString("title", null)
            disableHomeCloseCheck = extras.getBoolean("disableHomeCloseCheck", false)
            hideClose = extras.getBoolean("hideClose", false)
            isBiometricLogin = extras.getBoolean("isBiometricLogin", false)

            val closeLayout = findViewById<RelativeLayout>(ViewIds.closeLayout)
            if (hideClose) {
                closeLayout.visibility = View.GONE
            }

            // A string that is not a valid JSON object makes the JSONObject constructor throw
            // JSONException out of onCreate.
            val storageVars = extras.getString("localStorageVars")
            if (storageVars != null) {
                localStorageVars = JSONObject(storageVars)
            }
        } else {
            titleString = ""
        }

        webView = findViewById(ViewIds.webView)
        // The title bar shows only for a non-empty title; a missing or empty title hides it.
        if (titleString != null && titleString.isNotEmpty()) {
            title.text = titleString
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }

        progressLayout = findViewById(ViewIds.progressLayout)

        // The clients are attached before any load, so the first page already goes through the
        // file chooser and the URL checks below.
        webView?.webChromeClient = FileChooserChromeClient()
        webView?.webViewClient = MyAccoutSecurityWebViewClient()
        webView?.settings?.setUserAgentString(UserAgentProvider.userAgent())
        webView?.settings?.javaScriptEnabled = true
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView?.settings?.setSupportZoom(false)
        webView?.settings?.setGeolocationEnabled(true)
        webView?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        webView?.settings?.setGeolocationDatabasePath(filesDir.path)

        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        webView?.settings?.databaseEnabled = true
        webView?.settings?.domStorageEnabled = true
        // Enable chrome dev tools remote web debugging
        if (AnalyticsLog.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        WebViewSetup.configure(webView)

        // The url and the disableHomeCloseCheck flag from the extras reach the presenter inside
        // LoadConfig. This activity is passed both as the first argument and as the view.
        presenter = WebviewPresenter(
            this,
            ConfigHolder.config,
            LoadConfig(url, disableHomeCloseCheck),
            this
        )

        // Page script calls this as javascript_bridge.downloadBlob(data, isPdf, name), so the name
        // must match what the pages use.
        webView?.addJavascriptInterface(BlobDownloadBridge(), "javascript_bridge")
    }

    private val logTag: String
        get() = "WebviewActivity"

    fun hideProgressDialog() {
        progressLayout?.visibility = View.GONE
    }

    fun showProgressDialog() {
        progressLayout?.visibility = View.VISIBLE
    }

    inner class FileChooserChromeClient : WebChromeClient() {
        /**
         * Returning true tells the WebView that the stored callback will be answered later, in
         * onActivityResult.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            this@WebviewActivity.filePathCallback = filePathCallback
            webView?.settings?.setAllowFileAccess(true)
            val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
            // Any MIME type is accepted, so the picker lists every openable file.
            contentIntent.type = "*/*" // can change to accept only certain file types
            this@WebviewActivity.startActivityForResult(
                Intent.createChooser(contentIntent, "File Chooser"),
                1001
            )
            return true
        }
    }

    /**
     * The implementation of this interface will be exposed as the following named object to the JavaScript in the webview: javascript_bridge
     */
    private inner class BlobDownloadBridge {
        @JavascriptInterface
        @Throws(IOException::class)
        fun downloadBlob(base64data: String, isPdf: Boolean, filename: String) {
            // A data URL such as data:application/pdf;base64,PAYLOAD keeps only the piece after
            // its first comma. Plain base64 with no comma is decoded as it is.
            var transformed = base64data
            if (transformed.indexOf(",") != -1) {
                val split = transformed.split(",")
                transformed = split[1]
            }
            val b64 = Base64Decoder()

            val stream =
                b64.decode(transformed.toByteArray(Charsets.UTF_8))
            // Only the file name is used so the file stays inside the files directory
            val fullPath = "${filesDir.absolutePath}/${File(filename).name}"
            val file = File(fullPath)
            // An existing file with the same name is overwritten.
            FileOutputStream(file).use { fos ->
                fos.write(stream)
                fos.flush()
            }

            // Intent to launch PDF or CSV viewer
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority packageName.fileprovider must match a FileProvider declared for this
            // app whose paths cover filesDir. Otherwise getUriForFile throws
            // IllegalArgumentException.
            val currentUri = FileProvider.getUriForFile(
                this@WebviewActivity, "$packageName.fileprovider", file
            )
            // Anything that is not a PDF is labelled as a spreadsheet type, whatever its real
            // contents.
            if (isPdf) {
                intent.setDataAndType(currentUri, "application/pdf")
            } else {
                intent.setDataAndType(currentUri, "application/vnd.ms-excel")
            }
            // With no app able to view the type, startActivity throws ActivityNotFoundException
            // back into the bridge call.
            startActivity(intent)
        }
    }

    inner class MyAccoutSecurityWebViewClient : WebViewClient() {
        /**
         * Cookies are read first, so tcoAuth is refreshed before the URL checks can finish the
         * activity. An hrb-ddo URL wins over the dashboard check, and the progress layout is
         * hidden on every path.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Uri.parse("")
            AnalyticsLog.log("onPageFinished", url)
            cookies = CookieManager.getInstance().getCookie(url)
            if (!cookies.isNullOrEmpty()) {
                getTcoAuthFromUrl(cookies!!)
            }
            if (url.toString().contains("hrb-ddo")) {
                val queryUri = Uri.parse(url.toString())
                val intent = Intent()
                intent.putExtra("ddo", true)
                // Each query key maps to its first value. For example, ?a=1&b=2 becomes {a=1,
                // b=2}, sent as a serializable HashMap extra.
                intent.putExtra("details", getQueryKeyValueMap(queryUri))
                setResult(RESULT_OK, intent)
                finish()
            } else if (url.toString().contains("#/myb-dashboard")) {
                if (isAppTftp) {
                    val data = Intent()
                    data.putExtra(".comappt", true)
                    // Only the cookie piece containing _mytax_s is returned, with its name still
                    // attached. It is an empty string when no piece matches.
                    data.putExtra("Cookie", getCookie(cookies))
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            hideProgressDialog()
        }

        /**
         * The close check comes before the localStorage step, so a close URL never gets values
         * injected.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // Check to see if we reached the close Url
            if (url != null && url.contains(closeUrlScheme)) {
                val data = Intent()
                data.putExtra(
                    "returnCloseUrlString",
                    url
                )
                setResult(RESULT_OK, data)
                finish()
            } else {
                // Place Local Storage Vars
                localStorageVars?.let {
                    val keys = it.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        try {
                            val value = it[key]
                            // Place the local storage Var
                            webView?.loadUrl("""javascript:localStorage.setItem(${JSONObject.quote(key)},${JSONObject.quote(value.toString())});""")
                        } catch (e: JSONException) {
                            AnalyticsLog.error("Could not set Local Storage Var", e.message)
                        }
                    }
                }
            }

            // This runs even after finish on the close path, so the spinner is shown for every
            // page start.
            showProgressDialog()
        }

        /**
         * The WebView calls this off the UI thread. Returning the super result lets the request
         * load normally, so a matching download runs in addition to the page's own request.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            // The URL is lowercased, so matching ignores case, and the lowercased URL is what gets
            // passed to the download.
            val contUrl = request?.url.toString().lowercase()
            request?.let {
                // URLs with &js=download are left alone, so the page can handle those downloads
                // itself.
                if ((contUrl.contains("/download/csv?") || contUrl.contains("/download/pdf?")) &&
                    !contUrl.contains("&js=download")
                ) {
                    AnalyticsLog.log("shouldInterceptRequest request=", request.url.toString())
                    StatementManager.INSTANCE.download(
                        contUrl, applicationContext,
                        null
                    )
                } else if (contUrl.contains("&usertype=apptftp")) {
                    val data = Intent()
                    data.putExtra(".comappt", true)
                    isAppTftp = true
                    if (isBiometricLogin) {
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }

            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Checks run in order. A PDF extension is handed to another app and consumed,
         * DisplayReturnPdf links start a token download, and show-ssm finishes with a flag. Last,
         * the presenter decides whether the WebView skips the load.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            val url = request?.url.toString()
            AnalyticsLog.log("shouldOverrideUrlLoading MAA=", url)
            if (isPdf(url)) {
                handlePdf(url)
                return true
            }
            if (url.contains("DisplayReturnPdf.hrbx?")) {
                if (!tcoAuth.isNullOrEmpty()) {
                    StatementManager.INSTANCE.download(
                        url, applicationContext,
                        tcoAuth
                    )
                }
            }
            if (url.contains("show-ssm")) {
                val data = Intent()
                data.putExtra("show-ssm", true)
                setResult(RESULT_OK, data)
                finish()
            }
            return presenter != null && presenter?.shouldOverrideUrl(
                url,
                homeCloseCheckEnabled
            ) == true
        }

        /**
         * The load is cancelled on any certificate error, so such pages never display, and the
         * spinner is hidden because the load is abandoned.
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?,
        ) {
            handler?.cancel()
            hideProgressDialog()
        }

        /**
         * The URL is opened by another app as a PDF rather than loaded in this WebView.
         */
        private fun handlePdf(url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "application/pdf")
            startActivity(intent)
        }

        private fun isPdf(url: String): Boolean = getExtension(url) == "pdf"

        /**
         * Returns the text after the last dot, lowercased. split always returns at least one
         * piece, so a URL with no dot comes back whole.
         */
        private fun getExtension(url: String): String {
            val lowerCase = url.lowercase()
            val parts = lowerCase.split('.')

            return if (parts.isNotEmpty()) {
                parts[parts.size - 1]
            } else {
                ""
            }
        }

        /**
         * For example, "a=1; TCOAUTH=xyz; b=2" yields xyz. Only the first matching piece is used,
         * and only the text between its first and second '='.
         */
        private fun getTcoAuthFromUrl(cookies: String) {
            for (infos in cookies.split(";".toRegex())) {
                if (infos.contains("TCOAUTH")) {
                    val info = infos.split("=".toRegex())
                    tcoAuth = info[1]
                    break
                }
            }
        }

        private fun getQueryKeyValueMap(uri: Uri): HashMap<String, String> {
            val keyValues = HashMap<String, String>()
            val queryParameterNames = uri.queryParameterNames
            for (key in queryParameterNames) {
                val value = uri.getQueryParameter(key) as String
                keyValues[key] = value
            }
            return keyValues
        }

        private fun getCookie(cookies: String?): String {
            var mytax = ""
            for (cooky in Pattern.compile(";").split(cookies)) {
                if (cooky.contains("_mytax_s")) {
                    mytax = cooky
                    break
                }
            }
            return mytax
        }
    }
}
