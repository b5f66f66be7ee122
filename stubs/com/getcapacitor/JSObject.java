/*
 * Stand-in for Capacitor's com.getcapacitor.JSObject (the Capacitor Android AAR can't be had here):
 * a JSONObject whose puts return itself and throw nothing.
 */
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    @Override
    public JSObject put(String key, int value) {
        return put(key, (Object) value);
    }

    public JSObject put(String key, String value) {
        return put(key, (Object) value);
    }

    @Override
    public JSObject put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // Capacitor's JSObject swallows this exception and still returns itself; this stub
            // throws, for example on a null key or a NaN double.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public static JSObject fromJSONObject(JSONObject object) throws JSONException {
        return new JSObject(object.toString());
    }
}
