/*
 * Turns a value from an inner provider into an IInvalidRegionView through the module and rejects a
 * null result from the module with NullPointerException. The static provideOverlayView does this
 * for a view the caller already has; create only calls the constructor.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Despite its name, this provider binds IInvalidRegionView through
 * ProviderModule.provideInvalidRegionView, not the overlay view binding. The inner provider must
 * yield an InvalidRegionView, or the cast fails.
 */
public final class InvalidRegionViewFactory implements Provider
{
    private final ProviderModule module;
    /**
     * A raw Provider, so its element type is known only when createOverlayView casts the value.
     */
    private final Provider view;

    public InvalidRegionViewFactory (ProviderModule module, Provider view) {

        this.module = module;
        this.view = view;
    }

    /**
     * Static form for an existing view, with the same null check as createOverlayView.
     */
    public static com.cyvaren.mobile.sdk._internal.view.IInvalidRegionView provideOverlayView (ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.view.InvalidRegionView view) {

        // A null view is not rejected here; only a null returned by the module is, through
        // checkNotNull's NullPointerException.
        return (com.cyvaren.mobile.sdk._internal.view.IInvalidRegionView) Preconditions.checkNotNull (module.provideInvalidRegionView (view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call asks the inner provider again; this class keeps no instance.
     */
    public com.cyvaren.mobile.sdk._internal.view.IInvalidRegionView createOverlayView () {

        // The value from the inner provider is cast before the module is called, then the module's
        // result is null-checked.
        return (com.cyvaren.mobile.sdk._internal.view.IInvalidRegionView) Preconditions.checkNotNull (module.provideInvalidRegionView ((com.cyvaren.mobile.sdk._internal.impl.view.InvalidRegionView) view.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InvalidRegionViewFactory create (ProviderModule module, Provider view)
    {
        return new InvalidRegionViewFactory (module, view);
    }

    @Override
    public Object get () {

        // Returns Object because Provider is used raw; callers cast the result to
        // IInvalidRegionView.
        return createOverlayView ();
    }
}
