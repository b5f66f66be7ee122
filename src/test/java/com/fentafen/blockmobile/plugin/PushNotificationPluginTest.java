/*
 * Checks that registering a push id saves one installation tagged with that id, answers with the
 * hub's installation id, and skips the save when the same id comes again. The listener is set
 * before the harness starts so that no save goes unrecorded.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;

import com.fentafen.blockmobile.AppHarness;
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationPluginTest {
    @Test
    public void registerPushNotificationIdSavesANewIdOnlyOnce() throws Exception {
        List<List<String>> saves = new ArrayList<>();
        NotificationHub.setInstallationSavedListener(installation -> {
            List<String> tags = new ArrayList<>();
            // The tags are copied into a plain list so the whole save history can be compared as a
            // list of tag lists.
            installation.getTags().forEach(tags::add);
            saves.add(tags);
        });
        AppHarness app = AppHarness.start();

        List<AppHarness.Reply> replies = app.call("PushNotificationPlugin", "registerPushNotificationId", "{\"pushNotificationId\":\"device-42\"}");
        assertEquals("success", replies.get(0).data.getString("status"));
        assertEquals(NotificationHub.getInstallationId(), replies.get(0).data.getString("azureNotificationHubId"));
        assertEquals(Collections.singletonList(Collections.singletonList("device-42")), saves);

        // A second call with the same id adds no save; its reply is not checked.
        app.call("PushNotificationPlugin", "registerPushNotificationId", "{\"pushNotificationId\":\"device-42\"}");
        assertEquals(1, saves.size());
    }
}
