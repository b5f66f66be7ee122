/*
 * Holds a copy of the extracted name–value pairs in insertion order. getField returns null for a
 * name that isn't present.
 */
package com.cyvaren.mobile.sdk.capture.check;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields an extraction server read from a cheque, by name.
 */
public class CheckExtractorResponse implements Serializable {
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public CheckExtractorResponse(Map<String, String> fields) {
        // Copies the entries, so later changes to the caller's map don't reach this response; a
        // null map throws NullPointerException.
        this.fields.putAll(fields);
    }

    public String getField(String name) {
        return fields.get(name);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
