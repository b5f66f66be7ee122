/*
 * Drives the check-to-card plugin call from start to finish under Robolectric. Each test calls
 * loadCheckToCard through the app harness with the same JSON, takes the screen launch that call
 * caused, and hands a result back. The replies list is filled only once deliverResult runs, so
 * every check on it comes after that call. Together the tests fix how the JSON keys map to intent
 * extras and how OK, failed and cancelled results reach the caller.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.fentafen.blockmobile.AppHarness;
import com.microsoft.appcenter.analytics.Analytics;
import com.torlavel.ingo.CheckToCardActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckToCardPluginTest {
    /**
     * The JSON keys differ from the extra names the screen receives: ssoToken becomes sso_token
     * and CustomerId becomes customerId, as the first test checks.
     */
    private static final String DATA = "{\"ssoToken\":\"sso-1\",\"CustomerId\":\"c-42\",\"loginMode\":\"PASSWORD\"}";

    @Test
    public void loadCheckToCardStartsTheScreenAndAnswersItsStatus() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("CheckToCardPlugin", "loadCheckToCard", DATA);

        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(CheckToCardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("sso-1", started.intent.getStringExtra("sso_token"));
        assertEquals("c-42", started.intent.getStringExtra("customerId"));
        assertEquals("PASSWORD", started.intent.getStringExtra("loginMode"));

        // RESULT_OK with status and message extras is what produces the first reply, and both
        // extras are copied into its data.
        app.deliverResult(started, Activity.RESULT_OK, new Intent().putExtra("status", "success").putExtra("message", "ok"));
        assertEquals("success", replies.get(0).data.getString("status"));
        assertEquals("ok", replies.get(0).data.getString("message"));
    }

    @Test
    public void aFailedStatusShowsTheDialogAndSendsTheEvent() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("CheckToCardPlugin", "loadCheckToCard", DATA);

        app.deliverResult(app.nextStartedActivityForResult(), Activity.RESULT_OK,
                new Intent().putExtra("status", "FAILED").putExtra("message", "Service down"));

        // An uppercase FAILED status is still passed through in the reply. It also raises an alert
        // showing the message and logs an analytics event whose INGO_DOWN property carries the
        // loginMode from DATA.
        assertEquals("FAILED", replies.get(0).data.getString("status"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Service down", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage());
        List<Analytics.Event> events = Analytics.trackedEvents();
        Analytics.Event last = events.get(events.size() - 1);
        assertEquals("CHECK-TO-CARD", last.name);
        assertEquals("PASSWORD", last.properties.get("INGO_DOWN"));
    }

    @Test
    public void cancelRejects() {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("CheckToCardPlugin", "loadCheckToCard", DATA);

        // A cancelled result carries no intent, and the reply holds an error string rather than
        // data.
        app.deliverResult(app.nextStartedActivityForResult(), Activity.RESULT_CANCELED, null);
        assertEquals("Activity canceled", replies.get(0).error);
    }
}
