/*
 * Runs the tap-for-balance plugin against a local BankServer that holds a balance of 12.5 for card
 * 1234. Each test gets a fresh server and harness. startBank points the plugin's base URL at the
 * server, and the call helper waits for the asynchronous reply before returning it. enable
 * registers a token, after which the balance, reset, activation and defaults calls are checked
 * against what the server knows. One test swaps in a MockWebServer to script an error response.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.fentafen.blockmobile.AppHarness;
import com.fentafen.blockmobile.R;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BankServer;

@RunWith(RobolectricTestRunner.class)
public class TapForBalancePluginTest {
    private BankServer bank;
    private AppHarness app;

    @Before
    public void startBank() throws Exception {
        // Uploads go to target/tfb-uploads. The balance 12.5 set for card 1234 is what
        // getTapForBalance later formats as $12.50.
        bank = new BankServer(0, new File("target/tfb-uploads"));
        bank.setBalance("1234", "12.5");
        bank.start();
        app = AppHarness.start();
        assertEquals("success", app.call("TapForBalancePlugin", "setTFBBaseUrl",
                "{\"url\":\"" + bank.url() + "/tfb/\"}").get(0).data.getString("status"));
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    private List<AppHarness.Reply> call(String method, String json) throws InterruptedException {
        // await returns the list once it holds the plugin's answer, so callers can read index 0
        // right away.
        return app.await(app.call("TapForBalancePlugin", method, json));
    }

    private void enable(String tbt) throws Exception {
        // The tbt given here is the token sent in the tbt header of balance requests, as the
        // expired-token test records.
        assertEquals("success", call("enableTapForBalance", "{\"tbt\":\"" + tbt
                + "\",\"userName\":\"ann\",\"last4OfCard\":\"1234\",\"otherCards\":\"5678\"}").get(0).data.getString("status"));
    }

    @Test
    public void resetIssuesATokenAndTheBalanceIsFetchedWithIt() throws Exception {
        enable("first-token");
        assertTrue(call("hasActiveTFBToken", "{}").get(0).data.getBoolean("status"));
        // first-token is unknown to the server, as the ended-session test shows. So the successful
        // balance below proves that reset stored a token the server issued.
        assertEquals("success", call("resetTapForBalance", "{\"cookie\":\"s-1\",\"userName\":\"ann\"}").get(0).data.getString("status"));

        List<AppHarness.Reply> replies = call("getTapForBalance", "{}");

        assertEquals("$12.50", replies.get(0).data.getString("balance"));
        assertEquals("1234", replies.get(0).data.getString("last4"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The balance comes with an alert. Pressing its positive button and idling the main looper
        // dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTokenTheBankDoesNotKnowAnswersTheErrorWithItsFlag() throws Exception {
        // The server rejects a token it never issued. The reply carries its message in data with
        // isError set, not as an error string.
        enable("made-up");

        List<AppHarness.Reply> replies = call("getTapForBalance", "{}");

        assertEquals("Unknown card token", replies.get(0).data.getString("message"));
        assertTrue(replies.get(0).data.getBoolean("isError"));
    }

    @Test
    public void anExpiredTokenAnswersTheExpiredMessage() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The scripted errorCode makes the plugin answer with its own expired string instead
            // of the errorMessage text.
            server.enqueue(new MockResponse().setBody("{\"errorCode\":\"633\",\"errorMessage\":\"expired\"}"));
            // This overrides the base URL set in startBank, so the balance request goes to
            // /tfb/balance on the mock server.
            call("setTFBBaseUrl", "{\"url\":\"" + server.url("/tfb/") + "\"}");
            enable("old-token");

            List<AppHarness.Reply> replies = call("getTapForBalance", "{}");

            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/tfb/balance", request.getPath());
            assertEquals("old-token", request.getHeader("tbt"));
            assertEquals(app.activity.getString(R.string.login_tap_for_balance_expired_error),
                    replies.get(0).data.getString("message"));
        }
    }

    @Test
    public void withoutATokenTheEmptyBalanceMessageIsAnswered() throws Exception {
        assertEquals(app.activity.getString(R.string.tap_for_balance_empty),
                call("getTapForBalance", "{}").get(0).data.getString("message"));
    }

    @Test
    public void activationStatusFollowsEnableAndDisable() throws Exception {
        String status = "{\"userName\":\"ann\",\"last4OfCard\":\"1234\"}";
        assertEquals("failure", call("getTapForBalanceActivationStatus", status).get(0).data.getString("status"));
        enable("t-1");
        assertEquals("success", call("getTapForBalanceActivationStatus", status).get(0).data.getString("status"));

        // Disable's own reply is not checked; its effect shows in the status and token checks that
        // follow.
        call("disableTapForBalance", status);

        assertEquals("failure", call("getTapForBalanceActivationStatus", status).get(0).data.getString("status"));
        assertFalse(call("hasActiveTFBToken", "{}").get(0).data.getBoolean("status"));
    }

    @Test
    public void enableWithoutATokenFailsAndResetWithoutARegistrationAnswersFailed() throws Exception {
        // Without tbt, enable fails. Reset then fails even with a cookie, because no token was
        // registered for ann.
        assertEquals("failed", call("enableTapForBalance", "{\"userName\":\"ann\",\"last4OfCard\":\"1234\"}")
                .get(0).data.getString("status"));
        assertEquals("failed", call("resetTapForBalance", "{\"cookie\":\"s-1\",\"userName\":\"ann\"}")
                .get(0).data.getString("status"));
    }

    @Test
    public void resetForAnEndedSessionKeepsTheOldToken() throws Exception {
        enable("first-token");

        // Without a cookie, reset fails and first-token stays stored, which the server then calls
        // unknown.
        assertEquals("failed", call("resetTapForBalance", "{\"userName\":\"ann\"}").get(0).data.getString("status"));
        assertEquals("Unknown card token", call("getTapForBalance", "{}").get(0).data.getString("message"));
    }

    @Test
    public void userDefaultsKeepAValue() throws Exception {
        assertEquals("success", call("setUserDefaults", "{\"key\":\"theme\",\"value\":\"dark\"}").get(0).data.getString("status"));
        assertEquals("dark", call("getUserDefaults", "{\"key\":\"theme\"}").get(0).data.getString("value"));
        // A set call with no value answers failed.
        assertEquals("failed", call("setUserDefaults", "{\"key\":\"theme\"}").get(0).data.getString("status"));
    }
}
