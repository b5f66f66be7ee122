/*
 * Main Capacitor activity. onCreate registers the native plugins before super.onCreate, asks for
 * notification permission, starts analytics and hooks Google Pay data changes. onResume passes a
 * fresh Google Pay availability listener each time the activity resumes. Branch sessions start in
 * onStart with the launch intent's data and restart from onNewIntent when the intent asks for a
 * forced new session. The Branch callback records in shared preferences whether a Branch link was
 * clicked. Static fields, reached through accessor, hold the ready flag and a pending plugin call
 * that listeners read and write. onDestroy resets app state and releases analytics.
 */
package com.fentafen.blockmobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import analytics.AnalyticsLog;
import analytics.AnalyticsProvider;

import com.adobe.marketing.mobile.Identity;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.PluginCall;
import com.fentafen.blockmobile.plugin.AddToWalletPlugin;
import com.fentafen.blockmobile.plugin.AppInsightsCustomPlugin;
import com.fentafen.blockmobile.plugin.AppRatingPlugin;
import com.fentafen.blockmobile.plugin.AppointmentPlugin;
import com.fentafen.blockmobile.plugin.AuthPlugin;
import com.fentafen.blockmobile.plugin.CheckToCardPlugin;
import com.fentafen.blockmobile.plugin.DocumentPlugin;
import com.fentafen.blockmobile.plugin.PushNotificationPlugin;
import com.fentafen.blockmobile.plugin.TapForBalancePlugin;

import gpay.GpayHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import resources.Style;

import state.AppState;

public final class MainActivity extends BridgeActivity {
    /**
     * A single shared entry point, so ConfigListener and GpayDataListener can reach the static
     * state without holding an activity instance.
     */
    public static final StaticAccessor accessor = new StaticAccessor(null);
    /**
     * Google Pay availability. It is false until ConfigListener reports success and is set back to
     * false on failure.
     */
    private static boolean ready;
    /**
     * Plugin call that GpayDataListener resolves when Google Pay data changes. It is static, so it
     * is not tied to one activity instance.
     */
    private static PluginCall bridge;
    private SharedPreferences branchPrefs;
    /**
     * Built once in the constructor, so both init in onStart and reInit in onNewIntent report to
     * the same handler.
     */
    private final Branch.BranchReferralInitListener branchCallback;

    public static final class StaticAccessor {
        private StaticAccessor() {
        }

        public StaticAccessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PluginCall getBridge() {
            return MainActivity.getCurrentBridge();
        }

        public final boolean isReady() {
            return MainActivity.isReady();
        }

        public final void setBridge(PluginCall bridge) {
            MainActivity.setCurrentBridge(bridge);
        }

        public final void setReady(boolean z) {
            MainActivity.setReady(z);
        }
    }

    public MainActivity() {
        this.branchCallback = (JSONObject obj, BranchError error) -> onBranchInit(this, obj, error);
    }

    /**
     * A callback with no payload (obj null) writes nothing and leaves the previous flag as it was.
     * Otherwise branchlink becomes 1 only when +clicked_branch_link is the string "true". For
     * example, a launch whose data lacks that key yields "" and stores 0.
     */
    private static final void onBranchInit(MainActivity activity, JSONObject obj, BranchError error) {
        if (obj != null) {
            activity.branchPrefs = activity.getBaseContext().getSharedPreferences("BRANCH_CLICKED", Context.MODE_PRIVATE);
            SharedPreferences sharedPreferences = activity.branchPrefs;
            SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
            if (Intrinsics.areEqual(obj.optString("+clicked_branch_link", ""), "true")) {
                if (editor != null) {
                    editor.putInt("branchlink", 1);
                }
            } else if (editor != null) {
                editor.putInt("branchlink", 0);
            }
            if (editor != null) {
                // commit writes synchronously, so the flag is saved before the callback returns.
                editor.commit();
            }
        }
    }

    /**
     * Runs whenever Identity delivers the Experience Cloud ID. A null ID leaves Branch's request
     * metadata unchanged.
     */
    private static final void applyVisitorId(Branch branch, String marketingCloudId) {
        if (marketingCloudId != null) {
            branch.setRequestMetadata("$marketing_cloud_visitor_id", marketingCloudId);
        }
    }

    /**
     * The runtime POST_NOTIFICATIONS permission exists only from API 33, so older devices skip
     * this. Request code 1 is the one onRequestPermissionsResult matches.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            } else {
                AnalyticsLog.logEvent("Permission_Pushnotification", "Permission Already added");
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        setTheme(Style.appTheme);
        // Registered before super.onCreate so that the bridge it creates includes these plugins.
        registerPlugins(Arrays.asList(AddToWalletPlugin.class, AppointmentPlugin.class, AppRatingPlugin.class, AuthPlugin.class, CheckToCardPlugin.class, DocumentPlugin.class, PushNotificationPlugin.class, AppInsightsCustomPlugin.class, TapForBalancePlugin.class, UserDefaultsPlugin.class, NativeUploadPlugin.class, NativeApplicationPlugin.class));
        super.onCreate(state);

        requestNotificationPermission();

        AnalyticsProvider.instance.init(getApplicationContext());

        GpayHelper.init(this, new GpayDataListener());
    }

    @Override
    public void onDestroy() {
        // Shared app state is cleared and analytics released before the base class tears down.
        AppState.INSTANCE.reset();

        AnalyticsProvider.instance.release();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, so the next onStart reads its data.
        setIntent(intent);
        // A missing extra reads as false, so only an explicit true restarts the Branch session.
        if (intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra("branch_force_new_session", false)) {
            Branch.sessionBuilder(this).withCallback(this.branchCallback).reInit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google Pay's screens: 1 creates the wallet, 2 adds a card.
        GpayHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the notification request. An empty result array, as from a cancelled request,
        // is reported as DENIED.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new AppInsightsCustomPlugin().sendNativeEvent("PUSH-NOTIFICATION", "REGISTRATION", "ALLOWED");
            } else {
                new AppInsightsCustomPlugin().sendNativeEvent("PUSH-NOTIFICATION", "REGISTRATION", "DENIED");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ConfigListener is passed on every resume, so ready can change each time the
        // activity comes back to the foreground.
        GpayHelper.register(this, new ConfigListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        final Branch branch = Branch.getInstance();
        // The session init below does not wait for this callback; the visitor ID is applied
        // whenever Identity returns it.
        Identity.getExperienceCloudId(marketingCloudId -> applyVisitorId(branch, marketingCloudId));
        Branch.sessionBuilder(this).withCallback(this.branchCallback).withData(getIntent().getData()).init();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    /**
     * This and the next three static methods back StaticAccessor.
     */
    public static final PluginCall getCurrentBridge() {
        return bridge;
    }

    public static final boolean isReady() {
        return ready;
    }

    public static final void setCurrentBridge(PluginCall bridge) {
        MainActivity.bridge = bridge;
    }

    public static final void setReady(boolean ready) {
        MainActivity.ready = ready;
    }
}
