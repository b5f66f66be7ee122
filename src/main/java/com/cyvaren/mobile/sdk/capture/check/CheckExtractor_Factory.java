/*
 * Builds CheckExtractor instances from eight providers that form two matching sets, Rtti and Kta,
 * each made of a server URL String, an ICheckExtractionServer, an ICheckDeserializer and an
 * IExceptionResponseDeserializer. get() creates the extractor with its no-argument constructor and
 * then fills its fields through CheckExtractor_MembersInjector, all Rtti values before all Kta
 * values. Each get() yields a new extractor and calls every provider once, so whether the injected
 * objects are shared depends on those providers.
 */
package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

public final class CheckExtractor_Factory implements Provider {
    /**
     * Raw Provider fields: their types are checked only by the casts in get(), where a provider
     * returning the wrong type throws ClassCastException.
     */
    private final Provider ktaCheckDeserializerProvider;
    private final Provider ktaExceptionResponseDeserializerProvider;
    private final Provider ktaExtractionServerProvider;
    private final Provider ktaExtractionServerUrlProvider;
    private final Provider rttiCheckDeserializerProvider;
    private final Provider rttiExceptionResponseDeserializerProvider;
    private final Provider rttiExtractionServerProvider;
    private final Provider rttiExtractionServerUrlProvider;

    /**
     * Parameters must arrive in this order: Rtti URL, server, check deserializer, exception
     * deserializer, then the same four for Kta; swapping two of equal type, such as the two URL
     * Strings, still compiles and runs but crosses the two sets silently.
     */
    public CheckExtractor_Factory(Provider rttiExtractionServerUrlProvider, Provider rttiExtractionServerProvider, Provider rttiCheckDeserializerProvider, Provider rttiExceptionResponseDeserializerProvider, Provider ktaExtractionServerUrlProvider, Provider ktaExtractionServerProvider, Provider ktaCheckDeserializerProvider, Provider ktaExceptionResponseDeserializerProvider) {
        this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider;
        this.rttiCheckDeserializerProvider = rttiCheckDeserializerProvider;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
        this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider;
        this.ktaCheckDeserializerProvider = ktaCheckDeserializerProvider;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    }

    @Override
    public CheckExtractor get() {
        // The extractor starts bare and is filled afterwards, so it holds none of its eight values
        // until the injections below finish.
        CheckExtractor instance = newCheckExtractor();
        CheckExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, (String) this.rttiExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectRttiExtractionServer(instance, (ICheckExtractionServer) this.rttiExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectRttiCheckDeserializer(instance, (ICheckDeserializer) this.rttiCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, (IExceptionResponseDeserializer) this.rttiExceptionResponseDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, (String) this.ktaExtractionServerUrlProvider.get());
        CheckExtractor_MembersInjector.injectKtaExtractionServer(instance, (ICheckExtractionServer) this.ktaExtractionServerProvider.get());
        CheckExtractor_MembersInjector.injectKtaCheckDeserializer(instance, (ICheckDeserializer) this.ktaCheckDeserializerProvider.get());
        CheckExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, (IExceptionResponseDeserializer) this.ktaExceptionResponseDeserializerProvider.get());
        return instance;
    }

    public static CheckExtractor_Factory create(Provider rttiExtractionServerUrlProvider, Provider rttiExtractionServerProvider, Provider rttiCheckDeserializerProvider, Provider rttiExceptionResponseDeserializerProvider, Provider ktaExtractionServerUrlProvider, Provider ktaExtractionServerProvider, Provider ktaCheckDeserializerProvider, Provider ktaExceptionResponseDeserializerProvider) {
        return new CheckExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiCheckDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaCheckDeserializerProvider, ktaExceptionResponseDeserializerProvider);
    }

    /**
     * Static so a bare CheckExtractor can be made without a factory or providers; its fields stay
     * unset until injected.
     */
    public static CheckExtractor newCheckExtractor() {
        return new CheckExtractor();
    }
}
