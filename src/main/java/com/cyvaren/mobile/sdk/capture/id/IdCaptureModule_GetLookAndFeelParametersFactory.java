/*
 * Routes a LookAndFeelParameters from parametersProvider through the module's
 * getLookAndFeelParameters and returns what the module gives back. Input and output share one
 * type, so the module may pass the object through or return another; only null is rejected.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetLookAndFeelParametersFactory implements Provider<LookAndFeelParameters> {
    private final IdCaptureModule module;
    /**
     * Asked for a fresh value on each get(); any caching belongs to that provider's scope, not to
     * this class.
     */
    private final Provider<LookAndFeelParameters> parametersProvider;

    public IdCaptureModule_GetLookAndFeelParametersFactory(IdCaptureModule module, Provider<LookAndFeelParameters> parametersProvider) {
        this.module = module;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public LookAndFeelParameters get() {
        // Provider first, then the module call, then the null check, which throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.getLookAndFeelParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetLookAndFeelParametersFactory create(IdCaptureModule module, Provider<LookAndFeelParameters> parametersProvider) {
        return new IdCaptureModule_GetLookAndFeelParametersFactory(module, parametersProvider);
    }

    /**
     * Same call and null check as get(), for a caller that already has the module and the
     * parameters.
     */
    public static LookAndFeelParameters proxyGetLookAndFeelParameters(IdCaptureModule instance, LookAndFeelParameters parameters) {
        return Preconditions.checkNotNull(instance.getLookAndFeelParameters(parameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
