/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): when the camera takes the picture by itself. */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

public final class DocumentCaptureExperienceCriteriaHolder {
    private DocumentDetectionSettings detectionSettings;
    private boolean stabilityThresholdEnabled;
    private int stabilityThreshold;
    private boolean pitchThresholdEnabled;
    private int pitchThreshold;
    private boolean rollThresholdEnabled;
    private int rollThreshold;
    private boolean focusEnabled;
    private boolean pageDetectionEnabled;

    public void setDetectionSettings(DocumentDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    public void setStabilityThresholdEnabled(boolean enabled) {
        stabilityThresholdEnabled = enabled;
    }

    public void setStabilityThreshold(int threshold) {
        stabilityThreshold = threshold;
    }

    public void setPitchThresholdEnabled(boolean enabled) {
        pitchThresholdEnabled = enabled;
    }

    public void setPitchThreshold(int threshold) {
        pitchThreshold = threshold;
    }

    public void setRollThresholdEnabled(boolean enabled) {
        rollThresholdEnabled = enabled;
    }

    public void setRollThreshold(int threshold) {
        rollThreshold = threshold;
    }

    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
    }

    public void setPageDetectionEnabled(boolean enabled) {
        pageDetectionEnabled = enabled;
    }

    public boolean isPageDetectionEnabled() {
        return pageDetectionEnabled;
    }
}
