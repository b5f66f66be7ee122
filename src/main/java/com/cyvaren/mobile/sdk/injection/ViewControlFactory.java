/*
 * Delivers an IViewControl by passing a ViewControl from an inner provider to
 * ProviderModule.provideViewControl, which returns the argument itself typed as the interface.
 * get() forwards to createViewControl. The static provideViewControl runs the same module call and
 * null check on a ViewControl passed in, with no provider.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewControlFactory implements Provider
{
    private final ProviderModule module;
    private final Provider view;

    public ViewControlFactory (ProviderModule module, Provider view) {

        this.module = module;
        this.view = view;
    }

    /**
     * Static form for an existing ViewControl; a null from the module goes to
     * Preconditions.checkNotNull with the null-return message.
     */
    public static com.cyvaren.mobile.sdk._internal.view.IViewControl provideViewControl (ProviderModule module, com.cyvaren.mobile.sdk._internal.impl.view.ViewControl view) {

        return (com.cyvaren.mobile.sdk._internal.view.IViewControl) Preconditions.checkNotNull (module.provideViewControl (view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public com.cyvaren.mobile.sdk._internal.view.IViewControl createViewControl () {

        // Queries the provider on every call and casts its result to ViewControl. The null check
        // throws NullPointerException with the message below rather than returning null.
        return (com.cyvaren.mobile.sdk._internal.view.IViewControl) Preconditions.checkNotNull (module.provideViewControl ((com.cyvaren.mobile.sdk._internal.impl.view.ViewControl) view.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ViewControlFactory create (ProviderModule module, Provider view)
    {
        return new ViewControlFactory (module, view);
    }

    @Override
    public Object get () {

        return createViewControl ();
    }
}
