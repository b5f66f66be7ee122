/*
 * Tests the two NativeUploadPlugin calls that open a screen. uploadFiles opens FileManagerActivity
 * for a result and answers with that screen's message. loadCyvaren opens CyvarenWelcomeActivity
 * and answers with the captured file's name and base64 content. Each result goes through
 * AppHarness.deliverResult, and the live reply list is checked afterwards.
 */
package com.fentafen.blockmobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.torlavel.cyvaren.activity.CyvarenWelcomeActivity;
import com.torlavel.pdf.download.FileManagerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeUploadPluginTest {
    @Test
    public void uploadFilesAnswersTheUploadScreensMessageOnceAndNamesAMissingValue() throws Exception {
        AppHarness app = AppHarness.start();
        // Without formData the call answers at once with the missing key named, before any screen
        // is started.
        assertEquals("Required formData.", app.call("NativeUploadPlugin", "uploadFiles",
                "{\"domainURL\":\"http://127.0.0.1:1\",\"userCookie\":\"s=1\",\"filePaths\":[\"/a.pdf\"]}").get(0).data.getString("message"));

        List<AppHarness.Reply> replies = app.call("NativeUploadPlugin", "uploadFiles",
                "{\"domainURL\":\"http://127.0.0.1:1\",\"userCookie\":\"s=1\",\"formData\":{},\"filePaths\":[\"/a.pdf\"]}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(FileManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Matching REQUEST_FILE_UPLOAD ties the delivered result to the pending uploadFiles call.
        assertEquals(NativeUploadPlugin.REQUEST_FILE_UPLOAD, started.requestCode);
        // The screen's "message" extra is passed through unchanged as the reply's message.
        app.deliverResult(started, Activity.RESULT_OK, new Intent().putExtra("message", "Action doing in background"));

        assertEquals(1, replies.size());
        assertEquals("Action doing in background", replies.get(0).data.getString("message"));
    }

    @Test
    public void loadCyvarenAnswersTheCapturedFilesNameAndContent() throws Exception {
        AppHarness app = AppHarness.start();
        List<AppHarness.Reply> replies = app.call("NativeUploadPlugin", "loadCyvaren", "{}");
        ShadowActivity.IntentForResult started = app.nextStartedActivityForResult();
        assertEquals(CyvarenWelcomeActivity.class.getName(), started.intent.getComponent().getClassName());

        app.deliverResult(started, Activity.RESULT_OK,
                new Intent().putExtra("imagepath", "/cache/mydocuments/scan.tif").putExtra("image_base64", "AAEC"));

        assertEquals("scan.tif", replies.get(0).data.getString("fileName"));
        assertEquals("AAEC", replies.get(0).data.getString("image_base64"));
    }
}
