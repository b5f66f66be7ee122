/*
 * Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): when the camera takes
 * the picture by itself. The stand-in camera never does, so only page detection is kept.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public final class DocumentCaptureExperienceCriteriaHolder {
    private boolean pageDetectionEnabled;

    public void setDetectionSettings(DocumentDetectionSettings detectionSettings) {
    }

    public void setStabilityThresholdEnabled(boolean enabled) {
    }

    public void setStabilityThreshold(int threshold) {
    }

    public void setPitchThresholdEnabled(boolean enabled) {
    }

    public void setPitchThreshold(int threshold) {
    }

    public void setRollThresholdEnabled(boolean enabled) {
    }

    public void setRollThreshold(int threshold) {
    }

    public void setFocusEnabled(boolean enabled) {
    }

    public void setPageDetectionEnabled(boolean enabled) {
        pageDetectionEnabled = enabled;
    }

    public boolean isPageDetectionEnabled() {
        return pageDetectionEnabled;
    }
}
