/*
 * Short-lived activity that reads a DocumentInfo and an Action code from its launch extras, then
 * either saves a download or hands the work to UploadService. Action 1 copies the document's file
 * into the app's external Downloads folder and publishes it. Below API 29 that goes through a
 * DownloadTask into the public Downloads directory once storage permissions are held; from API 29
 * it goes through a MediaStore Downloads entry. Any other action forwards the extras to
 * UploadService and returns at once. Results appear as long toasts, and showing one also finishes
 * the activity.
 */
package com.torlavel.pdf.download;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fentafen.blockmobile.filedownloadupload.UploadService;

import app.download.DocumentInfo;
import app.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class FileManagerActivity extends Activity {
    public static final PathUtils pathUtils = new PathUtils(null);
    private DocumentInfo document;
    /**
     * 1 selects saving a download. Anything else, including the default 0 when extras are missing,
     * selects upload.
     */
    private Integer action = 0;
    private String pendingPath = "";

    /**
     * Errors are printed and swallowed. For example, a wrong type under "document" throws before
     * Action is read, so action stays 0 and route uploads.
     */
    private final void readIntent(Bundle options) {
        try {
            this.document = (DocumentInfo) options.getSerializable("document");
            this.action = Integer.valueOf(options.getInt("Action"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class PathUtils {
        private PathUtils() {
        }

        public PathUtils(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the text after the last '/', or the whole string when there is none, because
         * lastIndexOf gives -1 and substring then starts at 0. For example, "/a/b/report.pdf"
         * gives "report.pdf".
         */
        public final String getFileName(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            String substring = path.substring(path.lastIndexOf("/") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            return substring;
        }
    }

    /**
     * Copies in 8 KB chunks and closes both streams, output first, whether the copy succeeds or
     * throws. A close failure during an error is attached to the original throwable rather than
     * replacing it.
     */
    private final void copyFile(File file, File target) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            try {
                ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(fileOutputStream, error);
                }
            }
            CloseableKt.closeFinally(fileOutputStream, null);
        } catch (Throwable outerError) {
            try {
                throw outerError;
            } finally {
                CloseableKt.closeFinally(fileInputStream, outerError);
            }
        }
        CloseableKt.closeFinally(fileInputStream, null);
    }

    private final void route() {
        Integer action = this.action;
        // A null action goes to upload, like every value other than 1.
        if (action != null && action.intValue() == 1) {
            saveDownload();
        } else {
            uploadFile();
        }
    }

    /**
     * Returns without finishing only when permissions are requested; a missing document path or
     * temp file ends the activity.
     */
    private final void saveDownload() {
        String path;
        DocumentInfo documentInfo = this.document;
        // path is assigned inside the condition. A null document or file path finishes without a
        // toast or a result code.
        if (documentInfo == null || (path = documentInfo.getFilePath()) == null) {
            finish();
            return;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                Log.e("FileUtil", "Temp file not found");
                showToast("File download failed.");
                return;
            }
            // The file is first copied to the app-specific external Downloads directory. From API
            // 29 that copy, not the original, is what gets streamed into MediaStore.
            File publicDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            PathUtils utils = FileManagerActivity.pathUtils;
            File copy = new File(publicDir, utils.getFileName(path));
            copyFile(file, copy);
            // The MIME type is guessed from the file extension. An unknown extension falls back to
            // application/octet-stream.
            String guessContentTypeFromName = URLConnection.guessContentTypeFromName(file.getName());
            if (guessContentTypeFromName == null) {
                guessContentTypeFromName = "application/octet-stream";
            } else {
                Intrinsics.checkNotNullExpressionValue(guessContentTypeFromName, "URLConnection.guessConte…application/octet-stream\"");
            }
            // MediaStore.Downloads and relative_path exist only from API 29, so older devices
            // write to the public directory and need storage permissions.
            if (Build.VERSION.SDK_INT < 29) {
                // 0 equals PackageManager.PERMISSION_GRANTED, and both read and write must be
                // held.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    Intrinsics.checkNotNull(this.document);
                    // DownloadTask receives the document's path, the public Downloads directory
                    // and the file name. Its success or error message becomes a toast, which
                    // finishes the activity.
                    new DownloadTask(false, this.document.getFilePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), utils.getFileName(path), null, new DownloadTask.Callback() {
                        @Override
                        public void onBusyChanged(Boolean busy) {
                        }

                        @Override
                        public void onSuccess(String message) {
                            if (message != null) {
                                FileManagerActivity.this.showToast(message);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (message != null) {
                                FileManagerActivity.this.showToast(message);
                            }
                        }
                    }).execute(new String[0]);
                    return;
                }
                // Permissions are missing, so the path is kept and a request with code 0 is made;
                // onRequestPermissionsResult saves once they are granted.
                this.pendingPath = path;
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                Unit unit = Unit.INSTANCE;
                return;
            }
            // Display name, MIME type and relative path place the new entry under Downloads with
            // the original file name.
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", utils.getFileName(path));
            contentValues.put("mime_type", guessContentTypeFromName);
            contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "applicationContext.contentResolver");
            Uri insert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (insert != null) {
                // Writes into the output stream of the new MediaStore entry, reading from the
                // app-local copy made above.
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                try {
                    FileInputStream fileInputStream = new FileInputStream(copy);
                    try {
                        Intrinsics.checkNotNull(openOutputStream);
                        ByteStreamsKt.copyTo(fileInputStream, openOutputStream, 8192);
                        try {
                            ByteStreamsKt.copyTo(fileInputStream, openOutputStream, 8192);
                            showToast("Your file was saved to the Download folder in Files.");
                        } catch (Exception unused) {
                            showToast("File download failed");
                        } finally {
                            fileInputStream.close();
                            openOutputStream.close();
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable inputError) {
                        try {
                            throw inputError;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(fileInputStream, inputError);
                            throw rethrown;
                        }
                    }
                    CloseableKt.closeFinally(fileInputStream, null);
                } catch (Throwable outputError) {
                    try {
                        throw outputError;
                    } catch (Throwable rethrown) {
                        CloseableKt.closeFinally(openOutputStream, outputError);
                        throw rethrown;
                    }
                }
                CloseableKt.closeFinally(openOutputStream, null);
            }
        } catch (Exception unused) {
            showToast("File download failed.");
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Every message also sets RESULT_OK and finishes, so a toast always ends the activity.
     * ToastTimer keeps re-showing the long toast.
     */
    private final void showToast(String message) {
        // Wrapped in a Ref so that ToastTimer re-shows and cancels this same Toast instance.
        Ref.ObjectRef toastRef = new Ref.ObjectRef();
        toastRef.element = Toast.makeText(this, message, Toast.LENGTH_LONG);
        new ToastTimer(toastRef).start();
        // The result code is RESULT_OK for success and failure messages alike; only the toast text
        // differs.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Copies every launch extra onto the service intent, so UploadService sees the same document
     * and action. If starting the service throws, the error is printed and the activity still
     * finishes with -1 (RESULT_OK) and a message extra.
     */
    private final void uploadFile() {
        try {
            Intent intent = new Intent(getApplicationContext(), UploadService.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                Intrinsics.checkNotNull(extras);
                intent.putExtras(extras);
            }
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(-1, new Intent().putExtra("message", "Action doing in background"));
        finish();
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 is the storage request from saveDownload, and only the first result is checked. A
        // grant reruns saveDownload from the start, which copies the file again. A denial or any
        // other code shows the failure toast and finishes.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == 0) {
            saveDownload();
        } else {
            showToast("File download failed.");
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle options) {
        Bundle extras;
        super.onCreate(options);
        Intent intent = getIntent();
        // Without extras, document stays null and action stays 0, so route uploads with no extras
        // to forward.
        if (intent != null && (extras = intent.getExtras()) != null) {
            readIntent(extras);
        }
        route();
    }
}
