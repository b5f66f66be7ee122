package com.lanvaria.IdentityVault;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles only getOrCreate; any other action gets an error naming it.
 */
public class IdentityVaultPlugin extends CordovaPlugin {

    /**
     * Only checks that the first argument is a JSON object. A JSONException message "No value for
     * x" is rewritten to say the required 'x' property is missing; other messages pass through
     * unchanged.
     */
    private JSONObject parseConfig(JSONArray args) throws InvalidArgumentsException {
        JSONObject config;

        try {
            config = args.getJSONObject(0);
        } catch (JSONException e) {
            String message = e.getLocalizedMessage();

            if (message.contains("No value for ")) {
                throw new InvalidArgumentsException(
                        String.format("Config object is missing the required '%s' property. [Docs: https://docs.example/vault/interfaces/identityvaultconfig]", message.replace("No value for ", ""))
                );
            }

            throw new InvalidArgumentsException(e.getLocalizedMessage());
        }
        return config;
    }

    private void handleGetOrCreate(JSONArray args, CallbackContext callbackContext) {
        try {
            // The parsed config is discarded; parsing serves only to reject bad arguments.
            this.parseConfig(args);

            String testVar = "THIS IS THE getOrCreate FUNCTION CALL.";

            Log.i("TESTING", testVar);

            this.resolveGetOrCreate(callbackContext);
        } catch (PluginException e) {
            this.sendError(callbackContext, e);
        }

    }

        /**
         * keepCallback follows isLocked: true leaves the JavaScript callback open for further
         * results, false closes it.
         */
        private void sendResult (CallbackContext callbackContext, Boolean isLocked){

            boolean result = isLocked.booleanValue();

            PluginResult output = new PluginResult(PluginResult.Status.OK, (String) null);
            output.setKeepCallback(result);
            callbackContext.sendPluginResult(output);

        }

        private void sendError (CallbackContext callbackContext, PluginException error){

            JSONObject errObj = ErrorJsonHelper.toJsonError(error);

            PluginResult result = new PluginResult(PluginResult.Status.ERROR, errObj);
            result.setKeepCallback(false);
            callbackContext.sendPluginResult(result);

        }

        /**
         * Execute IdentityVaultPlugin actions.
         *
         * @param action          The action to execute.
         * @param args            JSONArray of arguments for the plugin.
         * @param callbackContext The callback context used when calling back into JavaScript.
         * @return always true.
         */
        @Override
        public boolean execute (String action, JSONArray args, CallbackContext callbackContext){
            switch (action) {
                case "getOrCreate":
                    this.handleGetOrCreate(args, callbackContext);
                    break;

                default:
                    this.sendError(callbackContext, new PluginException("Method not found: " + action));
                    break;
            }

            return true;
        }


        private void resolveGetOrCreate (CallbackContext callbackContext){

            // Always reports unlocked, so the callback closes after this single reply.
            Boolean isLocked = false;

            this.sendResult(callbackContext, isLocked);

        }

        /**
         * Initialize the plugin. This is called right after the constructor,
         * and the Android Context and Android Activity objects are available in
         * this.cordova.getContext() and this.cordova.getActivity(), respectively.
         *
         * @param cordova Interface to the running Cordova activity.
         * @param webView Interface to the running Cordova webview.
         */
        @Override
        public void initialize (final CordovaInterface cordova, final CordovaWebView webView){
            super.initialize(cordova, webView);

        }

        @Override
        public void onStop () {
            super.onStop();
        }
    }
