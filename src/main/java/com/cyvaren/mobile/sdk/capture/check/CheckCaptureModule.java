/*
 * Reads the two extraction addresses from string resources through the given Context. It also
 * supplies one parser per server that turns an error body into the message shown to the user.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.fentafen.blockmobile.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The cheque screen's servers: the RTTI and KTA extraction addresses (settings) and how each reports an error.
 */
public class CheckCaptureModule {
    private final Context context;

    public CheckCaptureModule(Context context) {
        this.context = context;
    }

    public String getUriRtti() {
        // Resolved on every call, so the address follows the current resources rather than a value
        // cached at construction.
        return context.getString(R.string.check_rtti_url);
    }

    public String getUriKta() {
        return context.getString(R.string.check_kta_url);
    }

    /** RTTI errors: {"error": {"message": ...}}. */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public String deserialize(String body) {
            try {
                // Any parse problem throws a RuntimeException, and the raw body is returned
                // instead: an empty body (Gson gives null), non-JSON text, a missing "error" or
                // "message", or a value that isn't a string.
                return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("error").get("message").getAsString();
            } catch (RuntimeException e) {
                return body;
            }
        }
    }

    /** KTA errors: {"ErrorMessage": ...}. */
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public String deserialize(String body) {
            try {
                // Same fallback as the RTTI reader: a body without a string ErrorMessage, such as
                // plain text from a proxy, comes back unchanged.
                return new Gson().fromJson(body, JsonObject.class).get("ErrorMessage").getAsString();
            } catch (RuntimeException e) {
                return body;
            }
        }
    }
}
