/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): a message the capture screen shows over the camera. */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

public final class CaptureMessage {
    public enum KUIMessageOrientation { UNKNOWN }

    private String message;
    private KUIMessageOrientation orientation = KUIMessageOrientation.UNKNOWN;
    private int backgroundColor;
    private int textColor;
    private int textSize;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public KUIMessageOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(KUIMessageOrientation orientation) {
        this.orientation = orientation;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Shows or hides the message over the camera (the stand-in draws no messages). */
    public void setVisibility(boolean visible) {
    }
}
