/*
 * Checks that trackCustomEvents sends an Analytics event named by "name". The event has a single
 * property whose key is the "status" value and whose value is the "loginMode" value. The call is
 * answered once with no error.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentafen.blockmobile.AppHarness;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInsightsCustomPluginTest {
    @Test
    public void trackCustomEventsSendsTheEventAndAnswers() {
        List<AppHarness.Reply> replies = AppHarness.start().call("AppInsightsCustomPlugin", "trackCustomEvents",
                "{\"name\":\"LOGIN\",\"status\":\"SUCCESS\",\"loginMode\":\"biometric\"}");

        List<Analytics.Event> events = Analytics.trackedEvents();
        Analytics.Event last = events.get(events.size() - 1);
        assertEquals("LOGIN", last.name);
        // For example, status "SUCCESS" with loginMode "biometric" becomes the one-entry map
        // {SUCCESS=biometric}.
        assertEquals(Collections.singletonMap("SUCCESS", "biometric"), last.properties);
        assertEquals(1, replies.size());
        assertNull(replies.get(0).error);
    }
}
