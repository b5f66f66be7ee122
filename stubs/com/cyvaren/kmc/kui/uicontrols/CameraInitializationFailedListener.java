/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here). */
package com.cyvaren.kmc.kui.uicontrols;

public interface CameraInitializationFailedListener {
    void onCameraInitializationFailed(CameraInitializationFailedEvent event);
}
