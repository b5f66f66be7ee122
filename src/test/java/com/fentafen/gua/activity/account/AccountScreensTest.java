/*
 * Tests the account web screens end to end through AppHarness. A plugin call starts an activity
 * for result, and the test builds that activity from the captured intent. It then works the
 * activity's WebView client, back press or close button, and hands the activity's result back with
 * deliverResult so the plugin's reply can be read. Covered are sign-in by cookie, load and
 * certificate errors, back press, the card or ID proof end page, and the lookup and closing of the
 * security page.
 */
package com.fentafen.gua.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentafen.blockmobile.AppHarness;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.mobile.ui.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Sign-in URL shared by the login tests; the page callbacks are fed this URL or URLs built on
     * it.
     */
    private static final String SIGN_IN = "https://signin.bank.example/login";

    /**
     * Checks that the started intent names the expected class, then builds that class with the
     * same intent so the screen receives the plugin's extras. A mismatch fails the test instead of
     * building the wrong screen.
     */
    private static <T extends Activity> T run(ShadowActivity.IntentForResult started, Class<T> screen) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    @Test
    public void performLoginAnswersTheSessionOnceThePageHasSignedIn() throws Exception {
        AppHarness app = AppHarness.start();
        // call returns the list the plugin's replies are collected in. It is read only after
        // deliverResult, and by then index 0 holds this call's answer.
        List<AppHarness.Reply> replies = app.call("AuthPlugin", "performLogin", "{\"url\":\"" + SIGN_IN + "\",\"isLogin\":true}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        GUAWebLoginActivity login = run(started, GUAWebLoginActivity.class);
        WebView page = login.findViewById(IdResources.guaweb);
        assertEquals(SIGN_IN, shadowOf(page).getLastLoadedUrl());
        assertFalse(login.isFinishing());

        // The cookie is set on SIGN_IN, but the finished URL is SIGN_IN + "/done". The reply's
        // sessionID is expected to be the bare cookie value s-77.
        CookieManager.getInstance().setCookie(SIGN_IN, "EO_AuthCookie=s-77");
        shadowOf(page).getWebViewClient().onPageFinished(page, SIGN_IN + "/done");

        assertTrue(login.isFinishing());
        // The login screen's result code and intent are handed back to the plugin exactly as a
        // caller of startActivityForResult would get them.
        app.deliverResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("s-77", replies.get(0).data.getString("sessionID"));
    }

    @Test
    public void aSignInPageThatFailsIsReportedOnceAndACertificateErrorEndsTheLoad() throws Exception {
        AppHarness app = AppHarness.start();
        app.call("AuthPlugin", "performLogin", "{\"url\":\"" + SIGN_IN + "\",\"isLogin\":true}");
        GUAWebLoginActivity login = run(app.nextStartedActivityForResult(), GUAWebLoginActivity.class);
        WebView page = login.findViewById(IdResources.guaweb);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A main-frame host-lookup failure is built by hand, and exactly one dialog is expected to
        // be shown for it.
        client.onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(SIGN_IN); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        boolean[] cancelled = {false};
        // The same screen's client is then given an untrusted-certificate error, and the handler
        // must see cancel called.
        client.onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, SIGN_IN));
        assertTrue(cancelled[0]);
    }

    @Test
    public void backOnTheSignInPageAnswersLoginBackPressed() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("AuthPlugin", "performLogin", "{\"url\":\"" + SIGN_IN + "\",\"isLogin\":true}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        GUAWebLoginActivity login = run(started, GUAWebLoginActivity.class);

        // A back press alone sets the result, which the plugin turns into the status
        // login-back-pressed.
        login.onBackPressed();
        app.deliverResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("login-back-pressed", replies.get(0).data.getString("status"));
    }

    @Test
    public void aProofReachingItsEndPageAnswersItsSuccess() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("NativeApplicationPlugin", "launchGuaCardOrIdProof",
                "{\"url\":\"https://proof.bank.example/card\",\"endUrl\":\"https://proof.bank.example/done\",\"isCardProof\":true}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        GUAWebCardOrIdProofActivity proof = run(started, GUAWebCardOrIdProofActivity.class);
        WebView page = proof.findViewById(IdResources.guaweb);
        assertEquals("https://proof.bank.example/card", shadowOf(page).getLastLoadedUrl());

        // Only onPageStarted is fed, with the end URL plus a query string. The looper is then
        // advanced 600 ms before the finish check, which gives any delayed step time to run.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://proof.bank.example/done?ok=1", null);
        app.idle(Duration.ofMillis(600));

        assertTrue(proof.isFinishing());
        app.deliverResult(started, shadowOf(proof).getResultCode(), shadowOf(proof).getResultIntent());
        assertEquals("Card proof succeeded.", replies.get(0).data.getString("message"));
    }

    @Test
    public void theSecurityPageIsFoundOpenedAndAnswersWhenClosed() throws Exception {
        AppHarness app = AppHarness.start();
        String url = app.call("NativeApplicationPlugin", "getGuaSecurityPage", "{\"url\":\"https://signin.bank.example/\"}")
                .get(0).data.getString("url");
        assertEquals("https://signin.bank.example/account/security", url);

        List<AppHarness.Reply> replies = app.call("AuthPlugin", "launchGuaSecurityPage", "{\"url\":\"" + url + "\"}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        MyAccountSecurityActivity security = run(started, MyAccountSecurityActivity.class);
        assertEquals(url, shadowOf((WebView) security.findViewById(IdResources.webview)).getLastLoadedUrl());

        // Closing goes through backButtonClicked, with the title view as its View argument. The
        // reply message is then Security page closed.
        security.backButtonClicked(security.findViewById(IdResources.title));
        app.deliverResult(started, shadowOf(security).getResultCode(), shadowOf(security).getResultIntent());
        assertEquals("Security page closed.", replies.get(0).data.getString("message"));
    }
}
