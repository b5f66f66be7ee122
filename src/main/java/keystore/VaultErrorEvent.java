/*
 * A plain holder: both fields are public and stay null until the sender fills them.
 */
package keystore;

import org.json.JSONObject;

/**
 * A vault's error, for its error listener: the error JSON and the vault's key.
 */
public class VaultErrorEvent {
    public JSONObject data;
    public String key;
}
