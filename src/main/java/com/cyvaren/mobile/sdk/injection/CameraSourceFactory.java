/*
 * Builds an ICamera from three inner providers (a CameraFactory, a VideoPlayerCameraFactory and an
 * IVideoResourceProvider) by handing their values to ProviderModule.provideCamera, which picks a
 * live-camera or video-file source. get() calls createCameraSource. The static provideCameraSource
 * takes the three objects directly. Both paths reject a null camera through
 * Preconditions.checkNotNull.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CameraSourceFactory implements Provider
{
    private final ProviderModule module;
    private final Provider cameraSource;
    /**
     * Must yield a VideoPlayerCameraFactory, because createCameraSource casts its value to that
     * type.
     */
    private final Provider params;
    private final Provider resourceProvider;

    public CameraSourceFactory (ProviderModule module, Provider cameraSource, Provider params, Provider resourceProvider) {

        this.module = module;
        this.cameraSource = cameraSource;
        this.params = params;
        this.resourceProvider = resourceProvider;
    }

    public static CameraSourceFactory create
            (
                    ProviderModule module,
                    Provider cameraSource,
                    Provider params,
                    Provider resourceProvider
            )
    {
        return new CameraSourceFactory (module, cameraSource, params, resourceProvider);
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICamera createCameraSource () {

        // All three providers are queried on every call, in argument order, before provideCamera
        // decides which factory's create() to run.
        return (com.cyvaren.mobile.sdk._internal.camera.ICamera) Preconditions.checkNotNull (module.provideCamera ((com.cyvaren.mobile.sdk._internal.impl.camera.CameraFactory) cameraSource.get (),
                (com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraFactory) params.get (), (IVideoResourceProvider) resourceProvider.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The params argument fills provideCamera's video-player factory slot, and cameraSource fills
     * its live-camera slot.
     */
    public static com.cyvaren.mobile.sdk._internal.camera.ICamera provideCameraSource (
            ProviderModule module,
            com.cyvaren.mobile.sdk._internal.impl.camera.CameraFactory cameraSource,
            com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraFactory params,
            IVideoResourceProvider resourceProvider) {

        return (com.cyvaren.mobile.sdk._internal.camera.ICamera) Preconditions.checkNotNull (module.provideCamera (cameraSource, params, resourceProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get () {

        return createCameraSource ();
    }
}
