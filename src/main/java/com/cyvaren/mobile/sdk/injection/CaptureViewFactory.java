/*
 * Exposes an ImageCaptureView from an inner provider as an ICaptureView through
 * ProviderModule.provideCaptureView, which returns the same object. get() delegates to
 * createCaptureView, and the static form covers a view the caller already has. A null from the
 * module ends in the NullPointerException from Preconditions.checkNotNull rather than being
 * returned.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CaptureViewFactory implements Provider
{
    private final ProviderModule module;
    private final Provider view;

    public CaptureViewFactory (ProviderModule module, Provider view) {

        this.module = module;
        this.view = view;
    }

    /**
     * Static form for an existing view; the module's result passes through Preconditions.checkNotNull
     * with the null-return message.
     */
    public static com.cyvaren.mobile.sdk._internal.camera.ICaptureView provideCaptureView (ProviderModule module, ImageCaptureView view) {

        return (com.cyvaren.mobile.sdk._internal.camera.ICaptureView) Preconditions.checkNotNull (module.provideCaptureView (view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public com.cyvaren.mobile.sdk._internal.camera.ICaptureView createCaptureView () {

        // Asks the view provider afresh on each call. Whether this gives one shared view or a new
        // one per call is up to that provider.
        return (com.cyvaren.mobile.sdk._internal.camera.ICaptureView) Preconditions.checkNotNull (module.provideCaptureView ((ImageCaptureView) view.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CaptureViewFactory create (ProviderModule module, Provider view)
    {
        return new CaptureViewFactory (module, view);
    }

    @Override
    public Object get () {

        return createCaptureView ();
    }
}
