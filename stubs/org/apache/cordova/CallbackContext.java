/*
 * Stand-in for Apache Cordova's CallbackContext: carries a plugin's PluginResult back to the web layer.
 */
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
    /** Receives each result a plugin sends. */
    public interface Receiver {
        void receive(PluginResult result);
    }

    private final Receiver receiver;
    private boolean finished;

    /**
     * Ignores the callback id; Cordova keeps it and routes each result to the web view by it.
     */
    public CallbackContext(String callbackId, Receiver receiver) {
        this.receiver = receiver;
    }

    public void sendPluginResult(PluginResult result) {
        if (finished) {
            return;
        }
        finished = !result.getKeepCallback();
        receiver.receive(result);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
