/*
 * Produces an IBackgroundRegionView by passing a BackgroundRegionView from an inner provider to
 * ProviderModule.provideBackgroundRegionView and guarding the result with
 * Preconditions.checkNotNull. get() calls createView. The static provideView does the same for a
 * view already built.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewFactory implements Provider
{
    private final ProviderModule module;
    private final Provider view;

    public ViewFactory (ProviderModule module, Provider view) {

        this.module = module;
        this.view = view;
    }

    public static com.cyvaren.mobile.sdk._internal.view.IBackgroundRegionView provideView (ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.view.BackgroundRegionView view) {

        return (com.cyvaren.mobile.sdk._internal.view.IBackgroundRegionView) Preconditions.checkNotNull (module.provideBackgroundRegionView (view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public com.cyvaren.mobile.sdk._internal.view.IBackgroundRegionView createView () {

        // Calls view.get() each time and casts the result to BackgroundRegionView. The module
        // returns that object unchanged, so a null from the provider is what checkNotNull rejects.
        return (com.cyvaren.mobile.sdk._internal.view.IBackgroundRegionView) Preconditions.checkNotNull (module.provideBackgroundRegionView ((com.cyvaren.mobile.sdk._internal.impl.view.BackgroundRegionView) view.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewFactory create (ProviderModule module, Provider view)
    {
        return new ViewFactory (module, view);
    }

    @Override
    public Object get () {

        return createView ();
    }
}
