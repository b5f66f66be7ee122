/*
 * Widens concrete camera and video classes to the interface or base types that other code
 * requests. Every method returns its argument unchanged, so nothing is created and a null argument
 * comes back as null. CameraBindingFactory reaches this class through bindCamera.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.CameraBase;
import com.cyvaren.mobile.sdk._internal.camera.CameraSessionBase;
import com.cyvaren.mobile.sdk._internal.camera.CameraViewBase;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraControllerImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSessionImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoResourceSource;

public class CameraBindings {

    IVideoResourceProvider bindVideoResourceProvider(VideoResourceSource videoResourceSource) {
        return videoResourceSource;
    }

    /**
     * Returns the controller as a CameraBase, the same type that bindCamera returns for a
     * CameraImpl.
     */
    CameraBase bindCameraController(CameraControllerImpl cameraController) {
        return cameraController;
    }

    CameraSessionBase bindCameraSession(CameraSessionImpl cameraSession) {
        return cameraSession;
    }

    CameraViewBase bindCameraView(CameraViewImpl cameraView) {
        return cameraView;
    }

    CameraBase bindCamera(CameraImpl camera) {
        return camera;
    }
}
