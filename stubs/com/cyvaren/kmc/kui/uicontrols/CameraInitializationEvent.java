/* Stand-in for the capture SDK (a commercial camera and image engine that can't be had here): the camera's start-up stage. */
package com.cyvaren.kmc.kui.uicontrols;

public final class CameraInitializationEvent {
    public enum CameraInitStatus { CAMERA_VIEW_CREATED }

    public CameraInitStatus getCameraInitStatus() {
        return CameraInitStatus.CAMERA_VIEW_CREATED;
    }
}
