/*
 * Maps concrete SDK classes to the interfaces other code depends on, and is the module this
 * package's factories call with each object their inner providers yield. Most methods return their
 * argument unchanged and only narrow its type. The rest make a choice: provideExtractionServer by
 * the configured extraction type, provideCameraSource and provideCamera by static settings in
 * CameraSourceParametersHolder, and provideCameraApi by Android API level. Those settings are read
 * when the method runs, so they must be set before the object is requested. The nested
 * CameraSizeFactory builds Camera.Size values from points.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

public class ProviderModule {
    /**
     * Context given at construction, held here and exposed through getContext.
     * provideExtractionServer uses its own Context parameter instead.
     */
    private final Context context;

    public ProviderModule (Context context) {
        this.context = context;
    }

    /**
     * Returns the same Context given to the constructor, with no copy and no application-context
     * lookup.
     */
    public Context getContext () {
        return context;
    }

    /**
     * Like most methods here, does no work: the preview object itself is handed back, so every
     * consumer of SurfaceView sees that same CameraPreviewSurface instance.
     */
    public SurfaceView provideCameraPreview(com.cyvaren.mobile.sdk._internal.impl.camera.CameraPreviewSurface preview)
    {
        return preview;
    }

    /**
     * Called by CaptureViewFactory. The view is returned as is, so a null ImageCaptureView comes
     * back as null and fails that factory's checkNotNull.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICaptureView provideCaptureView (ImageCaptureView captureView)
    {
        return captureView;
    }

    public ILicenseOverlayView provideLicenseOverlay (LicenseOverlayView licenseOverlayView)
    {
        return licenseOverlayView;
    }

    /**
     * Called by ViewControlFactory for both its provider path and its static path.
     */
    public com.cyvaren.mobile.sdk._internal.view.IViewControl provideViewControl (com.cyvaren.mobile.sdk._internal.impl.view.ViewControl viewControl)
    {
        return viewControl;
    }

    public IOverlayView provideOverlayView (com.cyvaren.mobile.sdk._internal.impl.view.OverlayView overlayView)
    {
        return overlayView;
    }

    /**
     * Chooses the extraction backend from the ExtractionParameters held by the Injector for the
     * given context. ON_DEVICE gives the on-device extraction server. Any type not listed in the
     * switch falls to the default and gets the RTTI extractor. Each branch looks up the Injector
     * again rather than reusing the first lookup.
     */
    public IExtractionServer provideExtractionServer (Context context)
    {
        ExtractionParameters extractionParameters = Injector.getInjector(context).getExtractionParameters();

        // A null extraction type throws NullPointerException here, because a switch on an enum
        // dereferences its value.
        switch (extractionParameters.getExtractionType()){
            case KTA:
                throw new UnsupportedOperationException ("KTA server not implemented");
            case ON_DEVICE:
                return Injector.getInjector(context).getOnDeviceExtractionServer();
            default:
                return Injector.getInjector(context).getRttiExtractor();
        }
    }

    public IDocumentDetector provideDocumentDetector (DocumentDetector detector)
    {
        return detector;
    }

    /**
     * Called by OverlayFactory, which gets the impl back typed as ButtonsBarView.
     */
    public ButtonsBarView provideButtonsBarView (com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl buttonsBarView)
    {
        return buttonsBarView;
    }

    public com.cyvaren.mobile.sdk._internal.view.ICaptureViewControl provideCaptureViewControl (com.cyvaren.mobile.sdk._internal.impl.view.CaptureViewControl captureViewControl)
    {
        return captureViewControl;
    }

    public com.cyvaren.mobile.sdk._internal.view.IInvalidRegionCalculator provideInvalidRegionCalculator (com.cyvaren.mobile.sdk._internal.impl.InvalidRegionCalculator invalidRegionCalculator)
    {
        return invalidRegionCalculator;
    }

    public IGlareRemover provideGlareRemover (GlareRemover glareRemover)
    {
        return glareRemover;
    }

    public com.cyvaren.mobile.sdk._internal.view.ILicenseResultView provideLicenseResultView (com.cyvaren.mobile.sdk._internal.impl.view.LicenseResultView licenseResultView)
    {
        return licenseResultView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IViewOverlay provideViewOverlay (com.cyvaren.mobile.sdk._internal.impl.view.ViewOverlay overlay)
    {
        return overlay;
    }

    public IImageToByteArray provideImageToByteArray (com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayConverter imageToByteArrayConverter)
    {
        return imageToByteArrayConverter;
    }

    public com.cyvaren.mobile.sdk._internal.view.ICapturedImageView provideCapturedImageView (com.cyvaren.mobile.sdk._internal.impl.view.CapturedImageView imageView)
    {
        return imageView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IManualCaptureView provideManualCaptureView (com.cyvaren.mobile.sdk._internal.impl.view.ManualCaptureView manualCaptureView)
    {
        return manualCaptureView;
    }

    /**
     * Called by BaseBinderFactory; returns the binder unchanged.
     */
    public com.cyvaren.mobile.sdk._internal.IBaseBinder provideBaseBinder (com.cyvaren.mobile.sdk._internal.impl.BaseBinder binder)
    {
        return binder;
    }

    public com.cyvaren.mobile.sdk.contracts.IPreviewComponent providePreviewComponent (com.cyvaren.mobile.sdk.components.PreviewComponent previewComponent)
    {
        return previewComponent;
    }

    public com.cyvaren.mobile.sdk._internal.view.IReticleOverlay provideReticleOverlay (com.cyvaren.mobile.sdk._internal.impl.view.ReticleOverlay reticleOverlay)
    {
        return reticleOverlay;
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICameraController provideCameraController(com.cyvaren.mobile.sdk._internal.impl.camera.CameraController camera)
    {
        return camera;
    }

    /**
     * Called by BusFactory. The SDK's EventBus is returned as the Otto Bus type, so anything
     * posting or subscribing through Bus uses that same EventBus object.
     */
    public com.squareup.otto.Bus provideBus (com.cyvaren.mobile.sdk._internal.impl.EventBus bus)
    {
        return bus;
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICameraHandler provideCameraHandler (com.cyvaren.mobile.sdk._internal.impl.camera.CameraHandler camera)
    {
        return camera;
    }

    /**
     * Receives the nested CameraSizeFactory defined at the end of this class and exposes it as
     * ICameraSizeFactory.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICameraSizeFactory provideCameraSizeFactory (CameraSizeFactory cameraSizeFactory)
    {
        return cameraSizeFactory;
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICameraConfigurator provideCameraConfigurator(com.cyvaren.mobile.sdk._internal.impl.camera.CameraConfigurator camera)
    {
        return camera;
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICameraStateTracker provideCameraStateTracker (com.cyvaren.mobile.sdk._internal.impl.camera.CameraStateTracker camera)
    {
        return camera;
    }

    public com.cyvaren.mobile.sdk._internal.capture.ICaptureSession provideCaptureSession (com.cyvaren.mobile.sdk.captureimpl.CaptureSession capture)
    {
        return capture;
    }

    public com.cyvaren.mobile.sdk._internal.capture.ICaptureMonitor provideCaptureMonitor (com.cyvaren.mobile.sdk.captureimpl.CaptureMonitor capture)
    {
        return capture;
    }

    public ImageParamsStore provideImageParamsStore (com.cyvaren.mobile.sdk._internal.impl.ImageParamsStoreImpl imageParamsStore)
    {
        return imageParamsStore;
    }

    public com.cyvaren.mobile.sdk._internal.IPreviewHolder providePreviewHolder (com.cyvaren.mobile.sdk._internal.impl.PreviewHolder cameraPreview)
    {
        return cameraPreview;
    }

    public com.cyvaren.mobile.sdk._internal.ICameraOrientationProvider provideCameraOrientationProvider (com.cyvaren.mobile.sdk._internal.impl.CameraOrientationProvider cameraOrientationProvider)
    {
        return cameraOrientationProvider;
    }

    public com.cyvaren.mobile.sdk._internal.IImagePreview provideImagePreview (com.cyvaren.mobile.sdk._internal.impl.ImagePreview imagePreviewImpl)
    {
        return imagePreviewImpl;
    }

    /**
     * Called by ImageDecoderFactory; the decoder passes through unchanged.
     */
    public IBase64ImageDecoder provideBase64ImageDecoder(com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoder base64ImageDecoderImpl){
        return base64ImageDecoderImpl;
    }

    public IKtaSessionIdProviderFactory provideKtaSessionIdProviderFactory (com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactory ktaSessionIdProviderFactory)
    {
        return ktaSessionIdProviderFactory;
    }

    public com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaServiceCaller provideKtaServiceCaller (KtaServiceCaller ktaServiceCaller)
    {
        return ktaServiceCaller;
    }

    public com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.IRttiExtractor provideRttiExtractor (com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor rttiExtractor)
    {
        return rttiExtractor;
    }

    /**
     * Called by ViewFactory, which is the path that produces IBackgroundRegionView.
     */
    public com.cyvaren.mobile.sdk._internal.view.IBackgroundRegionView provideBackgroundRegionView (com.cyvaren.mobile.sdk._internal.impl.view.BackgroundRegionView backgroundRegionView)
    {
        return backgroundRegionView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IInvalidRegionView provideInvalidRegionView (com.cyvaren.mobile.sdk._internal.impl.view.InvalidRegionView invalidRegionView)
    {
        return invalidRegionView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IPreviewAnimationsView providePreviewAnimationsView (com.cyvaren.mobile.sdk._internal.impl.view.PreviewAnimationsView previewAnimationsView)
    {
        return previewAnimationsView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IResourceView provideResourceView (com.cyvaren.mobile.sdk._internal.impl.view.ResourceView resourceView)
    {
        return resourceView;
    }

    public com.cyvaren.mobile.sdk._internal.view.IResultInfoOverlayView provideResultInfoOverlayView (com.cyvaren.mobile.sdk._internal.impl.view.ResultInfoOverlayView resultInfoOverlayView)
    {
        return resultInfoOverlayView;
    }

    public com.cyvaren.mobile.sdk.platform.IOnDeviceExtractor provideOnDeviceExtractor (com.cyvaren.mobile.sdk.ondevice.OnDeviceExtractor onDeviceExtractor)
    {
        return onDeviceExtractor;
    }

    public com.cyvaren.mobile.sdk.contracts.IExtractorComponent provideExtractorComponent (com.cyvaren.mobile.sdk.components.ExtractorComponent extractorComponent)
    {
        return extractorComponent;
    }

    public IImageProcessor provideImageProcessor (com.cyvaren.mobile.sdk.imageprocessing.ImageProcessor imageProcessor)
    {
        return imageProcessor;
    }

    /**
     * Picks the video-player source only when both conditions hold: a video-player source provider
     * is configured, and its source type equals VIDEO_PLAYER. Calling equals on the constant means
     * a null source type just fails the test. For example, with the provider flag true but a
     * different source type, the live CameraSource is returned. Both candidates already exist as
     * arguments, whichever one is returned.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICameraSource provideCameraSource(com.cyvaren.mobile.sdk._internal.impl.camera.CameraSource cameraSource,
            com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource cameraSourceVideoPlayer)
    {
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()
                && VideoPlayerCameraSourceType.VIDEO_PLAYER.equals(CameraSourceParametersHolder.getCameraSourceType()))
        {
            return cameraSourceVideoPlayer;
        }

        return cameraSource;
    }

    public com.cyvaren.mobile.sdk.platform.ICameraApi provideCameraApi(com.cyvaren.mobile.sdk.camera2.Camera2Api camera2, com.cyvaren.mobile.sdk.camera1.Camera1Api camera1)
    {
        // Build.VERSION_CODES.M is API level 23. A device on API 23 or higher gets the Camera2
        // implementation, and one on API 22 or lower gets Camera1. Both are constructed and passed
        // in regardless of which is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return camera2;
        } else{
            return camera1;
        }
    }

    /**
     * Called from CameraSourceFactory with three provider values. Unlike provideCameraSource, this
     * checks only the video-player provider flag and not the source type. The type is handed to
     * the video-player factory instead, and the chosen factory's create() runs on every call.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICamera provideCamera (com.cyvaren.mobile.sdk._internal.impl.camera.CameraFactory cameraSource,
            com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraFactory cameraSourceBasedOnVideoPlayer, IVideoResourceProvider fileResourceProvider)
    {
        // A video file replaces the live camera when a video player source is configured
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()) {
            // File name and storage type go to the resource provider, and the source type goes to
            // the factory, before create() is called. So the camera it builds is created after
            // this configuration is in place.
            fileResourceProvider.setFileParameters(CameraSourceParametersHolder.getFilename(), CameraSourceParametersHolder.getStorageType());
            cameraSourceBasedOnVideoPlayer.setCameraSourceType(CameraSourceParametersHolder.getCameraSourceType());
            return cameraSourceBasedOnVideoPlayer.create();
        } else {
            return cameraSource.create();
        }
    }

    /**
     * Hands back the ICamera it receives, typed as ICameraBase. It builds nothing, so the camera
     * comes from whatever supplies ICamera, such as provideCamera.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICameraBase provideCameraBase (com.cyvaren.mobile.sdk._internal.camera.ICamera acquire)
    {
        return acquire;
    }

    public com.cyvaren.mobile.sdk._internal.capture.ICaptureProcessor provideCaptureProcessor(com.cyvaren.mobile.sdk.captureimpl.CaptureProcessor captureProcessor)
    {
        return captureProcessor;
    }

    public com.cyvaren.mobile.sdk._internal.capture.ICaptureHandler provideCaptureHandler (com.cyvaren.mobile.sdk.captureimpl.CaptureHandler capture)
    {
        return capture;
    }

    /**
     * Builds android.hardware.Camera.Size values from a Point, for code that needs a Size without
     * getting one from a Camera.
     */
    public static class CameraSizeFactory implements com.cyvaren.mobile.sdk._internal.camera.ICameraSizeFactory {

        @Override
        public Camera.Size createSize(Point size) {
            // Takes the first public constructor and passes size.x as width and size.y as height
            // after the enclosing-instance slot. For example, Point(1280, 720) gives width 1280
            // and height 720.
            try {
                // Camera.Size is an inner class without a public factory; built reflectively with no outer Camera
                Camera.Size cameraSize = (Camera.Size) Camera.Size.class.getConstructors()[0].newInstance(null, size.x, size.y);
                return cameraSize;
            } catch (Exception e) {
                e.printStackTrace();
                throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
            }
        }
    }
}
