/*
 * Drives WebviewActivity through its WebView clients, JavaScript bridge and chrome client under
 * Robolectric. open builds the screen from an intent carrying url, title, hideClose and
 * localStorageVars. The tests then call the client callbacks directly and check the loaded URL,
 * the views, the result intent or the started activity. request builds a minimal main-frame GET,
 * so any URL can be fed to shouldOverrideUrlLoading and shouldInterceptRequest. The download tests
 * use MockWebServer and poll the main looper because the download finishes asynchronously and only
 * then opens the file.
 */
package com.fentafen.blockmobile.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import statement.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static WebviewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", url).putExtra("title", "Statements").putExtra("hideClose", true)
                .putExtra("localStorageVars", "{\"token\":\"t-1\"}");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static WebView view(Activity activity) {
        return activity.findViewById(ViewIds.webView);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(view(activity));
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl varies. The fixed answers describe a user-initiated main-frame GET with no
        // headers, which is enough for the client callbacks used here.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void opensTheUrlWithTitleAndStoresLocalStorageVarsOnEachPage() {
        WebviewActivity activity = open("https://bank.example/statements");
        ShadowWebView web = web(activity);

        assertEquals("https://bank.example/statements", web.getLastLoadedUrl());
        assertEquals("Statements", ((TextView) activity.findViewById(ViewIds.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(ViewIds.closeLayout).getVisibility());

        // onPageStarted loads each localStorageVars entry as a javascript: URL, so the last loaded
        // URL changes from the page to the setItem script. For example, token t-1 becomes
        // localStorage.setItem("token","t-1"). The progress layout is shown at the same time.
        web.getWebViewClient().onPageStarted(view(activity), "https://bank.example/statements", null);
        assertEquals("javascript:localStorage.setItem(\"token\",\"t-1\");", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.progressLayout).getVisibility());
    }

    @Test
    public void closeMarkersFinishWithTheirResults() {
        WebviewActivity closed = open("https://bank.example/a");
        // A URL containing the CLOSE marker ends the screen with RESULT_OK and hands the full URL
        // back under returnCloseUrlString.
        web(closed).getWebViewClient().onPageStarted(view(closed), "https://bank.example/x?myblock::WEBVIEW::CLOSE", null);
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
        assertEquals("https://bank.example/x?myblock::WEBVIEW::CLOSE", shadowOf(closed).getResultIntent().getStringExtra("returnCloseUrlString"));

        WebviewActivity ddo = open("https://bank.example/a");
        // An hrb-ddo URL seen when a page finishes closes the screen and returns the query
        // parameters as a serializable map, so office=12 ends up under the key office.
        web(ddo).getWebViewClient().onPageFinished(view(ddo), "https://bank.example/hrb-ddo?office=12&day=mon");
        assertTrue(ddo.isFinishing());
        Map<?, ?> details = (Map<?, ?>) shadowOf(ddo).getResultIntent().getSerializableExtra("details");
        assertEquals("12", details.get("office"));

        WebviewActivity ssm = open("https://bank.example/a");
        web(ssm).getWebViewClient().shouldOverrideUrlLoading(view(ssm), request("https://bank.example/show-ssm"));
        assertTrue(shadowOf(ssm).getResultIntent().getBooleanExtra("show-ssm", false));
    }

    @Test
    public void otherSchemesOpenOutsideAndReachingHomeCloses() {
        WebviewActivity activity = open("https://bank.example/a");
        WebViewClient client = web(activity).getWebViewClient();

        // The client claims non-http schemes by returning true and starts an activity with the
        // same URL as its data. An ordinary https link returns false and stays in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(view(activity), request("tel:18005551234")));
        assertEquals("tel:18005551234", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(!client.shouldOverrideUrlLoading(view(activity), request("https://bank.example/b")));

        // Reaching the myb-dashboard fragment finishes the screen. When the screen was opened with
        // isBiometricLogin, the same URL also puts deleted=false on the result.
        client.shouldOverrideUrlLoading(view(activity), request("https://bank.example/#/myb-dashboard"));
        assertTrue(activity.isFinishing());

        Intent biometricLogin = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "https://bank.example/a").putExtra("isBiometricLogin", true);
        WebviewActivity signIn = Robolectric.buildActivity(WebviewActivity.class, biometricLogin).setup().get();
        web(signIn).getWebViewClient().shouldOverrideUrlLoading(view(signIn), request("https://bank.example/#/myb-dashboard"));
        assertEquals(false, shadowOf(signIn).getResultIntent().getBooleanExtra("deleted", true));
    }

    @Test
    public void downloadBlobSavesTheFileAndOpensItThroughTheFileProvider() throws Exception {
        WebviewActivity activity = open("https://bank.example/a");
        Object bridge = web(activity).getJavascriptInterface("javascript_bridge");
        // The bridge is fetched by its registered name and its method is called by reflection.
        // setAccessible lets the call through even if the bridge's class is not public.
        Method downloadBlob = bridge.getClass().getMethod("downloadBlob", String.class, boolean.class, String.class);
        String data = "data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        downloadBlob.setAccessible(true);
        // The base64 data URL decodes to the PDF header bytes. The name ../return.pdf produces a
        // file named return.pdf directly in the files dir, without the parent step, which is then
        // opened for viewing.
        downloadBlob.invoke(bridge, data, true, "../return.pdf");

        File saved = new File(activity.getFilesDir(), "return.pdf");
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The view intent carries the file provider's content URI under its files root and the PDF
        // MIME type. Reading the first byte through the content resolver shows that the URI
        // resolves.
        assertEquals("content://com.fentafen.blockmobile.fileprovider/files/return.pdf", view.getDataString());
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertEquals('%', in.read());
        }
    }

    @Test
    public void aCancelledFileChoiceAnswersThePage() {
        WebviewActivity activity = open("https://bank.example/a");
        // The array starts with a non-null placeholder, so the assertion proves the callback
        // received null rather than never being called.
        Uri[][] answer = {new Uri[0]};
        web(activity).getWebChromeClient().onShowFileChooser(view(activity), value -> answer[0] = value, null);

        // Cancelling the chooser activity the chrome client started answers the page's callback
        // with null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertNull(answer[0]);
    }

    @Test
    public void aStatementLinkDownloadsWithTheAuthCookieAndOpensTheFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("date,amount\n2026-01-02,12.50\n"));
            String url = server.url("/download/csv?year=2026").toString();
            // The cookie is set on the download URL itself. The interceptor copies it into the
            // Cookie header, which is checked at the server.
            CookieManager.getInstance().setCookie(url, "EO_AuthCookie=xyz");
            WebviewActivity activity = open("https://bank.example/a");

            web(activity).getWebViewClient().shouldInterceptRequest(view(activity), request(url));

            assertEquals("EO_AuthCookie=xyz", server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
            Intent view = null;
            // Polls up to 100 times, 50 ms apart, which is about five seconds, idling the main
            // looper so the posted open-file step can run. The viewer is started on the
            // application, not the activity.
            for (int i = 0; i < 100 && view == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            assertNotNull(view);
            assertEquals("text/csv", view.getType());
            assertTrue(view.getDataString().startsWith("content://com.fentafen.blockmobile.fileprovider/cache/statement"));
            // StatementManager exposes its last output file through a static field, which is read
            // here to compare the saved bytes with the served body.
            byte[] saved = java.nio.file.Files.readAllBytes(statement.StatementManager.outputFile.toPath());
            assertArrayEquals("date,amount\n2026-01-02,12.50\n".getBytes(StandardCharsets.UTF_8), saved);
        }
    }

    @Test
    public void aStatementLinkWithoutCookiesIsRequestedAndItsFailureShown() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A 500 status leads to the download failure toast. No cookie was set for this URL, so
            // the request carries no Cookie header.
            server.enqueue(new MockResponse().setResponseCode(500));
            WebviewActivity activity = open("https://bank.example/a");

            web(activity).getWebViewClient().shouldInterceptRequest(view(activity), request(server.url("/download/pdf?year=2026").toString()));

            assertNull(server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("File download failed.", ShadowToast.getTextOfLatestToast());
        }
    }
}
