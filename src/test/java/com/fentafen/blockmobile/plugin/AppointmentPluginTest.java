/*
 * Checks that performVideoChat opens its URL through an ACTION_VIEW intent and answers once. A
 * call without a URL answers status "failed". A repeat call made too soon after an accepted one
 * gets no reply at all.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentafen.blockmobile.AppHarness;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppointmentPluginTest {
    @Test
    public void performVideoChatOpensTheUrlAndResolves() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("AppointmentPlugin", "performVideoChat", "{\"url\":\"https://video.example/room/7\"}");

        Intent opened = app.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://video.example/room/7", opened.getDataString());
        assertEquals(1, replies.size());
        assertNull(replies.get(0).error);
    }

    @Test
    public void performVideoChatWithoutUrlAnswersFailed() throws Exception {
        List<AppHarness.Reply> replies = AppHarness.start().call("AppointmentPlugin", "performVideoChat", "{}");

        // A missing URL is reported in the data's status, not as an error.
        assertEquals("failed", replies.get(0).data.getString("status"));
    }

    @Test
    public void aRepeatedTapWithinTheIntervalIsIgnored() {
        AppHarness app = AppHarness.start();
        String data = "{\"url\":\"https://video.example/room/7\"}";
        assertEquals(1, app.call("AppointmentPlugin", "performVideoChat", data).size());

        app.idle(Duration.ofMillis(300));
        // 300 ms after the first call the tap is ignored entirely, and the list stays empty.
        assertTrue(app.call("AppointmentPlugin", "performVideoChat", data).isEmpty());

        app.idle(Duration.ofMillis(1000));
        // 1300 ms after the first call a tap is accepted again, so the ignore window lies between
        // those two times.
        assertEquals(1, app.call("AppointmentPlugin", "performVideoChat", data).size());
    }
}
