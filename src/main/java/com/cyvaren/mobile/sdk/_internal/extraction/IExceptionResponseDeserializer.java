/*
 * Turns an extraction server's raw error body text into a message string.
 */
package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * Reads an extraction server's error body into the message it carries.
 */
public interface IExceptionResponseDeserializer {
    String deserialize(String body);
}
