/*
 * Checks how CheckToCardActivity answers after its marketing screen returns. The activity starts
 * IngoMarketingActivity with request code 1002. Once that result comes back, it finishes with a
 * result that depends on the token it was started with and on the marketing outcome.
 */
package com.torlavel.ingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckToCardActivityTest {
    /**
     * Builds the activity with the given sso_token and a fixed customerId, then checks the
     * marketing launch. It feeds back the given result with an empty intent and asserts the
     * activity is finishing before returning it.
     */
    private static CheckToCardActivity afterMarketing(String ssoToken, int marketingResult) {
        Intent intent = new Intent().putExtra("sso_token", ssoToken).putExtra("customerId", "c-42");
        CheckToCardActivity activity = Robolectric.buildActivity(CheckToCardActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult marketing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IngoMarketingActivity.class.getName(), marketing.intent.getComponent().getClassName());
        assertEquals(1002, marketing.requestCode);
        shadowOf(activity).receiveResult(marketing.intent, marketingResult, new Intent());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void aSessionWithTokenAndCustomerSucceeds() {
        ShadowActivity shadow = shadowOf(afterMarketing("sso-1", Activity.RESULT_OK));

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("success", shadow.getResultIntent().getStringExtra("status"));
    }

    @Test
    public void aRefusedSessionAnswersFailedWithTheServiceMessage() {
        // An empty token still gives RESULT_OK, but with status failed and a message extra.
        ShadowActivity shadow = shadowOf(afterMarketing("", Activity.RESULT_OK));

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("failed", shadow.getResultIntent().getStringExtra("status"));
        assertTrue(shadow.getResultIntent().hasExtra("message"));
    }

    @Test
    public void backOnTheMarketingScreenCancels() {
        // A cancelled marketing screen makes the activity finish with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(afterMarketing("sso-1", Activity.RESULT_CANCELED)).getResultCode());
    }
}
