/*
 * Checks that UserDefaultsPlugin stores a value under a key, reads it back, and records the read
 * as an analytics event whose "title" names the method. Absent input is answered with status
 * "failed" in the reply data rather than with an error.
 */
package com.fentafen.blockmobile;

import static org.junit.Assert.assertEquals;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsPluginTest {
    @Test
    public void aValueSetIsReadBackAndTracked() throws Exception {
        AppHarness app = AppHarness.start();
        assertEquals("success", app.call("UserDefaultsPlugin", "setUserDefaults", "{\"key\":\"lastLogin\",\"value\":\"2026-12-01\"}")
                .get(0).data.getString("status"));

        List<AppHarness.Reply> replies = app.call("UserDefaultsPlugin", "getUserDefaults", "{\"key\":\"lastLogin\"}");
        assertEquals("2026-12-01", replies.get(0).data.getString("value"));
        assertEquals("success", replies.get(0).data.getString("status"));

        // The read is the latest tracked event, so only the last entry is checked.
        List<Analytics.Event> events = Analytics.trackedEvents();
        assertEquals("getUserDefaults", events.get(events.size() - 1).properties.get("title"));
    }

    @Test
    public void aMissingKeyOrValueAnswersFailed() throws Exception {
        AppHarness app = AppHarness.start();
        // A value without a key is refused.
        assertEquals("failed", app.call("UserDefaultsPlugin", "setUserDefaults", "{\"value\":\"x\"}").get(0).data.getString("status"));
        // Reading a key that was never stored answers "failed", not an empty value.
        assertEquals("failed", app.call("UserDefaultsPlugin", "getUserDefaults", "{\"key\":\"neverSet\"}").get(0).data.getString("status"));
    }
}
