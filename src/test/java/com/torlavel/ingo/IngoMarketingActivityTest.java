/*
 * Robolectric test that brings up IngoMarketingActivity, clicks the view with id
 * ViewIds.confirm_button, and checks that the activity set RESULT_OK and is finishing.
 */
package com.torlavel.ingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import statement.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class IngoMarketingActivityTest {
    @Test
    public void confirmAnswersOkAndCloses() {
        // setup() runs create, start, postCreate, resume and visible, so the layout with the
        // confirm button exists before the click.
        IngoMarketingActivity activity = Robolectric.buildActivity(IngoMarketingActivity.class).setup().get();

        activity.findViewById(ViewIds.confirm_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
