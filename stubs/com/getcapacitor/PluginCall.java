/*
 * Stand-in for Capacitor's com.getcapacitor.PluginCall (the Capacitor Android AAR can't be had here): one call
 * from the web layer, with its data and the responder that carries the answer back.
 */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {
    /** Carries a call's answer back to the web layer: data on resolve, an error message on reject. */
    public interface Responder {
        void respond(PluginCall call, JSObject data, String error);
    }

    private final String methodName;
    private final JSObject data;
    private final Responder responder;

    public PluginCall(String pluginId, String methodName, JSObject data, Responder responder) {
        // The pluginId argument is dropped; Capacitor's PluginCall keeps it and returns it from
        // getPluginId.
        this.methodName = methodName;
        this.data = data == null ? new JSObject() : data;
        this.responder = responder;
    }

    public String getMethodName() {
        return methodName;
    }

    public JSObject getData() {
        return data;
    }

    public boolean hasOption(String name) {
        return data.has(name);
    }

    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name) {
        return getBoolean(name, null);
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject getObject(String name) {
        return getObject(name, null);
    }

    public JSObject getObject(String name, JSObject defaultValue) {
        Object value = data.opt(name);
        if (value instanceof JSONObject) {
            try {
                return JSObject.fromJSONObject((JSONObject) value);
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public JSArray getArray(String name) {
        Object value = data.opt(name);
        if (value instanceof JSONArray) {
            try {
                return new JSArray(value.toString());
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public void resolve(JSObject result) {
        responder.respond(this, result == null ? new JSObject() : result, null);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void reject(String message) {
        responder.respond(this, null, message);
    }
}
