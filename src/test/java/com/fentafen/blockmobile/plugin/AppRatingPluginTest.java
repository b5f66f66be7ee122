/*
 * Tests AppRatingPlugin with AppPrefs, which keeps a saved-session count and the year the app was
 * rated. A successful saveValueForAppRating answers after a two-second delay and records the
 * current year. showAppRating shows a dialog only after enough sessions, and only if the app was
 * not rated in the cut-over year. The dialog's positive button opens the store page and marks the
 * app rated.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fentafen.blockmobile.AppHarness;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import rating.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppRatingPluginTest {
    /**
     * Read from the clock, so the year checks follow the date the tests run on.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void saveValueForAppRatingMarksRatedAndAnswersAfterTwoSeconds() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("AppRatingPlugin", "saveValueForAppRating", "{\"value\":\"5\",\"success\":true}");

        // Nothing is answered before the delay runs out.
        assertTrue(replies.isEmpty());
        app.idle(Duration.ofMillis(2000));
        assertEquals("success", replies.get(0).data.getString("status"));
        assertEquals(THIS_YEAR, new AppPrefs(app.activity).getRatedYear());
    }

    @Test
    public void saveValueForAppRatingWithoutSuccessRejects() {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("AppRatingPlugin", "saveValueForAppRating", "{\"value\":\"1\",\"success\":false}");

        assertEquals("Unable to process", replies.get(0).error);
        // 0 means no rated year was recorded.
        assertEquals(0, new AppPrefs(app.activity).getRatedYear());
    }

    @Test
    public void showAppRatingAsksAfterEnoughSessionsAndRateNowOpensTheStore() {
        AppHarness app = AppHarness.start();
        AppPrefs prefs = new AppPrefs(app.activity);
        // Three saved sessions are enough for the dialog; the next test shows two are not.
        for (int i = 0; i < 3; i++) {
            prefs.saveSession();
        }
        List<AppHarness.Reply> replies = app.call("AppRatingPlugin", "showAppRating", "{\"cutOverYear\":\"" + THIS_YEAR + "\"}");

        assertNull(replies.get(0).error);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run before the started activity is read.
        app.idle(Duration.ZERO);
        Intent store = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.activity.getPackageName(), store.getDataString());
        assertEquals(THIS_YEAR, prefs.getRatedYear());
    }

    @Test
    public void showAppRatingDoesNotAskWhenRatedInTheCutOverYearOrTooEarly() {
        AppHarness app = AppHarness.start();
        AppPrefs prefs = new AppPrefs(app.activity);
        prefs.saveSession();
        prefs.saveSession();
        // With only two sessions no dialog is shown.
        app.call("AppRatingPlugin", "showAppRating", "{\"cutOverYear\":\"" + THIS_YEAR + "\"}");
        assertNull(ShadowAlertDialog.getLatestDialog());

        prefs.saveSession();
        // A third session would be enough, but rating in the cut-over year still keeps the dialog
        // away.
        prefs.markRated();
        // Spaces this call apart from the previous showAppRating call.
        app.idle(Duration.ofSeconds(2));
        app.call("AppRatingPlugin", "showAppRating", "{\"cutOverYear\":\"" + THIS_YEAR + "\"}");
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void showAppRatingWithABadYearRejects() {
        List<AppHarness.Reply> replies = AppHarness.start().call("AppRatingPlugin", "showAppRating", "{\"cutOverYear\":\"next\"}");

        // "next" is not a year, so the call is rejected with an error.
        assertEquals("Unable to process, required valid year information", replies.get(0).error);
    }
}
