/*
 * Turns a successful answer body into fields. CheckExtractor calls it on its worker thread.
 */
package com.cyvaren.mobile.sdk.capture.check;

/**
 * Reads an extraction server's answer into the cheque's fields.
 */
public interface ICheckDeserializer {
    CheckExtractorResponse deserialize(String json);
}
