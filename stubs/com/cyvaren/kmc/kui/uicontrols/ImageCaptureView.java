/*
 * Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the camera view. Its camera sees a blank white sheet filling the
 * frame: it reports itself started once the view is on screen, and a picture taken is that sheet at the view's
 * size. It has a torch.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageCaptureView extends View {
    private final List<ImageCapturedListener> capturedListeners = new CopyOnWriteArrayList<>();
    private final List<CameraInitializationListener> initListeners = new CopyOnWriteArrayList<>();

    public ImageCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (CameraInitializationListener listener : initListeners) {
            listener.onCameraInitialized(new CameraInitializationEvent());
        }
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        capturedListeners.add(listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        capturedListeners.remove(listener);
    }

    public void addCameraInitializationListener(CameraInitializationListener listener) {
        initListeners.add(listener);
    }

    public void removeCameraInitializationListener(CameraInitializationListener listener) {
        initListeners.remove(listener);
    }

    public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
    }

    public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) {
    }

    /** Takes a picture now, without waiting for the capture criteria. */
    public void forceTakePicture() {
        Bitmap sheet = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        sheet.eraseColor(Color.WHITE);
        for (ImageCapturedListener listener : capturedListeners) {
            listener.onImageCaptured(new ImageCapturedEvent(new Image(sheet)));
        }
    }

    public boolean isFlashSupported(Flash mode) {
        return true;
    }

    /** The torch goes on or off; nothing here reads it. */
    public void setFlash(Flash mode) {
    }

    public void setUseVideoFrame(boolean useVideoFrame) {
    }
}
