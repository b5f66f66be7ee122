/*
 * Capacitor plugin for sign-in flows. It opens the login, account-security and in-app web view
 * screens as activities, then turns each activity's result extras into the JSObject that resolves
 * the original JS call. Each launch saves the call and passes startActivityForResult the name of
 * an @ActivityCallback method; Capacitor later calls that method with the same call and the
 * ActivityResult. signOutSession fires a logout request without waiting and clears the cache
 * directory. clearSessionCookie deletes a cached PDF and answers once SessionManager reports back.
 * Only the three launch methods are throttled by the MultipleEventsGuarder, and a refused call is
 * never answered.
 */
package com.fentafen.blockmobile.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.browser.customtabs.CustomTabsIntent;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.fentafen.blockmobile.webview.WebviewActivity;
import com.fentafen.gua.activity.account.GUAWebLoginActivity;
import com.fentafen.gua.activity.account.MyAccountSecurityActivity;

import guard.MultipleEventsGuarder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import analytics.AnalyticsLog;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rating.AppPrefs;

import retrofit2.Call;

import session.SessionManager;

import util.AppLogger;
import statement.RetrofitProvider;

@CapacitorPlugin(name = "AuthPlugin")
public final class AuthPlugin extends Plugin {
    private static final String TAG = "AuthPlugin";
    /**
     * Stateless holder for the cache-clearing helpers that signOutSession uses.
     */
    public static final AuthSessionCleaner Companion = new AuthSessionCleaner(null);
    private MultipleEventsGuarder multipleEventsGuarder;

    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag("AuthPlugin");
        this.multipleEventsGuarder = new MultipleEventsGuarder();
    }

    @PluginMethod
    public final void launchAuthenticatedWebView(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            Intrinsics.checkNotNull(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log("AuthPlugin", "launchAndroidWebview");
        AppLogger.INSTANCE.log("launchAndroidWebview");
        String url = pluginCall.getString("url");
        String title = pluginCall.getString("title");
        // Optional flags: an absent key yields null, which is forwarded into the intent unchanged.
        Boolean noHomeCheck = pluginCall.getBoolean("disableHomeCloseCheck");
        Boolean hideClose = pluginCall.getBoolean("hideClose");
        Boolean isBiometricLogin = pluginCall.getBoolean("isBiometric");
        JSObject localStorageVars = pluginCall.getObject("localStorageVars");
        if (url != null) {
            Boolean custom = pluginCall.getBoolean("Custom");
            // Uses a Custom Tab only when "Custom" is present and true; an absent or false value
            // falls through to WebviewActivity. The Custom Tab path resolves at once and returns
            // no result from the page.
            if (custom != null && !Intrinsics.areEqual(custom, Boolean.FALSE)) {
                AnalyticsLog.log("AuthPlugin", "CustomTabsIntent webview");
                Uri uri = Uri.parse(url);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                builder.setShowTitle(false);
                CustomTabsIntent customTabsIntent = builder.build();
                Intrinsics.checkNotNullExpressionValue(customTabsIntent, "intentBuilder.build()");
                customTabsIntent.launchUrl(getActivity(), uri);
                pluginCall.resolve();
                return;
            }
            AnalyticsLog.log("AuthPlugin", "default webview");
            saveCall(pluginCall);
            Intent intent = new Intent(getContext(), (Class<?>) WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("disableHomeCloseCheck", noHomeCheck);
            intent.putExtra("hideClose", hideClose);
            intent.putExtra("isBiometricLogin", isBiometricLogin);
            // A JSObject cannot go into an Intent as is, so its JSON text is passed, or null when
            // absent.
            intent.putExtra("localStorageVars", localStorageVars != null ? localStorageVars.toString() : null);
            if (!Intrinsics.areEqual(title, null)) {
                intent.putExtra("title", title);
            }
            // The callback is looked up by this exact string, so it must match the method name
            // below character for character.
            startActivityForResult(pluginCall, intent, "launchAuhthenticatedWebviewResult");
            return;
        }
        JSObject result = new JSObject();
        result.put("status", "failed");
        pluginCall.resolve(result);
    }

    @ActivityCallback
    private final void launchAuhthenticatedWebviewResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        // RESULT_CANCELED rejects the call; every other result code resolves it.
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            pluginCall.reject("Activity canceled");
        } else {
            Intent data = activityResult.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                // Extras are tested in a fixed order: "deleted", then "ddo", then "show-ssm", then
                // ".comappt", and the first key present decides the answer. Example: extras
                // holding both "ddo" and "show-ssm" give message "launch_ddo". No matching key
                // gives plain success, with returnCloseUrlString copied when present.
                if (extras == null || !extras.containsKey("deleted")) {
                    if (extras == null || !extras.containsKey("ddo")) {
                        if (extras == null || !extras.containsKey("show-ssm")) {
                            if (extras == null || !extras.containsKey(".comappt")) {
                                if (extras != null && extras.containsKey("returnCloseUrlString")) {
                                    result.put("returnCloseUrlString", extras.getString("returnCloseUrlString"));
                                }
                                result.put("status", "success");
                            } else {
                                JSObject details = new JSObject();
                                result.put("message", ".comappt");
                                result.put("status", "success");
                                // Cookie is copied into "details" only when present; otherwise the
                                // result has no details key.
                                if (extras.containsKey("Cookie")) {
                                    details.put("Cookie", extras.getString("Cookie"));
                                    result.put("details", details);
                                }
                            }
                        } else {
                            result.put("message", "show-ssm:");
                            result.put("status", "success");
                        }
                    } else {
                        // Read as a Serializable; a value of any other type makes this cast throw
                        // ClassCastException.
                        HashMap details = (HashMap) data.getSerializableExtra("details");
                        result.put("message", "launch_ddo");
                        result.put("details", details);
                        result.put("status", "success");
                    }
                } else {
                    result.put("status", "delete");
                }
            } else {
                // An activity that returns no data intent still counts as success.
                result.put("status", "success");
            }
            pluginCall.resolve(result);
        }
    }

    @PluginMethod
    public final void launchGuaSecurityPage(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        if (multipleEventsGuarder != null && !multipleEventsGuarder.allow()) {
            return;
        }
        AnalyticsLog.log("AuthPlugin", "launchGuaSecurityPage");
        saveCall(pluginCall);
        Intent intent = new Intent(getContext(), MyAccountSecurityActivity.class);
        intent.putExtra("url", pluginCall.getString("url"));
        startActivityForResult(pluginCall, intent, "launchGuaSecurityResult");
    }

    @PluginMethod
    public final void performLogin(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        if (multipleEventsGuarder != null && !multipleEventsGuarder.allow()) {
            return;
        }
        AnalyticsLog.log("AuthPlugin", "performLogin");
        saveCall(pluginCall);
        Intent intent = new Intent(getContext(), GUAWebLoginActivity.class);
        intent.putExtra("url", pluginCall.getString("url"));
        intent.putExtra("isLogin", pluginCall.getBoolean("isLogin"));
        // Also sets the launch flag whose key GUAWebLoginActivity.Companion supplies.
        intent.putExtra(GUAWebLoginActivity.Companion.getLaunchFlagKey(), true);
        startActivityForResult(pluginCall, intent, "performloginResult");
    }

    @ActivityCallback
    private final void launchGuaSecurityResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        // Cancel rejects the call. Any other result resolves with "message" when the extras carry
        // it, or with "Action cancelled." when there is no data intent. A data intent without a
        // message resolves with an empty object.
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            pluginCall.reject("Activity canceled");
            return;
        }
        Intent data = activityResult.getData();
        if (data != null) {
            BaseBundle extras = data.getExtras();
            if (extras != null && extras.containsKey("message")) {
                result.put("message", extras.getString("message"));
            }
        } else {
            result.put("message", "Action cancelled.");
        }
        pluginCall.resolve(result);
    }

    @PluginMethod
    public final void signOutSession(PluginCall pluginCall) throws IOException {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        // Only enqueues the logout and returns at once, so the cache is cleared and the call
        // resolved without waiting for the server.
        ApiCall(pluginCall);
        AuthSessionCleaner authSessionCleaner = Companion;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        AuthSessionCleaner.clearCache(authSessionCleaner, context);
        pluginCall.resolve();
    }

    private final void ApiCall(PluginCall pluginCall) throws IOException {
        // Takes baseurl and Cookie from the JS call and passes them on as they are, including
        // null. The request's outcome goes to SignOutCallback.
        Call logout = RetrofitProvider.INSTANCE.createApi(pluginCall.getString("baseurl")).logout(pluginCall.getString("Cookie"));
        Intrinsics.checkNotNull(logout);
        logout.enqueue(new SignOutCallback());
    }

    @PluginMethod
    public final void getBiometricType(PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        AppLogger.INSTANCE.log("getBiometricType");
        JSObject result = new JSObject();
        // Always reports "Fingerprint"; the device is not queried.
        result.put("type", "Fingerprint");
        pluginCall.resolve(result);
    }

    @PluginMethod
    public final void clearSessionCookie(final PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        AnalyticsLog.log("AuthPlugin", "clearSessionCookie");
        // The PDF in the files directory is removed before the session is cleared. The call is
        // answered later by SessionClearCallback, with status true or false.
        File file = new File(getContext().getFilesDir(), "taxdocument.pdf");
        if (file.exists()) {
            file.delete();
        }
        AppLogger.INSTANCE.log("clearSessionCookie");
        final JSObject result = new JSObject();
        SessionManager.INSTANCE.clearSession(new SessionClearCallback(result, pluginCall));
    }

    @ActivityCallback
    private final void performloginResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        // -1 is RESULT_OK. A sessionID extra is returned and AppPrefs.saveSession() records it. A
        // missing data intent gives sessionID "None", and data without a sessionID resolves an
        // empty object.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                if (extras != null && extras.containsKey("sessionID")) {
                    result.put("sessionID", extras.getString("sessionID"));
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    new AppPrefs(context).saveSession();
                }
            } else {
                result.put("sessionID", "None");
            }
            pluginCall.resolve(result);
            return;
        }
        // Unlike the other callbacks, a cancel here resolves with status "login-back-pressed"
        // rather than rejecting. Any other code resolves with no data.
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            result.put("status", "login-back-pressed");
            pluginCall.resolve(result);
        } else {
            pluginCall.resolve();
        }
    }

    public static final class AuthSessionCleaner {
        private AuthSessionCleaner() {
        }

        public AuthSessionCleaner(DefaultConstructorMarker marker) {
            this();
        }

        public static final void clearCache(AuthSessionCleaner cleaner, Context context) {
            cleaner.clearCacheDir(context);
        }

        /**
         * Any exception is printed and swallowed, so signOutSession still resolves when deletion
         * fails.
         */
        private final void clearCacheDir(Context context) {
            try {
                deleteRecursively(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Depth-first: each child is removed before its parent, and the first failure returns
         * false, leaving the rest in place. Example: cache/a/b.txt deletes b.txt, then a, then the
         * cache directory itself. A null or missing path returns false. If dir.list() returns
         * null, the resulting exception is caught in clearCacheDir.
         */
        private final boolean deleteRecursively(File dir) {
            if (dir != null && dir.isDirectory()) {
                String[] list = dir.list();
                int length = list.length;
                int i = 0;
                while (i < length) {
                    String name = list[i];
                    i++;
                    if (!deleteRecursively(new File(dir, name))) {
                        return false;
                    }
                }
                return dir.delete();
            }
            if (dir == null || !dir.isFile()) {
                return false;
            }
            return dir.delete();
        }
    }
}
