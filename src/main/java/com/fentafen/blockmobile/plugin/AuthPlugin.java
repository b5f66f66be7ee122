package com.fentafen.blockmobile.plugin;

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

import o1.a_2;
import o1.b_2;

import o9.h_2;
import o9.j_2;

import rating.AppPrefs;

import retrofit2.Call;

import session.SessionManager;

import util.AppLogger;
import statement.RetrofitProvider;

@b_2(name = "AuthPlugin")
public final class AuthPlugin extends Plugin {
    private static final String TAG = "AuthPlugin";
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
        j_2.f(pluginCall, "pluginCall");
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            j_2.c(multipleEventsGuarder);
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        AnalyticsLog.log("AuthPlugin", "launchAndroidWebview");
        AppLogger.INSTANCE.log("launchAndroidWebview");
        String url = pluginCall.getString("url");
        String title = pluginCall.getString("title");
        Boolean noHomeCheck = pluginCall.getBoolean("disableHomeCloseCheck");
        Boolean hideClose = pluginCall.getBoolean("hideClose");
        Boolean isBiometricLogin = pluginCall.getBoolean("isBiometric");
        JSObject localStorageVars = pluginCall.getObject("localStorageVars");
        if (url != null) {
            Boolean custom = pluginCall.getBoolean("Custom");
            if (custom != null && !j_2.a(custom, Boolean.FALSE)) {
                AnalyticsLog.log("AuthPlugin", "CustomTabsIntent webview");
                Uri uri = Uri.parse(url);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.b();
                builder.h(false);
                CustomTabsIntent customTabsIntent = builder.build();
                j_2.e(customTabsIntent, "intentBuilder.build()");
                customTabsIntent.launchUrl(getActivity(), uri);
                pluginCall.w();
                return;
            }
            AnalyticsLog.log("AuthPlugin", "default webview");
            saveCall(pluginCall);
            Intent intent = new Intent(getContext(), (Class<?>) WebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("disableHomeCloseCheck", noHomeCheck);
            intent.putExtra("hideClose", hideClose);
            intent.putExtra("isBiometricLogin", isBiometricLogin);
            intent.putExtra("localStorageVars", localStorageVars != null ? localStorageVars.toString() : null);
            if (!j_2.a(title, null)) {
                intent.putExtra("title", title);
            }
            startActivityForResult(pluginCall, intent, "launchAuhthenticatedWebviewResult");
            return;
        }
        JSObject result = new JSObject();
        result.l("status", "failed");
        pluginCall.x(result);
    }

    @a_2
    private final void launchAuhthenticatedWebviewResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        if (activityResult.getResultCode() == 0) {
            pluginCall.r("Activity canceled");
        } else {
            Intent data = activityResult.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                if (extras == null || !extras.containsKey("deleted")) {
                    if (extras == null || !extras.containsKey("ddo")) {
                        if (extras == null || !extras.containsKey("show-ssm")) {
                            if (extras == null || !extras.containsKey(".comappt")) {
                                if (extras != null && extras.containsKey("returnCloseUrlString")) {
                                    result.l("returnCloseUrlString", extras.getString("returnCloseUrlString"));
                                }
                                result.l("status", "success");
                            } else {
                                JSObject details = new JSObject();
                                result.l("message", ".comappt");
                                result.l("status", "success");
                                if (extras.containsKey("Cookie")) {
                                    details.l("Cookie", extras.getString("Cookie"));
                                    result.put("details", details);
                                }
                            }
                        } else {
                            result.l("message", "show-ssm:");
                            result.l("status", "success");
                        }
                    } else {
                        HashMap details = (HashMap) data.getSerializableExtra("details");
                        result.l("message", "launch_ddo");
                        result.put("details", details);
                        result.l("status", "success");
                    }
                } else {
                    result.l("status", "delete");
                }
            } else {
                result.l("status", "success");
            }
            pluginCall.x(result);
        }
    }

    @PluginMethod
    public final void launchGuaSecurityPage(PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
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
        j_2.f(pluginCall, "pluginCall");
        if (multipleEventsGuarder != null && !multipleEventsGuarder.allow()) {
            return;
        }
        AnalyticsLog.log("AuthPlugin", "performLogin");
        saveCall(pluginCall);
        Intent intent = new Intent(getContext(), GUAWebLoginActivity.class);
        intent.putExtra("url", pluginCall.getString("url"));
        intent.putExtra("isLogin", pluginCall.getBoolean("isLogin"));
        intent.putExtra(GUAWebLoginActivity.Companion.getLaunchFlagKey(), true);
        startActivityForResult(pluginCall, intent, "performloginResult");
    }

    @a_2
    private final void launchGuaSecurityResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        if (activityResult.getResultCode() == 0) {
            pluginCall.r("Activity canceled");
            return;
        }
        Intent data = activityResult.getData();
        if (data != null) {
            BaseBundle extras = data.getExtras();
            if (extras != null && extras.containsKey("message")) {
                result.l("message", extras.getString("message"));
            }
        } else {
            result.l("message", "Action cancelled.");
        }
        pluginCall.x(result);
    }

    @PluginMethod
    public final void signOutSession(PluginCall pluginCall) throws IOException {
        j_2.f(pluginCall, "pluginCall");
        ApiCall(pluginCall);
        AuthSessionCleaner authSessionCleaner = Companion;
        Context context = getContext();
        j_2.e(context, "context");
        AuthSessionCleaner.clearCache(authSessionCleaner, context);
        pluginCall.w();
    }

    private final void ApiCall(PluginCall pluginCall) throws IOException {
        Call logout = RetrofitProvider.INSTANCE.createApi(pluginCall.getString("baseurl")).logout(pluginCall.getString("Cookie"));
        j_2.c(logout);
        logout.enqueue(new SignOutCallback());
    }

    @PluginMethod
    public final void getBiometricType(PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
        AppLogger.INSTANCE.log("getBiometricType");
        JSObject result = new JSObject();
        result.l("type", "Fingerprint");
        pluginCall.x(result);
    }

    @PluginMethod
    public final void clearSessionCookie(final PluginCall pluginCall) {
        j_2.f(pluginCall, "pluginCall");
        AnalyticsLog.log("AuthPlugin", "clearSessionCookie");
        File file = new File(getContext().getFilesDir(), "taxdocument.pdf");
        if (file.exists()) {
            file.delete();
        }
        AppLogger.INSTANCE.log("clearSessionCookie");
        final JSObject result = new JSObject();
        SessionManager.INSTANCE.clearSession(new SessionClearCallback(result, pluginCall));
    }

    @a_2
    private final void performloginResult(PluginCall pluginCall, ActivityResult activityResult) {
        JSObject result = new JSObject();
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                if (extras != null && extras.containsKey("sessionID")) {
                    result.l("sessionID", extras.getString("sessionID"));
                    Context context = getContext();
                    j_2.e(context, "context");
                    new AppPrefs(context).saveSession();
                }
            } else {
                result.l("sessionID", "None");
            }
            pluginCall.x(result);
            return;
        }
        if (activityResult.getResultCode() == 0) {
            result.l("status", "login-back-pressed");
            pluginCall.x(result);
        } else {
            pluginCall.w();
        }
    }

    public static final class AuthSessionCleaner {
        private AuthSessionCleaner() {
        }

        public AuthSessionCleaner(h_2 marker) {
            this();
        }

        public static final void clearCache(AuthSessionCleaner cleaner, Context context) {
            cleaner.clearCacheDir(context);
        }

        private final void clearCacheDir(Context context) {
            try {
                deleteRecursively(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
