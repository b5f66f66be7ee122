/*
 * Assembles an IdParameters from three separately provided parts: extraction, look-and-feel and
 * processing parameters. It calls the no-argument constructor and then sets each part through
 * IdParameters_MembersInjector. Every get() returns a new IdParameters, but the three parts are
 * whatever their providers supply and may be shared with other holders.
 */
package com.cyvaren.mobile.sdk.capture.id;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

public final class IdParameters_Factory implements Provider<IdParameters> {
    private final Provider<ExtractionParameters> extractionParametersProvider;
    private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;
    private final Provider<ProcessingParameters> processingParametersProvider;

    /**
     * Arguments are positional: extraction, then look-and-feel, then processing. create() passes
     * them in the same order.
     */
    public IdParameters_Factory(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider, Provider<ProcessingParameters> processingParametersProvider) {
        this.extractionParametersProvider = extractionParametersProvider;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public IdParameters get() {
        // The parts are set after construction, so the IdParameters constructor itself cannot rely
        // on them.
        IdParameters instance = new IdParameters();
        // Each provider is asked once per get(), in the order extraction, look-and-feel,
        // processing; a throw from any of them abandons the instance.
        IdParameters_MembersInjector.injectExtractionParameters(instance, extractionParametersProvider.get());
        IdParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParametersProvider.get());
        IdParameters_MembersInjector.injectProcessingParameters(instance, processingParametersProvider.get());
        // Returned only after all three parts have been set.
        return instance;
    }

    public static IdParameters_Factory create(Provider<ExtractionParameters> extractionParametersProvider, Provider<LookAndFeelParameters> lookAndFeelParametersProvider, Provider<ProcessingParameters> processingParametersProvider) {
        return new IdParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
    }

    /**
     * Constructs an IdParameters without injecting any of the three parts that get() sets.
     */
    public static IdParameters newIdParameters() {
        return new IdParameters();
    }
}
