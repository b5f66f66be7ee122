/*
 * Adapts Gson to the JsonSerializer interface, creating a new Gson per call to turn the object
 * into JSON text.
 */
package app.integration;

import com.tordaria.ingosdk.android.manager.JsonSerializer;

public final class GsonSerializer implements JsonSerializer {
    @Override
    public String serializeJsonObject(Object jsonRequestObject) {
        String s = new com.google.gson.Gson().toJson(jsonRequestObject);
        return s;
    }
}
