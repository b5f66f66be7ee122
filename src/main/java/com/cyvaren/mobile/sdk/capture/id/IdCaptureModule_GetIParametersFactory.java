/*
 * Exposes an IdParameters object as the IParameters binding. Each get() asks parametersProvider
 * for an IdParameters, hands it to the module's getIParameters and rejects a null result.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetIParametersFactory implements Provider<IParameters> {
    private final IdCaptureModule module;
    /**
     * Typed to the concrete IdParameters, while get() returns the wider IParameters.
     */
    private final Provider<IdParameters> parametersProvider;

    public IdCaptureModule_GetIParametersFactory(IdCaptureModule module, Provider<IdParameters> parametersProvider) {
        this.module = module;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public IParameters get() {
        // A null from getIParameters throws NullPointerException here, so a null never reaches the
        // injected field.
        return Preconditions.checkNotNull(module.getIParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetIParametersFactory create(IdCaptureModule module, Provider<IdParameters> parametersProvider) {
        return new IdCaptureModule_GetIParametersFactory(module, parametersProvider);
    }

    /**
     * Static form of get() that takes an IdParameters directly and keeps the null check.
     */
    public static IParameters proxyGetIParameters(IdCaptureModule instance, IdParameters parameters) {
        return Preconditions.checkNotNull(instance.getIParameters(parameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
