/*
 * Wraps ProviderModule.provideCameraBase as a raw javax.inject Provider. get pulls a value from
 * the inner provider, casts it to ICamera, passes it to the module and rejects a null result. The
 * static provideCamera does the same for a camera the caller already has, and create is a
 * constructor shortcut.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provider for ICameraBase through ProviderModule.provideCameraBase. The provider named view must
 * yield an ICamera, or the cast throws ClassCastException.
 */
public final class CameraBaseFactory implements Provider
{
    private final ProviderModule module;
    /**
     * A raw Provider, so the compiler checks nothing about what it returns.
     */
    private final Provider view;

    public CameraBaseFactory (ProviderModule module, Provider view) {

        this.module = module;
        this.view = view;
    }

    /**
     * Static form; the ICamera passed in is returned as ICameraBase after the null check.
     */
    public static com.cyvaren.mobile.sdk._internal.camera.ICameraBase provideCamera (ProviderModule module, com.cyvaren.mobile.sdk._internal.camera.ICamera view) {

        // checkNotNull throws NullPointerException with this message when the module returns null;
        // a null view is passed to the module unchecked.
        return (com.cyvaren.mobile.sdk._internal.camera.ICameraBase) Preconditions.checkNotNull (module.provideCameraBase (view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached here, so each call fetches a camera from the inner provider again.
     */
    public com.cyvaren.mobile.sdk._internal.camera.ICameraBase createCamera () {

        // Only the module's result is null-checked, not the value from the inner provider.
        return (com.cyvaren.mobile.sdk._internal.camera.ICameraBase) Preconditions.checkNotNull (module.provideCameraBase ((com.cyvaren.mobile.sdk._internal.camera.ICamera) view.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CameraBaseFactory create (ProviderModule module, Provider view)
    {
        return new CameraBaseFactory (module, view);
    }

    @Override
    public Object get () {

        // Returns Object because Provider is used raw; callers must cast the result to
        // ICameraBase.
        return createCamera ();
    }
}
