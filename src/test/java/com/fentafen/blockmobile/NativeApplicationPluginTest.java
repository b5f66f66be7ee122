/*
 * Exercises NativeApplicationPlugin through AppHarness by calling plugin methods by name with a
 * JSON string and reading the reply list each call returns. Some calls start an activity for a
 * result. The test finishes those with deliverResult and only then counts the replies. Other calls
 * answer at once, or change shared state such as BiometricSettings or the WebView CookieManager.
 * The wallet test starts a local BankServer and points the TpcSession URL at it, so the call makes
 * a real round trip, and it stops the server in finally.
 */
package com.fentafen.blockmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;

import com.fentafen.blockmobile.modules.document.print.PrintPDFActivity;
import com.fentafen.blockmobile.webview.WebviewActivity;

import common.mobile.wallet.utils.BiometricSettings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BankServer;
import session.TpcSession;

@RunWith(RobolectricTestRunner.class)
public class NativeApplicationPluginTest {
    /**
     * Plugin name passed as the first argument of every call in this class.
     */
    private static final String PLUGIN = "NativeApplicationPlugin";

    @Test
    public void printPdfReachesThePluginAndIsAnsweredOnce() throws Exception {
        AppHarness app = AppHarness.start();
        // The returned list is filled as answers arrive, so it is read only after the print
        // screen's result has been delivered.
        List<AppHarness.Reply> replies = app.call(PLUGIN, "printPDF", "{\"filePath\":\"/cache/notice.pdf\"}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(PrintPDFActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code must equal REQUEST_PDF_PRINT, so the result delivered next is matched
        // to the pending printPDF call.
        assertEquals(NativeApplicationPlugin.REQUEST_PDF_PRINT, started.requestCode);

        // No result data is given: RESULT_OK alone has to produce the success answer.
        app.deliverResult(started, Activity.RESULT_OK, null);

        // Exactly one reply shows the call is answered once, not once on launch and again on
        // result.
        assertEquals(1, replies.size());
        assertEquals("success", replies.get(0).data.getString("status"));
    }

    @Test
    public void missingValuesAreNamedOrTakenAsOff() throws Exception {
        AppHarness app = AppHarness.start();
        // Without ssoToken the call answers at once, with the missing key named in the message.
        assertEquals("Required ssoToken.", app.call(PLUGIN, "loadCheckToCard", "{\"CustomerId\":\"c-1\"}").get(0).data.getString("message"));
        // Advances the clock before the next call. Elsewhere a repeat call made within a short
        // interval gets no reply at all.
        app.idle(Duration.ofSeconds(2));
        assertEquals("Required filePath.", app.call(PLUGIN, "viewPDF", "{\"fileName\":\"Notice\"}").get(0).data.getString("message"));
        // saveValueForAppRating with no success flag is rejected with an error, not a status.
        assertEquals("Unable to process", app.call(PLUGIN, "saveValueForAppRating", "{\"value\":\"5\"}").get(0).error);
        // An empty object is read as biometrics off. The call still answers success and sets the
        // shared status to DISABLED.
        assertEquals("success", app.call(PLUGIN, "setFingerPrintStatus", "{}").get(0).data.getString("status"));
        assertEquals(BiometricSettings.Status.DISABLED, BiometricSettings.Companion.getStatus());
        app.idle(Duration.ofSeconds(2));
        // Only the URL is given, and the call still opens WebviewActivity.
        app.call(PLUGIN, "launchAuthenticatedWebView", "{\"url\":\"https://bank.example/statements\"}");
        assertEquals(WebviewActivity.class.getName(), app.nextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void launchExternalAppOpensThePlayStoreForAMissingAppAndAnswers() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call(PLUGIN, "launchExternalApp", "{\"packageName\":\"com.example.other\"}");

        assertEquals("market://details?id=com.example.other", app.nextStartedActivity().getDataString());
        assertEquals(1, replies.size());
    }

    @Test
    public void theSessionCookiesAreReadAndCleared() throws Exception {
        AppHarness app = AppHarness.start();
        // Seeds the cookie store so exactCookie has a value to read for this URL.
        CookieManager.getInstance().setCookie("https://bank.example", "EO_AuthCookie=s-9");

        // The "key" field carries the whole cookie string stored for the URL.
        assertEquals("EO_AuthCookie=s-9", app.call(PLUGIN, "exactCookie", "{\"url\":\"https://bank.example\"}").get(0).data.getString("key"));
        assertTrue(app.call(PLUGIN, "clearSessionCookie", "{}").get(0).data.getBoolean("status"));
        // After clearing, the store returns null for the URL, not an empty string.
        assertEquals(null, CookieManager.getInstance().getCookie("https://bank.example"));
    }

    @Test
    public void aCardAddedToGooglePayIsAnsweredOnce() throws Exception {
        // Started on port 0, and the actual address is read back through url().
        BankServer bank = new BankServer(0, new File("target/native-uploads"));
        bank.start();
        try {
            AppHarness app = AppHarness.start();
            // Wallet requests go to the server's /tpc/ path through this session URL.
            TpcSession.getInstance().getSessionInfo().setUrl(bank.url() + "/tpc/");
            // The answer waits on the server round trip, so the reply list is passed to await
            // before it is read.
            List<AppHarness.Reply> replies = app.await(app.call(PLUGIN, "addEmeraldCardToWallet", "{\"encryptedPayload\":\"card-5\","
                    + "\"authorizationCode\":\"a-1\",\"cardHolderName\":\"Ann Lee\",\"accountSuffix\":\"4321\"}"));
            // An extra second of idling would expose a late second answer before the size check.
            app.idle(Duration.ofSeconds(1));

            assertEquals(1, replies.size());
            assertEquals("add_card_success", replies.get(0).data.getString("message"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            bank.stop();
        }
    }
}
