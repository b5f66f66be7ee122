/*
 * Guides the user from a camera permission check through a photo tutorial to a capture in
 * CyvarenActivity, and returns the result to whoever started this activity. On an emulator it only
 * shows the overlay and asks for no permission. Elsewhere it builds a Dexter request and stores it
 * in permissionBuilder so that the Approve button can run the same check again. startCapture
 * creates the target file in capturedPhoto before it launches the capture. onActivityResult later
 * reads that file and encodes it. Any refusal, error or cancel ends the activity.
 */
package com.torlavel.cyvaren.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64OutputStream;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.tutorial.PhotoTutorialDialog;
import app.util.DeviceHelper;
import app.util.ExternalFileFactory;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import kotlin.io.ByteStreamsKt;

import statement.LayoutIds;
import statement.ViewIds;

/**
 * Camera permission, then a photo tutorial, then CyvarenActivity capture. The caller gets back the
 * image path and its Base64 content.
 */
public final class CyvarenWelcomeActivity extends AppCompatActivity {
    /**
     * Null when the layout has no such view. Every access is guarded.
     */
    @Nullable
    private View overlayView;
    /**
     * Stays null on an emulator, where no permission request is made.
     */
    @Nullable
    private DexterBuilder permissionBuilder;
    /**
     * Set only by startCapture, and read by onActivityResult to build the result.
     */
    private File capturedPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activity_cyvaren_welcome);
        this.overlayView = this.findViewById(ViewIds.overlay);
        if (this.overlayView != null) {
            // The overlay stays hidden unless running on an emulator.
            this.overlayView.setVisibility(View.GONE);
        }

        boolean isSimulator = new DeviceHelper(this).isEmulator();
        if (isSimulator) {
            // On an emulator the activity stays open showing the overlay and never reaches the
            // capture flow.
            View simulatorView = this.overlayView;
            if (simulatorView != null) {
                simulatorView.setVisibility(View.VISIBLE);
            }
        } else {
            final CyvarenWelcomeActivity activity = this;
            // onSameThread makes Dexter call the listener on the thread that ran the check, which
            // here is the main thread, so the dialogs can be shown directly.
            this.permissionBuilder = Dexter.withActivity(activity)
                    .withPermissions("android.permission.CAMERA")
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(@Nullable MultiplePermissionsReport report) {
                            Boolean isSomePermissionsDeniedPermanently = null;
                            if (report != null) {
                                isSomePermissionsDeniedPermanently = report.isAnyPermissionPermanentlyDenied();
                            }

                            // A permanent denial is checked first. In that case asking again
                            // cannot succeed, so the user is sent to the settings message instead.
                            if (isSomePermissionsDeniedPermanently) {
                                activity.showSettingsDialog("Required Permission");
                            } else if (Boolean.valueOf(report.areAllPermissionsGranted()).booleanValue()) {
                                // When everything is granted, the photo tutorial is opened after a
                                // short delay.
                                activity.scheduleSettingsPopup();
                            } else {
                                // Some permission was denied but not permanently. The dialog
                                // cannot be dismissed by cancelling, so the user must either run
                                // the check again or leave.
                                new AlertDialog.Builder(activity).setTitle("Required Permission")
                                        .setMessage("Application required permission to perform actions, please grant access.")
                                        .setCancelable(false)
                                        .setPositiveButton("Approve", (di, i) -> onApproveClicked(activity, di, i))
                                        .setNegativeButton("No, thanks", (di, i) -> onDeclineClicked(activity, di, i))
                                        .show();
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(@Nullable List permissions, @Nullable PermissionToken token) {
                            if (token != null) {
                                // The request continues straight away, without showing an
                                // explanation first.
                                token.continuePermissionRequest();
                            }

                        }
                    })
                    .withErrorListener((dexterError) -> onPermissionError(activity, dexterError))
                    .onSameThread();

            if (this.permissionBuilder != null) {
                this.permissionBuilder.check();
            }
        }
    }

    /**
     * Any Dexter error ends the activity without setting a result.
     */
    private static final void onPermissionError(CyvarenWelcomeActivity activity, DexterError error) {
        activity.finish();
    }

    private static final void onSettingsDismissed(CyvarenWelcomeActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    /**
     * Shows the photo tutorial under the tag "popup". Cancelling it ends the activity, and
     * finishing it starts the capture.
     */
    private static final void showSettingsPopup(CyvarenWelcomeActivity activity) {
        PhotoTutorialDialog dialog = new PhotoTutorialDialog(new PhotoTutorialDialog.Listener() {
            @Override
            public void onCancel() {
                activity.finish();
            }

            @Override
            public void onFinish() {
                activity.startCapture();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "popup");
    }

    /**
     * A null file and a thrown exception are handled the same way: a toast is shown and the
     * activity ends without a result.
     */
    private final void startCapture() {
        try {
            Intent cameraIntent = new Intent(this, CyvarenActivity.class);
            // CyvarenActivity writes the capture to a new .tif file, passed as a file URI in the
            // "output" extra under request code 300. If the file cannot be created, a toast is
            // shown and the activity ends.
            this.capturedPhoto = new ExternalFileFactory(this).createFile((String) null, "tif");
            if (this.capturedPhoto != null) {
                cameraIntent.putExtra("output", Uri.fromFile(this.capturedPhoto));
                this.startActivityForResult(cameraIntent, 300);
            } else {
                Toast.makeText(this, "Cyvaren Error", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } catch (Exception exception) {
            Toast.makeText(this, "Cyvaren Error", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private final void scheduleSettingsPopup() {
        long delayMs = 800L;
        // The 800 ms delay is posted on the main looper, so the tutorial is shown on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showSettingsPopup(this), delayMs);
    }

    /**
     * The given text becomes the title. Dismissing the dialog ends the activity; it does not open
     * the settings itself.
     */
    private final void showSettingsDialog(String text) {
        final CyvarenWelcomeActivity activity = this;
        new AlertDialog.Builder(activity).setTitle(text)
                .setMessage("Please go to application settings and allow " + "CAMERA" + " access permission.")
                .setCancelable(false)
                .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        onSettingsDismissed(activity, dialog, which);
                    }
                }).show();
    }

    /**
     * Streams the whole file through an Android Base64OutputStream with flags 0, the default mode,
     * into memory, copying 8192 bytes at a time. The string grows by about 4/3; for example, 3
     * input bytes become 4 characters.
     */
    public final String encodeToBase64(File imageFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(imageFile);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             Base64OutputStream base64Stream = new Base64OutputStream(outputStream, 0)) {
            ByteStreamsKt.copyTo(inputStream, base64Stream, 8192);
            // Closing here writes the last partial group and its padding into outputStream.
            // Without this, toString would miss the end of the data.
            base64Stream.close();
            return outputStream.toString();
        }
    }

    /**
     * Runs the stored check again, so onPermissionsChecked is called with a fresh report.
     */
    private static final void onApproveClicked(CyvarenWelcomeActivity activity, DialogInterface dialog, int which) {
        DexterBuilder builder = activity.permissionBuilder;
        if (builder != null) {
            builder.check();
        }

    }

    private static final void onDeclineClicked(CyvarenWelcomeActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The activity finishes whatever happens. A capture left without a picture, or encoding
        // that throws, sets no result, and the caller gets the default RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        try {
            if (this.capturedPhoto != null) {
                Bundle bundle = new Bundle();
                String picture1;
                // The one-element array only carries the path. The file is then opened again from
                // that same path for encoding.
                String[] pictures = new String[1];
                File photo = this.capturedPhoto;
                picture1 = photo.getPath();
                pictures[0] = picture1;
                bundle.putString("imagepath", pictures[0]);
                File picture2 = new File(pictures[0]);
                String base64Data = this.encodeToBase64(picture2);
                bundle.putString("image_base64", base64Data);
                Intent returnIntent = new Intent();
                returnIntent.putExtras(bundle);
                this.setResult(RESULT_OK, returnIntent);
            } else {
                // Without a file, the activity ends after this toast and sets no result.
                Toast.makeText(this, "Cyvaren Error, null path", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
