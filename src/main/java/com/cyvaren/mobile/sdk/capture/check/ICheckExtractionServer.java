/*
 * Defines the blocking call that posts side-keyed image bytes and returns the answer body. A
 * failure status is carried in ServerException.
 */
package com.cyvaren.mobile.sdk.capture.check;

import java.io.IOException;
import java.util.Map;

/**
 * An extraction server: sends the cheque's images (by side) to the url and gives back the answer's body.
 */
public interface ICheckExtractionServer {
    /** Thrown for an answer that is no success: its status and body. */
    final class ServerException extends IOException {
        public final int status;
        public final String body;

        public ServerException(int status, String body) {
            // The message holds only the status, for example "HTTP 500". The body is kept in its
            // own field so that an error reader can decode it.
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    String extract(String url, Map<String, byte[]> images) throws IOException;
}
