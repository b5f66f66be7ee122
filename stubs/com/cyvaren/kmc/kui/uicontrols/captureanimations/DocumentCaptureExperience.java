/*
 * Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): guides the user while the camera looks for the page. The camera
 * sees a blank sheet filling the frame, so continuous capture reports that page's outline (the view's corners) to
 * the page-detection listeners when page detection is on; it never takes the picture by itself.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.PageDetectionEvent;
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentCaptureExperience {
    private final ImageCaptureView view;
    private final List<PageDetectionListener> pageListeners = new CopyOnWriteArrayList<>();
    private DocumentCaptureExperienceCriteriaHolder criteria;
    private CaptureMessage userInstructionMessage = new CaptureMessage();
    private CaptureMessage zoomInMessage = new CaptureMessage();
    private CaptureMessage zoomOutMessage = new CaptureMessage();
    private CaptureMessage centerMessage = new CaptureMessage();
    private CaptureMessage capturedMessage = new CaptureMessage();
    private CaptureMessage holdSteadyMessage = new CaptureMessage();
    private CaptureMessage holdParallelMessage = new CaptureMessage();
    private final CaptureMessage rotateMessage = new CaptureMessage();

    public DocumentCaptureExperience(ImageCaptureView view) {
        this.view = view;
    }

    public void enableAnimationTutor(boolean enabled) {
    }

    public void addPageDetectionListener(PageDetectionListener listener) {
        pageListeners.add(listener);
    }

    public void setGuidanceFrameColor(int color) {
    }

    public void setCaptureCriteria(DocumentCaptureExperienceCriteriaHolder criteria) {
        this.criteria = criteria;
    }

    public void takePictureContinually() {
        if (criteria == null || !criteria.isPageDetectionEnabled()) {
            return;
        }
        int right = Math.max(view.getWidth() - 1, 0);
        int bottom = Math.max(view.getHeight() - 1, 0);
        BoundingTetragon page = new BoundingTetragon(new Point(0, 0), new Point(right, 0), new Point(0, bottom),
                new Point(right, bottom));
        for (PageDetectionListener listener : pageListeners) {
            listener.pageDetected(new PageDetectionEvent(page));
        }
    }

    public void destroy() {
        pageListeners.clear();
    }

    public CaptureMessage getUserInstructionMessage() {
        return userInstructionMessage;
    }

    public void setUserInstructionMessage(CaptureMessage message) {
        userInstructionMessage = message;
    }

    public CaptureMessage getZoomInMessage() {
        return zoomInMessage;
    }

    public void setZoomInMessage(CaptureMessage message) {
        zoomInMessage = message;
    }

    public CaptureMessage getZoomOutMessage() {
        return zoomOutMessage;
    }

    public void setZoomOutMessage(CaptureMessage message) {
        zoomOutMessage = message;
    }

    public CaptureMessage getCenterMessage() {
        return centerMessage;
    }

    public void setCenterMessage(CaptureMessage message) {
        centerMessage = message;
    }

    public CaptureMessage getCapturedMessage() {
        return capturedMessage;
    }

    public void setCapturedMessage(CaptureMessage message) {
        capturedMessage = message;
    }

    public CaptureMessage getHoldSteadyMessage() {
        return holdSteadyMessage;
    }

    public void setHoldSteadyMessage(CaptureMessage message) {
        holdSteadyMessage = message;
    }

    public CaptureMessage getHoldParallelMessage() {
        return holdParallelMessage;
    }

    public void setHoldParallelMessage(CaptureMessage message) {
        holdParallelMessage = message;
    }

    public CaptureMessage getRotateMessage() {
        return rotateMessage;
    }
}
