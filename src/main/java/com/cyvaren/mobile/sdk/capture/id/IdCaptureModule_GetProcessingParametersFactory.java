/*
 * Routes a ProcessingParameters from parametersProvider through the module's
 * getProcessingParameters and returns the result. The input and the return type match, so the
 * module decides whether the same object comes back; only a null result is refused.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Preconditions;

public final class IdCaptureModule_GetProcessingParametersFactory implements Provider<ProcessingParameters> {
    private final IdCaptureModule module;
    /**
     * Consulted once per get(); whether callers share one ProcessingParameters depends on this
     * provider's scope.
     */
    private final Provider<ProcessingParameters> parametersProvider;

    public IdCaptureModule_GetProcessingParametersFactory(IdCaptureModule module, Provider<ProcessingParameters> parametersProvider) {
        this.module = module;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public ProcessingParameters get() {
        // The provider is resolved before the module method runs, and a null result throws
        // NullPointerException rather than being returned.
        return Preconditions.checkNotNull(module.getProcessingParameters(parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdCaptureModule_GetProcessingParametersFactory create(IdCaptureModule module, Provider<ProcessingParameters> parametersProvider) {
        return new IdCaptureModule_GetProcessingParametersFactory(module, parametersProvider);
    }

    /**
     * Static form of get() taking the parameters directly, with the same null check.
     */
    public static ProcessingParameters proxyGetProcessingParameters(IdCaptureModule instance, ProcessingParameters parameters) {
        return Preconditions.checkNotNull(instance.getProcessingParameters(parameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
