package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova bridge for vault actions. Each action reads its vault config from args[0] and answers on
 * the given callback; failures go through handleError.
 */
public class VaultPlugin extends CordovaPlugin {

    /**
     * Error callback contexts, by vault key.
     */
    private final HashMap keyCallbacks;
    private final VaultManager vault;
    /**
     * Tags the biometric prompt activity so onActivityResult can tell its result apart from other
     * results delivered to this plugin.
     */
    private static final int REQUEST_CODE_BIOMETRIC = 0xffdc;


    /**
     * Context of the one pending biometric prompt. A second request before the result arrives
     * replaces it, so only the latest caller is answered. It is cleared once the result is
     * handled.
     */
    private CallbackContext callbackContext;

    public VaultPlugin() {
        super();
        keyCallbacks = new HashMap();
        vault = new VaultManager();
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Every action needs the activity the vaults keep their data with, set up or not.
        vault.setActivity(cordova.getActivity());

    }

    /**
     * Send result with boolean keep callback set to desired keepCallback
     */
    private void sendKeepCallbackResult(CallbackContext callbackContext, Boolean keepCallback) {
        // An OK result with a null payload reaches the frontend as an empty success. keepCallback
        // true keeps the JS callback registered for later results.
        PluginResult result = new PluginResult(PluginResult.Status.OK, (String)null);
        result.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Handle a VaultException with vault logic or forwarded over the bridge.
     */
    private void handleError(CallbackContext callbackContext, VaultException error) {
        // Any error other than VaultLockedException goes to the client as a final error result. A
        // locked-vault error first upgrades the vault, then notifies that vault's error listeners.
        // The recursive call below then delivers whichever exception the upgrade or the notify
        // step threw.
        if (!(error instanceof VaultLockedException)) {
            // Send the error to the client
            JSONObject errorJson = ErrorJsonMapper.toJson(error);
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorJson);
            result.setKeepCallback(false);
            callbackContext.sendPluginResult(result);
            return;
        }

        try {
            // Uses the config carried by the exception, not one parsed from the call arguments.
            vault.upgradeVault(((VaultLockedException) error).config);
            // Notify of security invalidation and throw error to client.
            VaultManager.getVaultByKey(((VaultLockedException) error).config.key).notifyError(new KeyInvalidatedException());
            // Thrown on purpose so the catch below reports it through the same path as an upgrade
            // failure.
            throw new KeyInvalidatedException();
        } catch (VaultException vaultError) {
            handleError(callbackContext, vaultError);
            return;
        }
    }

    /**
     * Send a JSONObject as an error result back to the frontend.
     */
    private void sendErrorJson(CallbackContext callbackContext, JSONObject errorJson) {
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorJson);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Send a string as an OK result with desired keepCallback back to frontend
     */
    private void sendString(CallbackContext callbackContext, String jsonString, Boolean keepCallback) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonString);
        result.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Setup the vault with a configuration
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    private void setup(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            // Binds the parsed config to the current Cordova activity before success is reported.
            vault.onActivityResumed(config, cordova.getActivity());
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Parses the vault config from the first argument.
     */
    private VaultConfig parseConfig(JSONArray args) throws InvalidConfigException {
        try {
            return new VaultConfig(args.getJSONObject(0));
        } catch (JSONException error) {
            String errorMsg = error.getLocalizedMessage();
            // org.json reports an absent field as "No value for <name>". That is rewritten to name
            // the property, so "No value for key" yields "...missing the required 'key' property".
            if (errorMsg.contains("No value for ")) {
                throw new InvalidConfigException(String.format(
                        "Config object is missing the required '%s' property. [Docs: https://docs.example/identity-vault/interfaces/identityvaultconfig]",
                        errorMsg.replace("No value for ", "")));
            } else
                throw new InvalidConfigException(error.getLocalizedMessage());
        }
    }

    /**
     * Extracts an argument from a function group and throws an InvalidConfigException if the argument
     * doesn't exist.
     *
     * @param args Function group
     * @param index Argument index
     * @param name Name of argument
     * @return Extracted argument
     * @throws InvalidConfigException
     */
    private Object getRequiredArg(JSONArray args, int index, String name) throws InvalidConfigException {
        // isNull is true both for an index past the end and for a JSON null, so both count as
        // missing. Callers cast the returned value to String, and a non-string value makes that
        // cast throw ClassCastException.
        if(args.isNull(index)) {
            throw new InvalidConfigException(name + " missing");
        }
        return args.opt(index);
    }

    /**
     * Setup an onUnlock handler to alert the frontend when the vault unlocks.
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void onUnlock(JSONArray args, CallbackContext callbackContext) {
        // Every unlock sends an empty OK with keepCallback true, so the same JS callback fires on
        // each unlock. Registering sends nothing unless the config is invalid.
        VaultCallback callback = (Object result) -> {
            return onUnlockSuccess(callbackContext, (Void) result);
        };
        try {
            VaultConfig config = this.parseConfig(args);
            vault.setPasscodeListener(config, callback);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Remove a value by its key.
     *
     * @param args JSONArray with 0 - config (JSON), 1 - key (String)
     * @param callbackContext
     */
    void removeValue(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            String key = (String) getRequiredArg(args, 1, "key");
            vault.removeValue(config, key);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Display a biometric prompt. The result is reported in onActivityResult.
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void requestBiometricPrompt(JSONArray args, CallbackContext callbackContext) {
        // Stored before the prompt starts because the result arrives later in onActivityResult,
        // not through this call.
        this.callbackContext = callbackContext;
        try {
            VaultConfig config = this.parseConfig(args);
            // Starting the prompt activity is posted to the UI thread. Config errors are still
            // reported synchronously on this thread.
            cordova.getActivity().runOnUiThread(() -> {
                startBiometricPrompt(config);
            });
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Set a passcode to unlock the vault.
     *
     * @param args JSONArray with 0 - config (JSON), 1 - passcode (string)
     * @param callbackContext
     */
    void setCustomPasscode(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            String newPasscode = (String) getRequiredArg(args, 1, "passcode");
            vault.lockWithMessage(config, newPasscode);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Set a value by key
     *
     * @param args JSONArray with 0 - config (JSON), 1 - key (String), 2 - value (String)
     * @param callbackContext
     */
    void setValue(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            String key = (String) getRequiredArg(args, 1, "key");
            String value = (String) getRequiredArg(args, 2, "value");
            vault.putValue(config, key, value);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        } catch (ClassCastException e) {
            this.handleError(callbackContext, new InvalidConfigException("key must be a string"));
        }
    }

    /**
     * Attempt to unlock the vault
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void unlock(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            vault.startSession(config);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Update the vault with a new configuration
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void updateConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            vault.unlock(config);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Always returns true, so Cordova never reports an action as invalid on its own. An unknown
     * action is sent to the callback as a VaultException error instead.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        switch (action) {
            case "clear":
                this.clear(args, callbackContext);
                break;
            case "exportVault":
                this.exportVault(args, callbackContext);
                break;
            case "importVault":
                this.importVault(args, callbackContext);
                break;
            case "doesVaultExist":
                this.doesVaultExist(args, callbackContext);
                break;
            case "getValue":
                this.getValue(args, callbackContext);
                break;
            case "getVaultConfig":
                this.getVaultConfig(args, callbackContext);
                break;
            case "getKeys":
                this.getKeys(args, callbackContext);
                break;
            case "isEmpty":
                this.isEmpty(args, callbackContext);
                break;
            case "isLocked":
                this.isLocked(args, callbackContext);
                break;
            case "appResumed":
                this.appResumed(args, callbackContext);
                break;
            case "lock":
                this.lock(args, callbackContext);
                break;
            case "onConfigChanged":
                this.onConfigChanged(args, callbackContext);
                break;
            case "onError":
                this.onError(args, callbackContext);
                break;
            case "onLock":
                this.onLock(args, callbackContext);
                break;
            case "onUnlock":
                this.onUnlock(args, callbackContext);
                break;
            case "setup":
                this.setup(args, callbackContext);
                break;
            case "removeValue":
                this.removeValue(args, callbackContext);
                break;
            case "requestBiometricPrompt":
                this.requestBiometricPrompt(args, callbackContext);
                break;
            case "setCustomPasscode":
                this.setCustomPasscode(args, callbackContext);
                break;
            case "setValue":
                this.setValue(args, callbackContext);
                break;
            case "unlock":
                this.unlock(args, callbackContext);
                break;
            case "updateConfig":
                this.updateConfig(args, callbackContext);
                break;
            default:
                this.handleError(callbackContext, new VaultException("Method not found: " + action));
        }

        return true;
    }

    private void sendEmptySuccess(CallbackContext callbackContext) {
        sendKeepCallbackResult(callbackContext, false);
    }

    /**
     * keepCallback false, so Cordova drops the JS callback after this result.
     */
    private void sendStringSuccess(CallbackContext callbackContext, String result) {
        sendString(callbackContext, result, false);
    }


    /**
     * Called when the app resumes.
     *
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void appResumed(JSONArray args, CallbackContext callbackContext) {
        // Sends no success result; the callback only hears back when an error occurs.
        try {
            VaultConfig config = this.parseConfig(args);
            vault.restoreSession(config);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void clear(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            vault.clearVault(config);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void doesVaultExist(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            // Booleans cross the bridge as the strings "true" and "false", not as JSON booleans.
            sendStringSuccess(callbackContext, (vault.isVaultLocked(config)) ? "true" : "false");
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void exportVault(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            sendStringSuccess(callbackContext, vault.getValuesAsJson(config));
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void getKeys(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            sendStringSuccess(callbackContext, vault.getKeys(config));
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void getValue(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            String key = (String) getRequiredArg(args, 1, "key");
            sendStringSuccess(callbackContext, vault.getValue(config, key));
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void getVaultConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            // Sends the stored config serialized as JSON text.
            sendStringSuccess(callbackContext, vault.getConfig(config).toJson().toString());
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON), 1 - json (JSON)
     * @param callbackContext
     */
    void importVault(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            // The import payload is expected as a JSON string, not as a parsed object.
            String json = (String) getRequiredArg(args, 1, "json");
            vault.setValuesFromJson(config, json);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void isEmpty(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            sendStringSuccess(callbackContext, (vault.isEmpty(config)) ? "true" : "false");
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void isLocked(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            sendStringSuccess(callbackContext, (vault.hasSession(config)) ? "true" : "false");
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * @param args JSONArray with 0 - config (JSON)
     * @param callbackContext
     */
    void lock(JSONArray args, CallbackContext callbackContext) {
        try {
            VaultConfig config = this.parseConfig(args);
            vault.lock(config);
            sendEmptySuccess(callbackContext);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Register a callback for config changes.
     *
     * @param args
     * @param callbackContext
     */
    void onConfigChanged(JSONArray args, CallbackContext callbackContext) {

        // No config is parsed, so registering cannot fail and sends nothing until a change
        // arrives.
        VaultCallback callback = (Object result) -> {
            return sendConfigChange(callbackContext, (VaultConfig) result);
        };
        vault.setCallback(callback);
    }

    private Void sendConfigChange(CallbackContext callbackContext, VaultConfig config) {
        try {
            // Kept, so every later change is sent too.
            sendString(callbackContext, config.toJson().toString(), true);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
        return null;
    }

    /**
     * Register a callback for vault errors.
     *
     * @param args
     * @param callbackContext
     */
    void onError(JSONArray args, CallbackContext callbackContext) {
        // Error events are routed by vault key through keyCallbacks. A later registration for the
        // same key replaces the earlier context.
        VaultCallback callback = (Object result) -> {
            return sendErrorEvent((keystore.VaultErrorEvent) result);
        };
        try {
            VaultConfig config = this.parseConfig(args);
            keyCallbacks.put(config.key, callbackContext);
            vault.setUnlockListener(config, callback);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    private Void sendErrorEvent(keystore.VaultErrorEvent errorEvent) {
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorEvent.data);
        // keepCallback true keeps the context usable for further error events. Events for a key
        // with no registered context are dropped.
        result.setKeepCallback(true);
        CallbackContext ctx = (CallbackContext)this.keyCallbacks.get(errorEvent.key);
        if (ctx != null) {
            ctx.sendPluginResult(result);
        }
        return null;
    }

    /**
     * Register a callback for lock events.
     *
     * @param args
     * @param callbackContext
     */
    void onLock(JSONArray args, CallbackContext callbackContext) {
        // Each lock event sends {"timeout": true} or {"timeout": false} and keeps the callback
        // alive for later events.
        VaultCallback callback = (Object result) -> {
            return sendTimeout(callbackContext, (Boolean) result);
        };
        try {
            VaultConfig config = this.parseConfig(args);
            vault.setLockListener(config, callback);
        } catch (VaultException error) {
            this.handleError(callbackContext, error);
        }
    }

    /**
     * Returns null only to satisfy the ResultCallback return type.
     */
    private Void onUnlockSuccess(CallbackContext callbackContext, Void result) {
        sendKeepCallbackResult(callbackContext, true);
        return null;
    }

    /**
     * Starts the biometric prompt activity for the given vault.
     * @param vaultConfig
     */
    private void startBiometricPrompt(VaultConfig vaultConfig) {
        // Only the vault key is passed to the prompt activity. It reports the outcome back through
        // its result code and an "errorJson" extra.
        Context ctx = cordova.getActivity().getApplicationContext();
        // The prompt finds the vault by its key, so it must exist first.
        vault.getConfig(vaultConfig);

        Intent intent = new Intent(ctx, BiometricPromptActivity.class);
        intent.putExtra("key", vaultConfig.key);
        // start the activity so that onActivityResult can handle its result
        cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRIC);
    }

    /*
    * callback after the intent activity resolves with some result
    * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d("IV", "in onActivityResult");
        Log.d("IV", "requestCode: " + requestCode);
        Log.d("IV", "REQUEST_CODE_BIOMETRIC: " + REQUEST_CODE_BIOMETRIC);
        Log.d("IV", "resultCode: " + resultCode);
        Log.d("IV", "Activity.RESULT_OK: " + Activity.RESULT_OK);
        Log.d("IV", "Intent data is null: " + (intent == null));

        // check if it was biometricPromptActivity with OK (no errors)
        if (requestCode == REQUEST_CODE_BIOMETRIC){
            // RESULT_OK is the only success. Any other code, including a cancel, is treated as an
            // error.
            if (resultCode == Activity.RESULT_OK) {

                sendEmptySuccess(this.callbackContext);
            } else {
                String resultString = "";
                // A null intent throws NullPointerException here. That case and an unparseable
                // "errorJson" extra are both reported as a generic VaultException.
                try {
                    resultString = intent.getStringExtra("errorJson");
                    JSONObject errorJson = new JSONObject(resultString);
                    sendErrorJson(this.callbackContext, errorJson);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    this.handleError(this.callbackContext, new VaultException());
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println(resultString);
                    this.handleError(this.callbackContext, new VaultException());
                }
            }
            // Cleared only for this request code, so results of unrelated activities leave a
            // pending prompt untouched.
            this.callbackContext = null;
        }
    }

    /**
     * Wraps the lock flag as JSON, for example {"timeout":true}, and keeps the callback
     * registered.
     */
    private Void sendTimeout(CallbackContext callbackContext, Boolean timeout) {
        try {
            JSONObject json = new JSONObject();
            json.put("timeout", timeout);
            sendString(callbackContext, json.toString(), true);
        } catch (JSONException error) {
            this.handleError(callbackContext, new VaultException(error.toString()));
        }
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every time the host activity stops, all vaults are released, not just the one last used.
        vault.releaseAll();
    }
}
