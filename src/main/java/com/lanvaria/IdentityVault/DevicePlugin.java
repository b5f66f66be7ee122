/*
 * Cordova plugin that answers JavaScript queries about device biometrics and passcode state, shows
 * a biometric prompt not tied to a vault, and hides app content when the app leaves the
 * foreground. execute dispatches each action name to a handler that replies once through its
 * CallbackContext; most replies come straight from the shared DeviceCapabilities instance.
 * showBiometricPrompt keeps its callback in a field and launches NonVaultBiometricPromptActivity.
 * onActivityResult later turns that activity's result, or its "errorJson" extra, into the reply.
 * Receivers registered in initialize and removed in onDestroy pass lockout resets on and show a
 * LockScreenDialog on home, recents or gesture navigation, while onPause and onResume toggle
 * FLAG_SECURE.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import keystore.DeviceCapabilities;
import keystore.LockScreenDialog;

public class DevicePlugin extends CordovaPlugin {
    /**
     * Static, so every plugin instance shares the DeviceCapabilities instance assigned in
     * initialize. Handlers and lifecycle callbacks that read it rely on initialize having run
     * first.
     */
    private static DeviceCapabilities vault;
    /**
     * Static and shared across instances. It is created in onRecentAppsTriggered and dismissed and
     * nulled there, on resume, or in onDestroy.
     */
    private static LockScreenDialog lockoutDialog;
    /**
     * Holds the showBiometricPrompt caller until onActivityResult replies; only one pending prompt
     * is tracked, and the field is cleared after the reply.
     */
    private CallbackContext callbackContext;

    private void sendError(CallbackContext callbackContext, PromptException error) {
        JSONObject errObj = PromptErrorJson.toJson(error);

        this.sendErrorJson(callbackContext, errObj);
    }

    private void sendErrorJson(CallbackContext callbackContext, JSONObject json) {
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, json);
        // keepCallback is false on every reply in this class, so each JavaScript call receives
        // exactly one result.
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private void handleGetAvailableHardware(JSONArray data, CallbackContext callbackContext) {
        // A null array from DeviceCapabilities is replaced by an empty one in sendArrayResult, so
        // JavaScript always receives an array.
        JSONArray output = vault.getAvailableHardware(this.cordova.getActivity());

        sendArrayResult(callbackContext, output);
    }

    private void handleGetBiometricStrengthLevel(JSONArray data, CallbackContext callbackContext) {
        sendStringResult(callbackContext, vault.getBiometricStrengthLevel(this.cordova.getActivity()));
    }

    private void handleHasSecureHardware(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.hasSecureHardware(this.cordova.getContext()));
    }

    private void handleIsBiometricsAllowed(JSONArray data, CallbackContext callbackContext) {
        // Answers the fixed string "granted"; nothing is queried.
        sendStringResult(callbackContext, "granted");
    }

    private void handleIsBiometricsEnabled(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.isBiometricsEnabled(this.cordova.getActivity()));
    }

    private void handleIsBiometricsSupported(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.isBiometricsSupported(this.cordova.getActivity()));
    }

    private boolean isDialogAttached() {

        // The dialog counts as attached only when its window, decor view and the decor's parent
        // all exist. lockoutDialog must be non-null before this is called, as every caller checks
        // or has just assigned it.
        boolean isAttached = lockoutDialog.getWindow() != null &&
                lockoutDialog.getWindow().getDecorView() != null &&
                lockoutDialog.getWindow().getDecorView().getParent() != null;

        return isAttached;
    }

    private void handleIsHideScreenOnBackgroundEnabled(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.isHideScreenOnBackground());
    }

    private void handleIsLockedOutOfBiometrics(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.isLockedOut());
    }

    private void handleIsSystemPasscodeSet(JSONArray data, CallbackContext callbackContext) {
        sendBooleanResult(callbackContext, vault.isSystemPasscodeSet(this.cordova.getActivity()));
    }

    private void startPromptActivity(String configString) {
        // The result comes back through onActivityResult under request code 65500, which is how it
        // is told apart from other activity results.
        Intent intent = new Intent(this.cordova.getActivity().getApplicationContext(), NonVaultBiometricPromptActivity.class);
        intent.putExtra("promptConfig", configString);
        cordova.startActivityForResult(this, intent, 65500);
    }

    private void handleSetHideScreenOnBackground(JSONArray data, CallbackContext callbackContext) {
        try {
            // Index 0 and index 1 must both be booleans. A missing or non-boolean second value
            // also ends in the 'enabled' parse error below.
            boolean enabled = data.getBoolean(0);
            boolean revertOnResume = data.getBoolean(1);

            vault.setHideScreenOnBackground(enabled, revertOnResume);

            sendOk(callbackContext);
        } catch (JSONException e) {
            sendError(callbackContext, new PromptException("could not parse boolean value for 'enabled'"));
        }
    }

    private void handleShowBiometricPrompt(final JSONArray data, final CallbackContext callbackContext) {
        // Stored before the activity starts so that onActivityResult can reply to this caller.
        this.callbackContext = callbackContext;

        try {
            JSONObject config = data.getJSONObject(0);
            // The config is passed as a JSON string extra; NonVaultBiometricPromptActivity parses
            // and validates its fields.
            final String configString = config.toString();

            // Starting the activity is posted to the UI thread because Cordova runs execute off
            // it.
            this.cordova.getActivity().runOnUiThread(() -> {
                this.startPromptActivity(configString);
            });
        } catch (JSONException e) {
            // Only a missing or non-object first argument ends up here; invalid fields inside the
            // object are reported later by the prompt activity.
            PromptException error = new PromptException(e.getLocalizedMessage());
            sendError(callbackContext, error);
        }
    }

    private void sendOk(CallbackContext callbackContext) {
        // A null string payload makes the success reply carry no value.
        PluginResult result = new PluginResult(PluginResult.Status.OK, (String) null);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private void sendStringResult(CallbackContext callbackContext, String value) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, value);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private void sendArrayResult(CallbackContext callbackContext, JSONArray value) {
        if (value == null) {
            value = new JSONArray();
        }

        PluginResult result = new PluginResult(PluginResult.Status.OK, value);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private void sendBooleanResult(CallbackContext callbackContext, boolean value) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, value);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    private boolean isGestureNavigation(Context context) {
        int mode = 0;
        Resources resources = context.getResources();

        // The navigation mode is read from a platform resource by name. If the resource is absent,
        // getIdentifier returns 0, mode stays 0, and gesture navigation is reported as false.
        int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        if (resourceId > 0) {
            mode = resources.getInteger(resourceId);
        }

        // 2: Fully gestural
        return mode == 2;
    }

    /**
     * Execute DevicePlugin actions.
     *
     * @param action The action to execute.
     * @param args JSONArray of arguments for the plugin.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return always true.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // An unknown action is answered with an error.
        switch (action) {
            case "getAvailableHardware":
                this.handleGetAvailableHardware(args, callbackContext);
                break;

            case "getBiometricStrengthLevel":
                this.handleGetBiometricStrengthLevel(args, callbackContext);
                break;

            case "hasSecureHardware":
                this.handleHasSecureHardware(args, callbackContext);
                break;

            case "isBiometricsAllowed":
                this.handleIsBiometricsAllowed(args, callbackContext);
                break;

            case "isBiometricsEnabled":
                this.handleIsBiometricsEnabled(args, callbackContext);
                break;

            case "isBiometricsSupported":
                this.handleIsBiometricsSupported(args, callbackContext);
                break;

            case "isHideScreenOnBackgroundEnabled":
                this.handleIsHideScreenOnBackgroundEnabled(args, callbackContext);
                break;

            case "isLockedOutOfBiometrics":
                this.handleIsLockedOutOfBiometrics(args, callbackContext);
                break;

            case "isSystemPasscodeSet":
                this.handleIsSystemPasscodeSet(args, callbackContext);
                break;

            case "setHideScreenOnBackground":
                this.handleSetHideScreenOnBackground(args, callbackContext);
                break;

            case "showBiometricPrompt":
                this.handleShowBiometricPrompt(args, callbackContext);
                break;

            default:
                this.sendError(callbackContext, new PromptException("Method not found: " + action));
        }

        // Returns true even for unknown actions, because the error has already been sent through
        // the callback.
        return true;
    }

    private final BroadcastReceiver lockoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action; a match hands the reset to
            // DeviceCapabilities.onLockoutReset.
            if ("com.android.server.fingerprint.ACTION_LOCKOUT_RESET".equals(intent.getAction())) {
                vault.onLockoutReset();
            }
        }
    };

    /**
     * Listen for navigation button triggers
     */
    private final BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String homeKey = "homekey";
        final String recentAppsKey = "recentapps";
        final String gestureKey = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on API level S or later, or when gesture navigation is on; otherwise these
            // broadcasts are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || isGestureNavigation(context)) {
                String action = intent.getAction();

                if (action == null) {
                    return;
                }

                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra(reasonKey);

                    if (reason == null) {
                        return;
                    }

                    // The home, recents and gesture reasons all show the lock screen dialog; any
                    // other reason, or a missing one, is ignored.
                    switch (reason) {
                        // legacy navigation
                        case recentAppsKey:
                        case homeKey:
                        // gesture navigation
                        case gestureKey:
                            onRecentAppsTriggered(true);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Initialize the plugin. This is called right after the constructor,
     * and the Android Context and Android Activity objects are available in
     * this.cordova.getContext() and this.cordova.getActivity(), respectively.
     *
     * @param cordova Interface to the running Cordova activity.
     * @param webView Interface to the running Cordova webview.
     */
    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Must run before any handler or lifecycle callback reads vault.
        this.vault = DeviceCapabilities.getInstance();

        // Exported, so the lockout-reset broadcast from outside the app can be delivered.
        cordova.getContext().registerReceiver(
                this.lockoutReceiver,
                new IntentFilter("com.android.server.fingerprint.ACTION_LOCKOUT_RESET"),
                null,
                null,
                Context.RECEIVER_EXPORTED
        );

        cordova.getContext().registerReceiver(
                this.dialogReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                null,
                null
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results with other request codes are left to the base class.
        if (requestCode == 65500) {
            if (resultCode == Activity.RESULT_OK) {
                sendOk(this.callbackContext);
            } else {
                // A cancel with no intent or no extra gives a null string. The JSONObject
                // constructor then throws, and the catch sends a default PromptException instead.
                String errorJson = intent == null ? null : intent.getStringExtra("errorJson");

                try {
                    JSONObject json = new JSONObject(errorJson);
                    this.sendErrorJson(this.callbackContext, json);
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    System.out.println(errorJson);
                    this.sendError(this.callbackContext, new PromptException());
                }
            }

            // Cleared so a later result cannot reply to the same JavaScript call again.
            this.callbackContext = null;
        }
    }

    @Override
    public void onDestroy() {
        if (lockoutDialog != null) {
            lockoutDialog.dismiss();
            lockoutDialog = null;
        }

        // Unregisters both receivers registered in initialize.
        this.cordova.getContext().unregisterReceiver(this.dialogReceiver);
        this.cordova.getContext().unregisterReceiver(this.lockoutReceiver);
        super.onDestroy();
    }

    /**
     * Called when the system is about to start resuming another previous app
     *
     * @param multitasking Flag indicating if multitasking is turned on for app.
     */
    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);

        // Setting FLAG_SECURE while paused keeps app content out of the recents thumbnail and
        // screenshots.
        if (vault.isHideScreenOnBackground()) {
            this.cordova.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Called when the recent apps button is clicked
     *
     * @param isTriggered Flag indicating if the event was triggered
     */
    public void onRecentAppsTriggered(boolean isTriggered) {
        // On the showing path, a dialog that is already attached is dismissed and replaced with a
        // new one. The new dialog is shown only when the context is an AppCompatActivity that is
        // not finishing.
        if (vault.isHideScreenOnBackground() && isTriggered) {
            if (lockoutDialog != null) {
                if (isDialogAttached()) {
                    lockoutDialog.dismiss();
                    lockoutDialog = null;
                }
            }

           // A new dialog is created on every trigger; if the context is not an AppCompatActivity,
           // it is kept in the field but never shown.
           Context context = this.cordova.getContext();
           lockoutDialog = new LockScreenDialog(context);

            if (context instanceof AppCompatActivity) {
                if (((AppCompatActivity) context).isFinishing() || lockoutDialog.isShowing() || isDialogAttached()) {
                    return;
                }

                lockoutDialog.show();
            }
        } else {
            // Any call with hiding disabled or isTriggered false, such as the one from onResume,
            // dismisses the dialog.
            if (lockoutDialog != null) {
                // finished with lockout
                lockoutDialog.dismiss();
                lockoutDialog = null;
            }
        }
    }

    /**
     * Called when the activity will start interacting with the user.
     *
     * @param multitasking Flag indicating if multitasking is turned on for app.
     */
    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // Removes any lock screen dialog as the app returns to the foreground.
        onRecentAppsTriggered(false);

        // With button navigation the secure flag is cleared on resume. With gesture navigation it
        // stays set while hiding on background is enabled.
        if (!isGestureNavigation(this.cordova.getContext())) {
            // legacy navigation
            this.cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else if (vault.isHideScreenOnBackground()) {
            // gesture navigation
            this.cordova.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
