/*
 * Tests AuthPlugin. launchAuthenticatedWebView passes its JSON fields to WebviewActivity and maps
 * the screen's result extras to its answer; with "Custom" it opens the URL through ACTION_VIEW
 * instead. signOutSession logs out at the base URL given in each call and empties the cache
 * directory. clearSessionCookie deletes the tax document and the cookies, and answers false when
 * CookieManager cannot be reached.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.fentafen.blockmobile.AppHarness;
import com.fentafen.blockmobile.webview.WebviewActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthPluginTest {
    /**
     * Each field arrives as an extra; localStorageVars arrives as a JSON string.
     */
    private static final String WEB_VIEW = "{\"url\":\"https://bank.example/account\",\"title\":\"Account\",\"hideClose\":true,"
            + "\"isBiometric\":false,\"localStorageVars\":{\"token\":\"t-1\"}}";

    @Test
    public void launchAuthenticatedWebViewStartsTheWebViewAndAnswersItsResult() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("AuthPlugin", "launchAuthenticatedWebView", WEB_VIEW);

        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(WebviewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://bank.example/account", started.intent.getStringExtra("url"));
        assertEquals("Account", started.intent.getStringExtra("title"));
        assertTrue(started.intent.getBooleanExtra("hideClose", false));
        assertEquals("t-1", new JSONObject(started.intent.getStringExtra("localStorageVars")).getString("token"));
        // No answer is given until the web view returns a result.
        assertTrue(replies.isEmpty());

        // The close URL extra is echoed back in the reply.
        app.deliverResult(started, Activity.RESULT_OK, new Intent().putExtra("returnCloseUrlString", "myblock::WEBVIEW::CLOSE"));
        assertEquals("success", replies.get(0).data.getString("status"));
        assertEquals("myblock::WEBVIEW::CLOSE", replies.get(0).data.getString("returnCloseUrlString"));
    }

    @Test
    public void webViewResultsMapToTheirAnswers() throws Exception {
        AppHarness app = AppHarness.start();
        // A "deleted" flag answers status "delete".
        assertEquals("delete", answerTo(app, Activity.RESULT_OK, new Intent().putExtra("deleted", true)).data.getString("status"));
        // "show-ssm" answers the message "show-ssm:".
        assertEquals("show-ssm:", answerTo(app, Activity.RESULT_OK, new Intent().putExtra("show-ssm", true)).data.getString("message"));
        // ".comappt" returns the screen's Cookie extra nested under "details".
        AppHarness.Reply appt = answerTo(app, Activity.RESULT_OK, new Intent().putExtra(".comappt", true).putExtra("Cookie", "_mytax_s=9"));
        assertEquals("_mytax_s=9", appt.data.getJSONObject("details").getString("Cookie"));
        // A canceled screen answers with an error, not a status.
        assertEquals("Activity canceled", answerTo(app, Activity.RESULT_CANCELED, null).error);
        // RESULT_OK with no known extra falls back to plain success.
        assertEquals("success", answerTo(app, Activity.RESULT_OK, new Intent()).data.getString("status"));
    }

    /**
     * Each answer comes from a fresh launch. The two-second idle spaces consecutive launches in
     * one test.
     */
    private static AppHarness.Reply answerTo(AppHarness app, int resultCode, Intent data) {
        app.idle(java.time.Duration.ofSeconds(2));
        List<AppHarness.Reply> replies = app.call("AuthPlugin", "launchAuthenticatedWebView", WEB_VIEW);
        app.deliverResult(app.nextStartedActivityForResult(), resultCode, data);
        return replies.get(0);
    }

    @Test
    public void launchAuthenticatedWebViewInACustomTabOrWithoutUrl() throws Exception {
        AppHarness app = AppHarness.start();
        // With "Custom" set, the URL is opened by ACTION_VIEW instead of WebviewActivity, and the
        // call answers at once.
        List<AppHarness.Reply> replies = app.call("AuthPlugin", "launchAuthenticatedWebView", "{\"url\":\"https://bank.example/help\",\"Custom\":true}");
        Intent opened = app.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://bank.example/help", opened.getDataString());
        assertNull(replies.get(0).error);

        app.idle(java.time.Duration.ofSeconds(2));
        // Without a URL the call answers status "failed".
        assertEquals("failed", app.call("AuthPlugin", "launchAuthenticatedWebView", "{}").get(0).data.getString("status"));
    }

    @Test
    public void signOutSessionEndsTheSessionAtTheCallsBaseUrlAndClearsTheCache() throws Exception {
        // Two servers show the base URL is taken from each call and not kept from the first one.
        try (MockWebServer first = new MockWebServer(); MockWebServer second = new MockWebServer()) {
            first.enqueue(new MockResponse().setBody("\"ok\""));
            second.enqueue(new MockResponse().setBody("\"ok\""));
            AppHarness app = AppHarness.start();
            File cached = new File(app.activity.getCacheDir(), "statement1.pdf");
            // A file in the cache directory, so the sign-out's clearing can be observed.
            assertTrue(cached.createNewFile());

            List<AppHarness.Reply> replies = app.call("AuthPlugin", "signOutSession",
                    "{\"baseurl\":\"" + first.url("/") + "\",\"Cookie\":\"session=abc\"}");
            RecordedRequest logout = first.takeRequest(5, TimeUnit.SECONDS);
            // The logout path is appended to the call's baseurl.
            assertEquals("/gateway/auth/logout", logout.getPath());
            assertEquals("session=abc", logout.getHeader("Cookie"));
            assertNull(replies.get(0).error);
            assertFalse(cached.exists());

            app.call("AuthPlugin", "signOutSession", "{\"baseurl\":\"" + second.url("/") + "\",\"Cookie\":\"session=def\"}");
            // The second sign-out reaches only its own server, carrying its own cookie.
            assertEquals("session=def", second.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
        }
    }

    @Test
    public void getBiometricTypeAnswersFingerprint() throws Exception {
        assertEquals("Fingerprint", AppHarness.start().call("AuthPlugin", "getBiometricType", "{}").get(0).data.getString("type"));
    }

    @Test
    public void clearSessionCookieDeletesTheTaxDocumentAndTheCookies() throws Exception {
        AppHarness app = AppHarness.start();
        // taxdocument.pdf in the files directory is expected to be deleted by the call.
        File taxDocument = new File(app.activity.getFilesDir(), "taxdocument.pdf");
        assertTrue(taxDocument.createNewFile());
        CookieManager.getInstance().setCookie("https://bank.example", "EO_AuthCookie=xyz");

        List<AppHarness.Reply> replies = app.call("AuthPlugin", "clearSessionCookie", "{}");

        assertTrue(replies.get(0).data.getBoolean("status"));
        assertFalse(taxDocument.exists());
        assertNull(CookieManager.getInstance().getCookie("https://bank.example"));
    }

    /** A device whose WebView can't be loaded: the cookie store can't be reached. */
    @Implements(CookieManager.class)
    public static class MissingWebViewCookieManager {
        @Implementation
        protected static CookieManager getInstance() {
            throw new android.util.AndroidRuntimeException("No WebView installed");
        }
    }

    @Test
    @Config(shadows = MissingWebViewCookieManager.class)
    public void clearSessionCookieAnswersFalseWhenTheCookieStoreCantBeReached() throws Exception {
        List<AppHarness.Reply> replies = AppHarness.start().call("AuthPlugin", "clearSessionCookie", "{}");

        // The failure is answered as status false instead of being thrown to the caller.
        assertFalse(replies.get(0).data.getBoolean("status"));
    }
}
