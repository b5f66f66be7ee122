/*
 * Runs UploadService against a MockWebServer. Each start intent carries the extras made by
 * IntentBuilder.buildExtras: base URL, cookie, file paths and form data. The service PUTs each
 * file as multipart to /gateway/document/upload with the cookie. It skips files over 10 MB and
 * stops itself when its queue is empty. The tests pump the main looper until stopSelf, then read
 * notification 1001, whose big text numbers the outcome of every file in the order it was queued.
 */
package com.fentafen.blockmobile.filedownloadupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    @Test
    public void uploadsEachFileWithTheSessionAndSkipsOneOverTenMegabytes() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Only one answer is queued, because the oversized file must never be sent.
            server.enqueue(new MockResponse().setBody("{\"status\":\"uploaded\"}"));
            File dir = RuntimeEnvironment.getApplication().getFilesDir();
            File small = new File(dir, "w2.pdf");
            Files.write(small.toPath(), "%PDF-1.4 w2".getBytes(StandardCharsets.UTF_8));
            File big = new File(dir, "big.pdf");
            try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
                // 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one byte over the limit. setLength
                // makes the file that size without writing content.
                file.setLength(10 * 1024 * 1024 + 1);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class).putExtras(
                    UploadService.IntentBuilder.buildExtras(server.url("/").toString(), "session=abc",
                            new ArrayList<>(Arrays.asList(small.getPath(), big.getPath())), "{\"taxYear\":\"2026\"}"));

            // Flags 0 and start id 1.
            ServiceController<UploadService> controller = Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);

            // Waits up to five seconds for the request; it returns null if none arrives.
            RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("PUT", upload.getMethod());
            assertEquals("/gateway/document/upload", upload.getPath());
            assertEquals("session=abc", upload.getHeader("Cookie"));
            String body = upload.getBody().readUtf8();
            // The multipart body holds the file name, the file's bytes and the taxYear value from
            // the form data.
            assertTrue(body.contains("filename=\"w2.pdf\"") && body.contains("%PDF-1.4 w2") && body.contains("2026"));

            // Up to 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
            // work posted back from the upload can run and finally stop the service.
            for (int i = 0; i < 100 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
            // A count of one proves big.pdf was never sent.
            assertEquals(1, server.getRequestCount());
            // The final summary lives in the big text of notification 1001, one numbered line per
            // file.
            Notification last = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(1001);
            String text = last.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
            assertTrue(text, text.contains("1. w2.pdf uploaded.") && text.contains("2. big.pdf upload failed, exceed 10MB"));
        }
    }

    @Test
    public void filesSentWhileTheLastOneUploadsWaitTheirTurn() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first answer comes late, so the second start finds the first file still uploading.
            server.enqueue(new MockResponse().setBody("{\"status\":\"uploaded\"}").setHeadersDelay(2, TimeUnit.SECONDS));
            server.enqueue(new MockResponse().setBody("{\"status\":\"uploaded\"}"));
            File dir = RuntimeEnvironment.getApplication().getFilesDir();
            File first = new File(dir, "w2.pdf");
            File second = new File(dir, "1099.pdf");
            Files.write(first.toPath(), "%PDF-1.4 w2".getBytes(StandardCharsets.UTF_8));
            Files.write(second.toPath(), "%PDF-1.4 1099".getBytes(StandardCharsets.UTF_8));
            ServiceController<UploadService> controller = Robolectric.buildService(UploadService.class, start(server, first, "{}"))
                    .create().startCommand(0, 1);
            // The first request has arrived while its delayed answer is still pending.
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("w2.pdf"));

            // The second start has no form data; its file waits until the first one's answer is handled.
            controller.withIntent(start(server, second, null)).startCommand(0, 2);
            // No second request within 500 ms: the second file is queued, not sent in parallel.
            assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
            // Pumping the looper lets the first answer be handled, then the queued upload, then
            // the stop.
            for (int i = 0; i < 100 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("1099.pdf"));
            Notification last = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(1001);
            String text = last.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
            assertTrue(text, text.contains("1. w2.pdf uploaded.") && text.contains("2. 1099.pdf uploaded."));
        }
    }

    /**
     * Builds a start intent for a single file. formData may be null, as in the second start above.
     */
    private static Intent start(MockWebServer server, File file, String formData) {
        return new Intent(RuntimeEnvironment.getApplication(), UploadService.class).putExtras(UploadService.IntentBuilder.buildExtras(
                server.url("/").toString(), "session=abc", new ArrayList<>(Arrays.asList(file.getPath())), formData));
    }
}
