/*
 * Exercises the document plugin's screens: the camera capture flow, moving a file into Downloads,
 * uploading, and viewing and printing PDFs. Most tests call the plugin through the harness and
 * take the activity it started for a result. They build that activity from the same intent with
 * Robolectric, then feed its result code and intent back so the pending reply completes. run
 * checks which screen was launched, answer relays the screen's recorded result, and file writes
 * fixture content into the app's cache dir. The print tests install a recording PrintManager
 * shadow whose static fields carry the job from the activity to the assertions.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;

import com.fentafen.blockmobile.AppHarness;
import com.fentafen.blockmobile.PdfRendererStandIn;
import com.fentafen.blockmobile.filedownloadupload.UploadService;
import com.fentafen.blockmobile.modules.document.print.PrintPDFActivity;
import com.torlavel.cyvaren.activity.CyvarenActivity;
import com.torlavel.cyvaren.activity.CyvarenWelcomeActivity;
import com.torlavel.pdf.download.FileManagerActivity;
import com.torlavel.pdf.view.ViewPdfActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.tutorial.PhotoTutorialDialog;
import statement.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DocumentPluginTest {
    /** Runs the screen a call started, as Android would, and hands its result back to the app. */
    private static <T extends Activity> T run(AppHarness app, Class<T> screen, ShadowActivity.IntentForResult started) {
        // The class-name check fails early when a call launched a different screen, before setup
        // runs the screen through its lifecycle with the launch intent.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * Reads whatever result code and intent the screen has set, so call it after the action that
     * makes the screen finish; the harness then completes the reply the plugin is holding.
     */
    private static void answer(AppHarness app, ShadowActivity.IntentForResult started, Activity screen) {
        app.deliverResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static File file(AppHarness app, String name, String content) throws Exception {
        File file = new File(app.activity.getCacheDir(), name);
        // ISO-8859-1 maps each char to one byte, so the fixture text, including the PDF markers,
        // reaches the disk byte for byte.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    @Test
    public void loadCyvarenCapturesButTheUnlicensedEngineRefusesSoTheCallIsRejected() throws Exception {
        AppHarness app = AppHarness.start();
        shadowOf(app.activity.getApplication()).grantPermissions("android.permission.CAMERA");
        List<AppHarness.Reply> replies = app.call("DocumentPlugin", "loadCyvaren", "{}");
        ShadowActivity.IntentForResult welcomeStart = app.nextStartedActivityForResult();
        CyvarenWelcomeActivity welcome = run(app, CyvarenWelcomeActivity.class, welcomeStart);

        // Advances the clock 900 ms so delayed work on the welcome screen runs; after that, the
        // latest dialog must hold the done button.
        app.idle(Duration.ofMillis(900));
        View tips = ShadowDialog.getLatestDialog().findViewById(ViewIds.doneButton);
        tips.performClick();
        ShadowActivity.IntentForResult captureStart = shadowOf(welcome).getNextStartedActivityForResult();
        // 300 is the request code the welcome screen uses for its capture launch, and the output
        // extra names the file the capture should write.
        assertEquals(300, captureStart.requestCode);
        File output = new File(((android.net.Uri) captureStart.intent.getParcelableExtra("output")).getPath());
        // The capture screen is built from the welcome screen's intent, because that launch went
        // through the welcome activity and not through the harness.
        CyvarenActivity capture = Robolectric.buildActivity(CyvarenActivity.class, captureStart.intent).setup().get();

        capture.findViewById(ViewIds.captureButton).performClick();
        app.idle(Duration.ofSeconds(1));

        // After one second of clock time the review layout is shown, but with no processed image
        // nothing has been written to the output path.
        assertEquals(View.VISIBLE, capture.findViewById(ViewIds.reviewLayout).getVisibility());
        assertFalse("no processed image, so Next stays off", capture.findViewById(ViewIds.nextButton).isEnabled());
        assertFalse(output.exists());
        // Creating the file by hand means the cancel below is checked with a file present at the
        // path, so a leftover file must not turn backing out into a success.
        assertTrue("a file the camera left at the path is no picture once the user backs out", output.createNewFile());
        capture.findViewById(ViewIds.backButton).performClick();
        // The two activities were built separately, so the capture result is handed to the welcome
        // screen explicitly. The welcome screen then finishes, and its cancel reaches the plugin
        // reply as an error.
        shadowOf(welcome).receiveResult(captureStart.intent, shadowOf(capture).getResultCode(), null);
        assertTrue(welcome.isFinishing());
        answer(app, welcomeStart, welcome);
        assertEquals("Activity canceled", replies.get(0).error);
    }

    @Test
    public void onAnEmulatorTheWelcomeScreenShowsItsOverlayAndStops() {
        // Generic brand, device and fingerprint values make the build look like an emulator; the
        // welcome screen then shows its overlay and starts nothing.
        ShadowBuild.setBrand("generic");
        ShadowBuild.setDevice("generic_x86");
        ShadowBuild.setFingerprint("generic/sdk/generic:13");
        CyvarenWelcomeActivity welcome = Robolectric.buildActivity(CyvarenWelcomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, welcome.findViewById(ViewIds.overlay).getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void theTutorialRecreatedBySystemShowsItsPages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        CyvarenWelcomeActivity welcome = Robolectric.buildActivity(CyvarenWelcomeActivity.class).setup().get();
        // Shows the dialog on a freshly built welcome screen, outside the normal flow, where the
        // skip button must be hidden.
        new PhotoTutorialDialog().show(welcome.getSupportFragmentManager(), "tips");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(ViewIds.skipButton).getVisibility());
    }

    @Test
    public void moveDownloadedFileCopiesTheFileToDownloadsAndAnswers() throws Exception {
        AppHarness app = AppHarness.start();
        File statement = file(app, "statement-2026.csv", "field,value\n");
        // The path is spliced into a JSON string, so this relies on the cache path holding no
        // quotes or backslashes.
        List<AppHarness.Reply> replies = app.call("DocumentPlugin", "moveDownloadedFileFromAppMemoryToDownloadsFolder",
                "{\"filePath\":\"" + statement.getPath() + "\"}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        // The file manager copies the file and finishes within setup, so its toast and the copy in
        // the external Download files dir can be checked right away.
        FileManagerActivity manager = run(app, FileManagerActivity.class, started);

        assertTrue(manager.isFinishing());
        assertEquals("Your file was saved to the Download folder in Files.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(manager.getExternalFilesDir("Download"), "statement-2026.csv").exists());
        answer(app, started, manager);
        assertEquals(1, replies.size());
    }

    @Test
    public void aMissingFileClosesTheScreenWithItsToast() throws Exception {
        AppHarness app = AppHarness.start();
        // A path that does not exist makes the manager finish with the failure toast; the reply is
        // not checked here.
        app.call("DocumentPlugin", "moveDownloadedFileFromAppMemoryToDownloadsFolder", "{\"filePath\":\"/nowhere/a.pdf\"}");
        FileManagerActivity manager = run(app, FileManagerActivity.class, app.nextStartedActivityForResult());

        assertTrue(manager.isFinishing());
        assertEquals("File download failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingArgumentIsAnsweredWithItsMessage() throws Exception {
        AppHarness app = AppHarness.start();
        // viewPDF without fileName is answered in data, not in error, with a message naming the
        // missing argument.
        List<AppHarness.Reply> replies = app.call("DocumentPlugin", "viewPDF", "{\"filePath\":\"x.pdf\"}");

        assertEquals("Required fileName.", replies.get(0).data.getString("message"));
    }

    @Test
    public void uploadFilesStartsTheUploadServiceAndAnswersOnce() throws Exception {
        AppHarness app = AppHarness.start();
        File scan = file(app, "scan.pdf", "%PDF-1.4\n");
        // The domain is a local address on port 1. Only the started service's extra is checked,
        // never the upload itself.
        List<AppHarness.Reply> replies = app.call("DocumentPlugin", "uploadFiles", "{\"domainURL\":\"http://127.0.0.1:1\","
                + "\"userCookie\":\"session=s1\",\"formData\":{\"kind\":\"tax\"},\"filePaths\":[\"" + scan.getPath() + "\"]}");
        // The list stays empty until the file manager's result is relayed. It then holds exactly
        // one reply, whose message says the work goes on in the background.
        assertTrue("no answer before the upload has started", replies.isEmpty());
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        FileManagerActivity manager = run(app, FileManagerActivity.class, started);

        Intent service = shadowOf(manager).getNextStartedService();
        assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1", service.getExtras().getString("extra.domain_url"));
        answer(app, started, manager);
        assertEquals(1, replies.size());
        assertEquals("Action doing in background", replies.get(0).data.getString("message"));
    }

    @Test
    @Config(shadows = {PdfRendererStandIn.Renderer.class, PdfRendererStandIn.Page.class})
    public void viewPdfShowsTheDocumentOffersPrintAndAnswersWhenClosed() throws Exception {
        AppHarness app = AppHarness.start();
        // The fixture holds two page objects, which matches the 2 in the counter the viewer shows
        // under this test's renderer shadows.
        File pdf = file(app, "notice.pdf", "%PDF-1.4\n3 0 obj << /Type /Page >> endobj\n4 0 obj << /Type /Page >> endobj\n%%EOF\n");
        List<AppHarness.Reply> replies = app.call("DocumentPlugin", "viewPDF", "{\"fileName\":\"Notice\",\"filePath\":\""
                + pdf.getPath() + "\",\"allowPrint\":true}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        // The controller is kept so the screen can be paused, stopped and destroyed at the end,
        // which the final descriptor check needs.
        org.robolectric.android.controller.ActivityController<ViewPdfActivity> screen = Robolectric.buildActivity(ViewPdfActivity.class, started.intent).setup();
        ViewPdfActivity viewer = screen.get();
        // binding and fileDescriptor are read from the viewer by reflection, so renaming those
        // fields breaks this test.
        databinding.ViewPdfBinding binding = ReflectionHelpers.getField(viewer, "binding");

        assertEquals("Notice", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.printButton.getVisibility());
        assertEquals(View.GONE, binding.downloadButton.getVisibility());
        assertEquals("1 of 2", binding.pageCounter.getText().toString());
        binding.nextButton.performClick();
        assertEquals("2 of 2", binding.pageCounter.getText().toString());
        binding.printButton.performClick();
        Intent print = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PrintPDFActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(pdf.getPath(), print.getStringExtra("path"));

        binding.backButton.performClick();
        answer(app, started, viewer);
        assertEquals("Document closed", replies.get(0).data.getString("message"));
        // Back closes the viewer with a Document closed reply and deletes the file it showed.
        assertFalse("the viewer's copy is deleted on close", pdf.exists());
        ParcelFileDescriptor descriptor = ReflectionHelpers.getField(viewer, "fileDescriptor");
        screen.pause().stop().destroy();
        // The descriptor is read while the screen is alive and checked after destroy, which must
        // have closed it.
        assertFalse("the renderer's file is released with the screen", descriptor.getFileDescriptor().valid());
    }

    @Test
    public void aFileThatIsNoPdfClosesTheViewer() throws Exception {
        AppHarness app = AppHarness.start();
        File text = file(app, "notes.txt", "plain text");
        app.call("DocumentPlugin", "viewPDF", "{\"fileName\":\"Notes\",\"filePath\":\"" + text.getPath() + "\"}");
        // Plain text fails the viewer's PDF check, so the viewer finishes during setup with the
        // incorrect-file toast.
        ViewPdfActivity viewer = run(app, ViewPdfActivity.class, app.nextStartedActivityForResult());

        assertTrue(viewer.isFinishing());
        assertEquals("Incorrect PDF file.", ShadowToast.getTextOfLatestToast());
    }

    /** Keeps what the app hands to Android's print service: the job's name and its document adapter. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static so the test can read what the shadow instance recorded; each print call
         * overwrites both fields.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // Returning null means no PrintJob exists, and the test drives the adapter itself
            // instead.
            return null;
        }
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printHandsTheFileToThePrintServiceUnderItsName() throws Exception {
        // The file sits in a docs subfolder, so the printed copy can be written beside it and the
        // job name shows no directory.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "docs/notice.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        Robolectric.buildActivity(PrintPDFActivity.class,
                PrintPDFActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), pdf.getPath())).setup();
        // onWrite copies the source into this file, which is read back to show the bytes pass
        // through unchanged.
        File printed = new File(pdf.getParentFile(), "printed.pdf");
        boolean[] finished = new boolean[1];

        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE)) {
            // Calls the adapter directly, as the print service would, for all pages. finished is
            // an array so the anonymous callback can set it.
            RecordingPrintManager.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            finished[0] = true;
                        }
                    });
        }

        assertEquals("notice.pdf", RecordingPrintManager.jobName);
        assertTrue(finished[0]);
        assertEquals("%PDF-1.4\n", new String(Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void printingAMissingFileShowsTheFailureAndCloses() {
        Intent intent = PrintPDFActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "/nowhere/x.pdf");
        // createIntent is given a path that does not exist, so the screen finishes during setup
        // and shows the print_failed string as a toast.
        PrintPDFActivity print = Robolectric.buildActivity(PrintPDFActivity.class, intent).setup().get();

        assertTrue(print.isFinishing());
        assertEquals(print.getString(com.fentafen.blockmobile.R.string.print_failed), ShadowToast.getTextOfLatestToast());
    }
}
