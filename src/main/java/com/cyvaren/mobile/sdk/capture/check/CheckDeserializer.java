/*
 * Turns a successful answer into a CheckExtractorResponse and keeps the fields in the order the
 * JSON lists them.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads {"fields": {name: value, ...}}.
 */
public final class CheckDeserializer implements ICheckDeserializer {
    @Override
    public CheckExtractorResponse deserialize(String json) {
        JsonObject answer = new Gson().fromJson(json, JsonObject.class);
        Map<String, String> fields = new LinkedHashMap<>();
        // A null parse result (from an empty body) or an answer without "fields" gives an empty
        // response, not an error. A field whose value is an object or JSON null makes getAsString
        // throw, and CheckExtractor reports that as a failure.
        if (answer != null && answer.has("fields")) {
            answer.getAsJsonObject("fields").entrySet().forEach(field -> fields.put(field.getKey(), field.getValue().getAsString()));
        }
        return new CheckExtractorResponse(fields);
    }
}
