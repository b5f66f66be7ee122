/*
 * Builds a {code, message} JSON object from any BiometricFailure through its overridable getters.
 */
package com.lanvaria.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A prompt's failure as the caller gets it: {"code", "message"}.
 */
public final class BiometricErrorMapper {
    private BiometricErrorMapper() {
    }

    public static JSONObject toJson(BiometricFailure failure) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", failure.getCode());
            error.put("message", failure.getMessage());
        } catch (JSONException ignored) {
        }
        return error;
    }
}
