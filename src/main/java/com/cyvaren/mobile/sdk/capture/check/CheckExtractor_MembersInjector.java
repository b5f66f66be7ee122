/*
 * Assigns CheckExtractor's package-private dependencies one at a time, with no checks, so a null
 * given here only shows up when a request uses it. All eight should be set before extract. Each of
 * the RTTI and KTA groups needs a url, a server, an answer reader and an error reader that belong
 * to the same server.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

/**
 * Sets the cheque extractor's servers, readers and error readers, RTTI and KTA.
 */
public final class CheckExtractor_MembersInjector {
    /**
     * Not instantiable; it is used only through its static methods.
     */
    private CheckExtractor_MembersInjector() {
    }

    /**
     * The address that the RTTI server posts to whenever the parameters don't ask for KTA.
     */
    public static void injectRttiExtractionServerUrl(CheckExtractor instance, String url) {
        instance.rttiExtractionServerUrl = url;
    }

    public static void injectRttiExtractionServer(CheckExtractor instance, ICheckExtractionServer server) {
        instance.rttiExtractionServer = server;
    }

    public static void injectRttiCheckDeserializer(CheckExtractor instance, ICheckDeserializer deserializer) {
        instance.rttiCheckDeserializer = deserializer;
    }

    /**
     * Decodes the body of a ServerException from the RTTI server into the message passed to
     * onExtractionFailed.
     */
    public static void injectRttiExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.rttiExceptionResponseDeserializer = deserializer;
    }

    /**
     * Read only when the extraction type is KTA.
     */
    public static void injectKtaExtractionServerUrl(CheckExtractor instance, String url) {
        instance.ktaExtractionServerUrl = url;
    }

    public static void injectKtaExtractionServer(CheckExtractor instance, ICheckExtractionServer server) {
        instance.ktaExtractionServer = server;
    }

    public static void injectKtaCheckDeserializer(CheckExtractor instance, ICheckDeserializer deserializer) {
        instance.ktaCheckDeserializer = deserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.ktaExceptionResponseDeserializer = deserializer;
    }
}
