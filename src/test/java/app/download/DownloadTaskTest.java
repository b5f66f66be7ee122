/*
 * Drives DownloadTask under Robolectric through one shared callback that records each success or
 * error as a string, and checks two cases. The first copies a local file into a folder that
 * already holds a file of that name. The second downloads from a server whose response breaks off
 * partway.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * Static and shared by both tests. run removes the answer it returns, so each test starts with
     * the list empty as long as each task answers once.
     */
    private static final List<String> RECORDED = new ArrayList<>();

    /** Runs the task and gives its one answer: "ok " or "error " with the message. */
    private static String run(DownloadTask task) throws InterruptedException {
        task.execute();
        // Polls up to 200 times at 20 ms, about four seconds, idling the main looper so callbacks
        // posted there can run. If nothing arrives, remove(0) throws IndexOutOfBoundsException and
        // the test fails.
        for (int i = 0; i < 200 && RECORDED.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return RECORDED.remove(0);
    }

    private static final DownloadTask.Callback CALLBACK = new DownloadTask.Callback() {
        @Override
        public void onBusyChanged(Boolean busy) {
        }

        @Override
        public void onSuccess(String message) {
            RECORDED.add("ok " + message);
        }

        @Override
        public void onError(String message) {
            RECORDED.add("error " + message);
        }
    };

    @Test
    public void aLocalCopyOfANameWithoutExtensionGetsANumberedName() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "source");
        Files.write(source.toPath(), "receipt".getBytes(StandardCharsets.UTF_8));
        File downloads = new File(dir, "downloads");
        downloads.mkdirs();
        // A one-byte file already named receipt makes the copy take the numbered name receipt(1),
        // which the assertion below reads back.
        Files.write(new File(downloads, "receipt").toPath(), new byte[]{1});

        assertEquals("ok Your file was saved to the Download folder in Files.",
                run(new DownloadTask(false, source.getPath(), downloads.getPath(), "receipt", null, CALLBACK)));
        assertEquals("receipt", new String(Files.readAllBytes(new File(downloads, "receipt(1)").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadCutOffPartwayIsAFailure() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Sends 64 KB of 'x' in 1 KB chunks and drops the connection mid-body, so the task
            // sees a truncated stream.
            server.enqueue(new MockResponse().setChunkedBody(new String(new char[64 * 1024]).replace('\0', 'x'), 1024)
                    .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
            File dir = RuntimeEnvironment.getApplication().getCacheDir();

            assertEquals("error File download failed",
                    run(new DownloadTask(true, server.url("/notice.pdf").toString(), dir.getPath(), "notice.pdf", "application/pdf", CALLBACK)));
        }
    }
}
