package com.cyvaren.mobile.sdk.capture.check;

import javax.inject.Provider;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

public final class CheckExtractor_Factory implements Provider {
    private final Provider ktaCheckDeserializerProvider;
    private final Provider ktaExceptionResponseDeserializerProvider;
    private final Provider ktaExtractionServerProvider;
    private final Provider ktaExtractionServerUrlProvider;
    private final Provider rttiCheckDeserializerProvider;
    private final Provider rttiExceptionResponseDeserializerProvider;
    private final Provider rttiExtractionServerProvider;
    private final Provider rttiExtractionServerUrlProvider;

    /**
     * All eight arguments share one type, so the order here and in create has to match the call
     * sites exactly. Each RTTI item comes before its KTA counterpart.
     */
    public CheckExtractor_Factory(Provider rttiExtractionServerUrlProvider2, Provider rttiExtractionServerProvider2, Provider rttiCheckDeserializerProvider2, Provider rttiExceptionResponseDeserializerProvider2, Provider ktaExtractionServerUrlProvider2, Provider ktaExtractionServerProvider2, Provider ktaCheckDeserializerProvider2, Provider ktaExceptionResponseDeserializerProvider2) {
        this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider2;
        this.rttiExtractionServerProvider = rttiExtractionServerProvider2;
        this.rttiCheckDeserializerProvider = rttiCheckDeserializerProvider2;
        this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider2;
        this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider2;
        this.ktaExtractionServerProvider = ktaExtractionServerProvider2;
        this.ktaCheckDeserializerProvider = ktaCheckDeserializerProvider2;
        this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider2;
    }

    @Override
    public CheckExtractor get() {
        // Every get call builds a new extractor and sets all eight members before returning it. A
        // provider wired to the wrong type fails at its cast with a ClassCastException.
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

    public static CheckExtractor_Factory create(Provider rttiExtractionServerUrlProvider2, Provider rttiExtractionServerProvider2, Provider rttiCheckDeserializerProvider2, Provider rttiExceptionResponseDeserializerProvider2, Provider ktaExtractionServerUrlProvider2, Provider ktaExtractionServerProvider2, Provider ktaCheckDeserializerProvider2, Provider ktaExceptionResponseDeserializerProvider2) {
        return new CheckExtractor_Factory(rttiExtractionServerUrlProvider2, rttiExtractionServerProvider2, rttiCheckDeserializerProvider2, rttiExceptionResponseDeserializerProvider2, ktaExtractionServerUrlProvider2, ktaExtractionServerProvider2, ktaCheckDeserializerProvider2, ktaExceptionResponseDeserializerProvider2);
    }

    /**
     * Returns an extractor with no members set. Callers must inject them, as get does.
     */
    public static CheckExtractor newCheckExtractor() {
        return new CheckExtractor();
    }
}
