/*
 * Declares how an extractor reports back: a caller registers one listener, which later gets either
 * the parsed response or a failure message.
 */
package com.cyvaren.mobile.sdk.capture;

/**
 * Extracts the fields of captured images and tells its listener the result, on the main thread.
 */
public interface IExtractor<R> {
    /** The result of an extraction: the response, or the server's message when it failed. */
    interface Listener<R> {
        void onExtracted(R response);

        void onExtractionFailed(String message);
    }

    void setListener(Listener<R> listener);
}
