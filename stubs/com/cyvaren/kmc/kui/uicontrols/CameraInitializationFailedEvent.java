/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): why the camera could not start. */
package com.cyvaren.kmc.kui.uicontrols;

public final class CameraInitializationFailedEvent {
    private final Throwable cause;

    public CameraInitializationFailedEvent(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
