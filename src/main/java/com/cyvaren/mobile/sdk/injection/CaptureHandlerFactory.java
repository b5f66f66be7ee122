/*
 * Adapts ProviderModule.provideCaptureHandler to a raw javax.inject Provider. Each get pulls from
 * the inner provider, casts the value to CaptureHandler, hands it to the module and throws
 * NullPointerException if the module returns null. provideCapture applies the same steps to a
 * handler the caller supplies, and create only calls the constructor.
 */
package com.cyvaren.mobile.sdk.injection;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provider for ICaptureHandler through ProviderModule.provideCaptureHandler. The provider named
 * base must yield a CaptureHandler, or the cast throws ClassCastException.
 */
public final class CaptureHandlerFactory implements Provider
{
    private final ProviderModule module;
    /**
     * A raw Provider, so the compiler cannot check the type of what it yields.
     */
    private final Provider base;

    public CaptureHandlerFactory (ProviderModule module, Provider base) {

        this.module = module;
        this.base = base;
    }

    /**
     * Static form for a handler already built, with the same null check as createCapture.
     */
    public static com.cyvaren.mobile.sdk._internal.capture.ICaptureHandler provideCapture (
            ProviderModule module,
            com.cyvaren.mobile.sdk.captureimpl.CaptureHandler base) {

        // Only the module's answer is checked; a null base is handed to the module as is.
        return (com.cyvaren.mobile.sdk._internal.capture.ICaptureHandler) Preconditions.checkNotNull (module.provideCaptureHandler (base),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached, so every call pulls a fresh value from the inner provider.
     */
    public com.cyvaren.mobile.sdk._internal.capture.ICaptureHandler createCapture () {

        // Two steps in order: the inner provider's value is cast, then the module's result is
        // null-checked.
        return (com.cyvaren.mobile.sdk._internal.capture.ICaptureHandler) Preconditions.checkNotNull (module.provideCaptureHandler ((com.cyvaren.mobile.sdk.captureimpl.CaptureHandler) base.get ()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CaptureHandlerFactory create (ProviderModule module, Provider base)
    {
        return new CaptureHandlerFactory (module, base);
    }

    @Override
    public Object get () {

        // The Provider is raw, so the handler comes back typed as Object and the caller casts it.
        return createCapture ();
    }
}
