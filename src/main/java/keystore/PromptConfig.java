/*
 * Reads the prompt's texts from a JSON object once, in the constructor. The fields are public, so
 * they can still be changed afterwards.
 */
package keystore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the standalone biometric prompt; the title is required, the negative button says "Cancel" unless given.
 */
public class PromptConfig {
    public String title;
    public String subtitle;
    public String description;
    public String negativeButtonText;

    public PromptConfig(JSONObject json) throws JSONException {
        // A missing title makes getString throw JSONException, so no config is built without one.
        title = json.getString("title");
        subtitle = json.has("subtitle") ? json.getString("subtitle") : null;
        description = json.has("description") ? json.getString("description") : null;
        // The JSON key is cancelTitle, although the field is named for the negative button.
        negativeButtonText = json.has("cancelTitle") ? json.getString("cancelTitle") : "Cancel";
    }
}
