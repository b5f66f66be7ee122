/*
 * Provides the ButtonsBarView interface from a ButtonsBarViewImpl supplied by an inner provider,
 * using ProviderModule.provideButtonsBarView with a Preconditions.checkNotNull guard against null.
 * get() calls createOverlay. The static provideOverlay is the same step for an impl already in
 * hand.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OverlayFactory implements Provider
{
    private final ProviderModule module;
    private final Provider overlay;

    public OverlayFactory (ProviderModule module, Provider overlay) {

        this.module = module;
        this.overlay = overlay;
    }

    /**
     * Static form for an existing bar view; the module's result goes through
     * Preconditions.checkNotNull.
     */
    public static ButtonsBarView provideOverlay (ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl overlay)
    {
        return (ButtonsBarView) Preconditions.checkNotNull (module.provideButtonsBarView (overlay),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ButtonsBarView createOverlay () {

        // Each call pulls a new value from the overlay provider and casts it to
        // ButtonsBarViewImpl. A null from that provider comes back from the module unchanged and
        // trips checkNotNull.
        return (ButtonsBarView) Preconditions.checkNotNull (module.provideButtonsBarView ((com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl) overlay.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OverlayFactory create (ProviderModule module, Provider overlay)
    {
        return new OverlayFactory (module, overlay);
    }

    @Override
    public Object get () {

        return createOverlay ();
    }
}
