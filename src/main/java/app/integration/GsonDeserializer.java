/*
 * Adapts Gson to the JsonDeserializer interface, creating a new Gson per call and mapping the JSON
 * onto the given class.
 */
package app.integration;

import com.google.gson.Gson;
import com.tordaria.ingosdk.android.manager.JsonDeserializer;

public final class GsonDeserializer implements JsonDeserializer {
    @Override
    public Object deserializeJsonIntoType(String json, Class type) {
        return new Gson().fromJson(json, type);
    }
}
