/*
 * Base capture activity. Injection must set imageStore, imageParamsStore and buttonsBarView before
 * onCreate, which adds buttonsBarView to the layout. The capture button disables itself and forces
 * a picture. onCaptured files the image in both stores, then passes it to the subclass's extract.
 * setExtract makes this activity the extractor's listener, which is how onExtracted and
 * onExtractionFailed set the result and finish.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import java.io.Serializable;

/**
 * A capture screen: the camera with its buttons bar. The parameters come in the intent's "parameters" extra; a
 * captured image is kept in the image store and handed to extract; the extractor's response goes back to the
 * caller as the "response" extra with RESULT_OK (with the image's store id as "imageId", for the cheque's other side), a failure as the "message" extra with RESULT_FIRST_USER, and
 * cancel gives RESULT_CANCELED.
 */
public abstract class ExtractActivity<R extends Serializable> extends AppCompatActivity
        implements IExtractor.Listener<R> {
    public static final String EXTRA_PARAMETERS = "parameters";
    public static final String EXTRA_RESPONSE = "response";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_IMAGE_ID = "imageId";

    /**
     * Package-private so ExtractActivity_MembersInjector can assign it; null until injected.
     */
    IImageStorage imageStore;
    ButtonsBarView buttonsBarView;
    ImageParamsStore imageParamsStore;
    /**
     * Set only by getParameters and saved in onSaveInstanceState, so a subclass that never calls
     * getParameters saves and files null.
     */
    private Serializable parameters;
    /**
     * The image store's id for the last capture, returned with the response.
     */
    private String capturedImageId;
    private ImageCaptureView captureView;
    /**
     * Kept in a field so onDestroy removes the same listener object that onCreate added.
     */
    private final ImageCapturedListener capturedListener = event -> onCaptured(event.getImage());

    protected abstract void extract(Image capturedImage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        captureView = new ImageCaptureView(this, null);
        root.addView(captureView);
        root.addView(buttonsBarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        captureView.addOnImageCapturedListener(capturedListener);
        buttonsBarView.captureButton.setOnClickListener(view -> {
            // Nothing here enables the button again, so each screen takes one picture; the result
            // then finishes it.
            view.setEnabled(false);
            captureView.forceTakePicture();
        });
        // Finishing without setResult leaves the default RESULT_CANCELED.
        buttonsBarView.cancelButton.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        captureView.removeOnImageCapturedListener(capturedListener);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the parameters survive recreation; getParameters reads the saved bundle before the
        // intent.
        outState.putSerializable(EXTRA_PARAMETERS, parameters);
    }

    /** The screen's parameters: kept across recreation, else from the intent; null when none were given. */
    protected Object getParameters(Bundle savedInstanceState) {
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // When a saved bundle exists, the intent's extras are not read at all.
        parameters = source == null ? null : source.getSerializable(EXTRA_PARAMETERS);
        return parameters;
    }

    protected Image getImageByBitmapId(String imageId) {
        return imageStore.get(imageId);
    }

    protected void setExtract(IExtractor<R> extractor) {
        extractor.setListener(this);
    }

    private void onCaptured(Image image) {
        // The image is stored first so its id exists before the parameters are filed under it;
        // null parameters are not filed.
        capturedImageId = imageStore.put(image);
        imageParamsStore.put(capturedImageId, parameters);
        extract(image);
    }

    @Override
    public void onExtracted(R response) {
        // putExtra takes the response as a Serializable, which the class's type bound on R
        // guarantees.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESPONSE, response).putExtra(EXTRA_IMAGE_ID, capturedImageId));
        finish();
    }

    @Override
    public void onExtractionFailed(String message) {
        // RESULT_FIRST_USER tells a failure apart from a cancel, which gives RESULT_CANCELED.
        setResult(RESULT_FIRST_USER, new Intent().putExtra(EXTRA_MESSAGE, message));
        finish();
    }
}
