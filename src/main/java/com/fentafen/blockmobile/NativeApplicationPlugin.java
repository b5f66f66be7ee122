/*
 * Exposes native Android features to a Capacitor web layer: Google Pay card provisioning and
 * wallet checks, login and account web screens, PDF viewing and printing, file export,
 * tap-for-balance registration, push tags, app rating, cookies and simple key/value storage. Each
 * plugin method reads its options from the PluginCall and does one of two things. It resolves at
 * once, or from a service callback. Or it saves the call and starts an activity under one of the
 * request codes, after which handleOnActivityResult turns the returned extras into a JSObject and
 * resolves the saved call. load must run first, because it creates the shared duplicate-tap guard
 * and the single TrackingInformation that every analytics event reuses.
 */
package com.fentafen.blockmobile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.browser.customtabs.CustomTabsIntent;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.torlavel.ingo.CheckToCardActivity;
import com.torlavel.pdf.download.FileManagerActivity;
import com.torlavel.pdf.view.ViewPdfActivity;
import com.fentafen.blockmobile.modules.document.print.PrintPDFActivity;
import com.fentafen.blockmobile.webview.WebviewActivity;
import com.fentafen.gua.activity.account.GUAWebCardOrIdProofActivity;
import com.fentafen.gua.activity.account.GUAWebLoginActivity;
import com.fentafen.gua.activity.account.MyAccountSecurityActivity;
import com.microsoft.windowsazure.messaging.notificationhubs.NotificationHub;

import app.download.DocumentInfo;
import config.ApiConfig;
import gpay.GpayCallback;
import gpay.GpayHelper;
import gpay.GpayRequest;
import gpay.GpayStatusCallback;
import guard.MultipleEventsGuarder;
import lib.mobile.web.auth.session.ModuleInitializer;
import rating.AppPrefs;
import rating.RatingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.ClearSessionListener;
import shared.core.mobile.util.UserDefaultsStore;
import statement.RetrofitProvider;
import tapforbalance.TapForBalanceService;
import common.mobile.wallet.utils.BiometricSettings;
import common.mobile.wallet.utils.DialogHelper;
import common.mobile.wallet.utils.GuaUrlProvider;

import logging.DebugLogger;
import logging.EventTracker;
import logging.TrackingInformation;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;


// 2 and 1 are the Google Pay request codes
@NativePlugin(requestCodes = {NativeApplicationPlugin.REQUEST_GUA,
        NativeApplicationPlugin.REQUEST_CHECK_TO_CARD,
        NativeApplicationPlugin.REQUEST_PDF,
        NativeApplicationPlugin.REQUEST_PDF_PRINT,
        NativeApplicationPlugin.REQUEST_LANDING_PAGE,
        NativeApplicationPlugin.REQUEST_FILE_DOWNLOAD,
        NativeApplicationPlugin.REQUEST_GUA_SECURITY,
        NativeApplicationPlugin.REQUEST_GUA_CARD_ID_PROOF,
        NativeApplicationPlugin.REQUEST_EXTERNAL_URL,
        NativeApplicationPlugin.REQUEST_GPAY_SETTINGS,
        2,
        1})


public class NativeApplicationPlugin extends Plugin {

    // Created once in load and shared by all events; sendAppCenterEvent overwrites its event name
    // before each send. Before load it is null, and the exception that follows is caught and only
    // logged.
    TrackingInformation trackingInformation;
    // True while a Google Pay wallet check is in flight. Any further checkWalletForEmeraldCard
    // call made meanwhile returns without resolving. Every callback of the check and every
    // early-exit branch sets it back to false.
    private boolean waitingForCheckWalletForEmeraldCard = false;
    // These request codes must appear in the @NativePlugin requestCodes list above so that results
    // are routed to this plugin. They must also stay distinct from each other and from the Google
    // Pay codes 1 and 2, because handleOnActivityResult branches on the raw value.
    public static final int REQUEST_FILE_DOWNLOAD = 705;
    public static final int REQUEST_CHECK_TO_CARD = 702;
    public static final int REQUEST_GUA = 701;
    public static final int REQUEST_PDF = 703;
    public static final int REQUEST_PDF_PRINT = 704;
    public static final int REQUEST_GUA_CARD_ID_PROOF = 707;
    public static final int REQUEST_LANDING_PAGE = 708;
    public static final int REQUEST_GUA_SECURITY = 706;
    // Used by the in-app WebviewActivity; its result gets the "deleted" / "returnCloseUrlString"
    // handling in handleOnActivityResult.
    public static final int REQUEST_EXTERNAL_URL = 810;
    private static final String TAG = "NativeApplicationPlugin";
    // No dedicated branch handles this code in handleOnActivityResult, so a RESULT_OK from the
    // settings screen resolves as a plain {status: "success"}.
    public static final int REQUEST_GPAY_SETTINGS = 809;

    // Throttles repeated taps. While it reports that it cannot proceed, a guarded method returns
    // without resolving or rejecting the call. A null guarder lets every call through.
    private MultipleEventsGuarder multipleEventsGuarder;

    // Removes the whole cache directory tree, including the directory itself. Errors are printed
    // and the boolean from deleteDir is ignored, so a partial delete goes unnoticed.
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recurses depth-first, so every child is removed before its parent; File.delete cannot remove
    // a non-empty directory. It returns false at the first child that cannot be deleted and leaves
    // the remaining entries in place. A null path or one that is neither file nor directory
    // returns false. Example: dir holding a.txt and sub/b.txt deletes a.txt, then b.txt, then sub,
    // then dir, and returns true.
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    // Hands the whole DocumentInfo to ViewPdfActivity as a Serializable extra under "document".
    // The outcome comes back under REQUEST_PDF and falls into the generic branch of
    // handleOnActivityResult, so RESULT_OK resolves as {status: "success"}.
    private void callPDF(PluginCall call, DocumentInfo document) {
        DebugLogger.log(TAG, "callPDF");
        sendAppCenterEvent("callPDF");
        // Keeps the call so that getSavedCall in handleOnActivityResult can resolve it when the
        // viewer returns.
        saveCall(call);
        Bundle bundle = new Bundle();
        bundle.putSerializable("document", document);
        Intent intent = new Intent(getContext(), ViewPdfActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(call, intent, REQUEST_PDF);
    }

    // The intent is built by PrintPDFActivity's companion from the file path alone. Its result
    // also resolves through the generic success branch.
    private void callPrintPDF(PluginCall call, String filePath) {
        DebugLogger.log(TAG, "callPrintPDF");
        sendAppCenterEvent("callPrintPDF");
        saveCall(call);
        startActivityForResult(call, PrintPDFActivity.Companion.createIntent(getContext(), filePath), REQUEST_PDF_PRINT);
    }

    // Tries the market: scheme first, which needs a store app to handle it. If no activity
    // matches, it falls back to the https store page. A failure of the fallback propagates to the
    // caller, where launchExternalApp catches it.
    private void gotoPlayStore(String packageName) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Installation is tested by whether getPackageInfo throws NameNotFoundException; the returned
    // info itself is discarded.
    private boolean isAppInstalled(String packageName) {
        boolean found = false;
        PackageManager packageManager = getContext().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
            found = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return found;
    }

    // Fires the logout request asynchronously: enqueue returns at once, and both callbacks are
    // empty. signOutSession therefore never waits for the server, and this method never resolves
    // the call itself. "baseurl" picks the API host and "Cookie" is passed through to the logout
    // request as given.
    public void ApiCall(final PluginCall call) throws IOException {
        String baseUrl = call.getString("baseurl");
        String Cookie = call.getString("Cookie");

        // The sign-out response is not used
        RetrofitProvider.INSTANCE.createApi(baseUrl).logout(Cookie).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    // Maps the boolean to a status/message pair, e.g. false gives {status: "failed", message:
    // "add_card_failed"}. It is also used for Google Pay request code 1, so JS sees these strings
    // there rather than the wallet-status strings.
    private void sendAddCardSuccess(Boolean success, PluginCall call) {
        Bundle bundle = new Bundle();
        bundle.putString("status", success ? "success" : "failed");
        bundle.putString("message", success ? "add_card_success" : "add_card_failed");
        sendBackResult(bundle, call);
    }


    // Error occurred while adding the card
    private void sendAddCardError(PluginCall call) {
        // Also reached from the onError path of checkWalletForEmeraldCard and from both Google Pay
        // result codes, so JS cannot tell those failures apart by status or message.
        Bundle bundle = new Bundle();
        bundle.putString("status", "failed");
        bundle.putString("message", "unknown-error");
        sendBackResult(bundle, call);
    }

    // Status strings JS must match exactly: "card_in_wallet" or "card_not_in_wallet".
    private void sendCheckWalletStatus(PluginCall call, Boolean isCardInWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("status", isCardInWallet ? "card_in_wallet" : "card_not_in_wallet");
        bundle.putString("message", isCardInWallet ? "Card present on wallet" : "Card not present on wallet");
        sendBackResult(bundle, call);
    }

    // A third wallet outcome besides in/not in wallet; it ends the in-flight flag like the others.
    private void sendCheckWalletPendingStatus(PluginCall call) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "card_pending_verification");
        bundle.putString("message", "Card pending verification");
        sendBackResult(bundle, call);
    }

    // Used for missing input; the caller supplies the message listing the required fields.
    private void sendInputError(PluginCall call, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "failed");
        bundle.putString("message", message);
        sendBackResult(bundle, call);
    }

    // Sent when MainActivity.isReady() is false, before any Google Pay work is attempted.
    private void sendConfigError(PluginCall call) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "gpay_config_failed");
        bundle.putString("message", "GPay Configuration failed");
        sendBackResult(bundle, call);
    }

    // The Bundle only carries the two strings; nothing else put in it reaches JS. With a null call
    // nothing is resolved, although the analytics event is still sent first.
    private void sendBackResult(Bundle bundle, PluginCall call) {
        sendAppCenterEvent("sendBackResult");
        JSObject result = new JSObject();
        result.put("status", bundle.getString("status"));
        result.put("message", bundle.getString("message"));

        if (call != null)
            call.resolve(result);
    }

    // Errors are caught and logged, so an analytics failure never breaks the calling plugin
    // method. Because the one TrackingInformation is mutated in place, the last name set is what
    // the tracker receives.
    private void sendAppCenterEvent(String eventName) {
        if (EventTracker.getInstance() != null) {
            try {
                EventTracker tracker = EventTracker.getInstance();
                trackingInformation.setEventName(eventName);
                tracker.trackEvent(trackingInformation);
            } catch (Exception e) {
                DebugLogger.log(e.getMessage());
            }
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Fetched once here and captured by the Google Pay callbacks below, which may run after
        // this method has returned.
        final PluginCall savedCall = getSavedCall();
        JSObject result = new JSObject();

        // Google Pay results are delegated to GpayHelper. Returning stops the generic code below
        // from also resolving the saved call with an unrelated result.
        if (requestCode == 2) {
            GpayHelper.handleActivityResult(requestCode, resultCode, data, new GpayCallback() {
                @Override
                public void onSuccess(boolean added) {
                    sendAddCardSuccess(added, savedCall);
                }

                @Override
                public void onFailure(Exception e) {
                    sendAddCardError(savedCall);
                }
            });
            // Google Pay's results are answered by its callbacks alone.
            return;
        } else if (requestCode == 1) {
            // Code 1 reports through sendAddCardSuccess too, so a boolean true here reaches JS as
            // {status: "success", message: "add_card_success"}.
            GpayHelper.handleActivityResult(requestCode, resultCode, data, new GpayCallback() {
                @Override
                public void onSuccess(boolean isCardInWallet) {
                    sendAddCardSuccess(isCardInWallet, savedCall);
                }

                @Override
                public void onFailure(Exception e) {
                    sendAddCardError(savedCall);
                }
            });
            return;
        }

        // Only RESULT_OK results are decoded per request code; any other result code gets one of
        // the two fallbacks further down.
        if (resultCode == Activity.RESULT_OK) {
            // On login, the session id is copied and the session is recorded in AppPrefs only when
            // the extra exists. With extras but no "sessionID", the result stays empty. With no
            // data at all, "None" is returned and nothing is saved.
            if (requestCode == REQUEST_GUA) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("sessionID")) {
                        result.put("sessionID", bundle.getString("sessionID"));

                        new AppPrefs(this.getContext()).saveSession();
                    }
                } else {
                    result.put("sessionID", "None");
                }
            } else if (requestCode == REQUEST_CHECK_TO_CARD) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("status")) {
                        result.put("status", bundle.getString("status"));
                    }

                    if (bundle != null && bundle.containsKey("message")) {
                        result.put("message", bundle.getString("message"));
                    }
                }
            } else if (requestCode == REQUEST_GUA_SECURITY || (requestCode == REQUEST_GUA_CARD_ID_PROOF)) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("message")) {
                        result.put("message", bundle.getString("message"));
                    }
                } else {
                    result.put("message", "Action cancelled.");
                }
            } else if (requestCode == REQUEST_EXTERNAL_URL) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("deleted")) {
                        result.put("status", "delete");
                    } else {
                        if (bundle != null && bundle.containsKey("returnCloseUrlString")) {
                            result.put("returnCloseUrlString", bundle.getString("returnCloseUrlString"));
                        }
                        result.put("status", "success");
                    }
                } else {
                    result.put("status", "success");
                }
            } else {
                // Reached by PDF view, print, file download, landing page and Google Pay settings.
                result.put("status", "success");
            }
        } else {
            // A cancelled login is reported as "login-back-pressed" so JS can tell a back press
            // from a failure. Every other non-OK result carries only a "key" field with no status.
            if (requestCode == REQUEST_GUA && resultCode == Activity.RESULT_CANCELED) {
                result.put("status", "login-back-pressed");
            } else {
                result.put("key", "Please try again.");
            }
        }

        // Resolved only when a call was saved; the tracking event names the numeric code, e.g.
        // "701 completed".
        if (savedCall != null) {
            savedCall.resolve(result);
        }
        sendAppCenterEvent(requestCode + " completed");

    }

    @Override
    public void load() {
        // Creates the guard and the shared tracking object, then sends one event using the name
        // the constructor set (TAG).
        super.load();
        multipleEventsGuarder = new MultipleEventsGuarder();
        trackingInformation = new TrackingInformation("Plugin", TAG);
        try {
            if (EventTracker.getInstance() != null) {
                EventTracker.getInstance().trackEvent(trackingInformation);
            }
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }
    }

    @PluginMethod
    public void addEmeraldCardToWallet(final PluginCall call) {
        // Google Pay work needs MainActivity to be ready; otherwise the call gets
        // gpay_config_failed.
        if (MainActivity.isReady()) {
            // Unlike the other guarded methods, this one proceeds when the guarder is null or
            // allows it. A blocked tap leaves the call unresolved.
            if (multipleEventsGuarder == null || multipleEventsGuarder.canProceed()) {
                DebugLogger.log(TAG, "addEmeraldCardToWallet");
                sendAppCenterEvent("addEmeraldCardToWallet");
                // Saved so that a Google Pay activity result under code 1 or 2 can also reach this
                // call through getSavedCall.
                saveCall(call);
                String encryptedPayload = call.getString("encryptedPayload");
                String authorizationCode = call.getString("authorizationCode");
                String cardHolderName = call.getString("cardHolderName");
                String accountSuffix = call.getString("accountSuffix");

                // All four values are required; if any is null, the call resolves as failed with a
                // message naming them, and GpayHelper is never called.
                if (!DialogHelper.Companion.allNotNull(encryptedPayload, authorizationCode, cardHolderName, accountSuffix)) {
                    String message = "encryptedPayload, authorizationCode, cardHolderName, accountSuffix cannot be null";
                    sendInputError(call, message);
                } else {
                    // Positional arguments: unused slots are null and the card network is fixed to
                    // the literal shown.
                    GpayRequest gPayCardData =
                            new GpayRequest(null, encryptedPayload,
                                    authorizationCode, null, accountSuffix, "MASTERCARD", cardHolderName, null);
                    // Either callback resolves the call directly, independently of any later
                    // activity result.
                    GpayHelper.addCard(getContext(), gPayCardData, new GpayCallback() {

                        @Override
                        public void onSuccess(boolean isCardAdded) {
                            sendAddCardSuccess(isCardAdded, call);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            sendAddCardError(call);
                        }
                    });
                }
            }
        } else {
            sendConfigError(call);
        }
    }

    @PluginMethod
    public void checkWalletForEmeraldCard(final PluginCall call) {
        if (MainActivity.isReady()) {
            // A second check while one is pending returns silently and leaves that call
            // unresolved.
            if (waitingForCheckWalletForEmeraldCard == true) {
                return;
            }
            DebugLogger.log(TAG, "checkWalletForEmeraldCard");
            sendAppCenterEvent("checkWalletForEmeraldCard");
            String encryptedPayload = call.getString("encryptedPayload");
            // Built before the null check; when encryptedPayload is null it is simply discarded.
            GpayRequest gPayCardData = new GpayRequest(null, encryptedPayload, null, null, null, "MASTERCARD", null, null);
            if (encryptedPayload == null) {
                String message = "encryptedPayload cannot be null";
                sendInputError(call, message);
                waitingForCheckWalletForEmeraldCard = false;
            } else {
                // Set only once a real check starts, so the input-error and not-ready paths never
                // block later calls.
                waitingForCheckWalletForEmeraldCard = true;
                GpayHelper.checkCard(getContext(), gPayCardData, new GpayStatusCallback() {
                    @Override
                    public void onStatus(boolean foundCardInWallet) {
                        sendCheckWalletStatus(call, foundCardInWallet);
                        waitingForCheckWalletForEmeraldCard = false;
                    }

                    @Override
                    public void onPending() {
                        sendCheckWalletPendingStatus(call);
                        waitingForCheckWalletForEmeraldCard = false;
                    }

                    @Override
                    public void onError() {
                        sendAddCardError(call);
                        waitingForCheckWalletForEmeraldCard = false;
                    }
                });
            }
        } else {
            sendConfigError(call);
            waitingForCheckWalletForEmeraldCard = false;
        }
    }

    @PluginMethod
    public void launchGPay(final PluginCall call) {
        // Has no readiness or guard check; the settings screen's result comes back as
        // REQUEST_GPAY_SETTINGS and resolves through the generic branch.
        sendAppCenterEvent("launchGPay");

        Intent settingsIntent = GpayHelper.createSettingsIntent(getContext());
        startActivityForResult(call, settingsIntent, REQUEST_GPAY_SETTINGS);

    }

    @PluginMethod
    public void removeEmeraldListener(final PluginCall call) {
        // Clearing MainActivity's stored bridge call stops it being used after removal; this call
        // itself is resolved at once.
        MainActivity.setCurrentBridge(null);
        JSObject result = new JSObject();
        result.put("status", "removed_listener");
        result.put("message", "Removed emerald listener");
        if (call != null)
            call.resolve(result);
    }

    @PluginMethod
    public void registerEmeraldListener(final PluginCall call) {
        // The call is handed to MainActivity and is not resolved here.
        MainActivity.setCurrentBridge(call);
    }


    @PluginMethod
    public void performVideoChat(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "performVideoChat()");
        sendAppCenterEvent("performVideoChat");
        String videoUrl = call.getString("url");

        if (videoUrl != null) {
            // Opens in a Custom Tab with URL-bar hiding off and the title hidden. The call
            // resolves right after launch, not when the tab closes. A null url resolves as
            // {status: "failed"}.
            Uri uri = Uri.parse(videoUrl);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setUrlBarHidingEnabled(false);
            builder.setShowTitle(false);

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(getActivity(), uri);

            call.resolve();
        } else {
            JSObject result = new JSObject();
            result.put("status", "failed");
            call.resolve(result);
        }
    }

    @PluginMethod
    public void registerPushNotificationId(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }

        // The stored tags are reset and the new id is stored only when it is not stored yet.

        DebugLogger.log(TAG, "registerPushNotificationId");
        // The id is compared against the stored tags; only when it is absent are all tags cleared,
        // the id added and the hub saved. After a change, the id is therefore the only tag.
        String id = call.getString("pushNotificationId");

        // Tags are matched with equals; a null tag list or null id leaves
        // isStoredInNotificationList false.
        Iterable<String> storedTags = NotificationHub.getTags();
        boolean isStoredInNotificationList = false;
        if (storedTags != null && id != null) {
            for (String tag : storedTags) {
                if (tag != null && tag.equals(id)) {
                    isStoredInNotificationList = true;
                    break;
                }
            }
        }

        if (isStoredInNotificationList == false) {
            sendAppCenterEvent("registerPushNotificationId");
            NotificationHub.clearTags();
            NotificationHub.addTag(id);
            NotificationHub.save();
        }

        // Succeeds whether or not the tags changed, and always returns the hub's installation id.
        JSObject result = new JSObject();
        result.put("status", "success");
        result.put("azureNotificationHubId", NotificationHub.getInstallationId());
        call.resolve(result);
    }

    @PluginMethod
    public void saveValueForAppRating(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "saveValueForAppRating");

        // The "value" option is only used in the event and log names.
        String sessionId = call.getString("value");
        // Only an explicit true counts; a missing or false "success" option rejects the call.
        boolean isAmbiguous = Boolean.TRUE.equals(call.getBoolean("success"));

        sendAppCenterEvent("saveValueForAppRating_" + sessionId + "_" + isAmbiguous);
        DebugLogger.log("AppRating###1", "saveValueForAppRating_" + sessionId + "_" + isAmbiguous);

        if (isAmbiguous) {
            // Marks the app as rated at once, but the JS call resolves only after the 2000 ms
            // delay below.
            new AppPrefs(this.getContext()).markRated();
            saveCall(call);

            // Uses the no-argument Handler, which binds to the current thread's Looper; the
            // runnable resolves the captured call itself, not getSavedCall.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    PluginCall savedCall = call;

                    JSObject result = new JSObject();
                    result.put("status", "success");
                    savedCall.resolve(result);
                }
            }, 2000);
        } else {
            call.reject("Unable to process");
        }
    }

    @PluginMethod
    public void showAppRating(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "showAppRating");
        // A null or empty year skips the dialog but still resolves. A non-numeric value such as
        // "abc" makes parseInt throw, and the call is rejected. "12" would be passed to
        // RatingDialog as 12.
        String year = call.getString("cutOverYear");
        sendAppCenterEvent("showAppRating_" + year);

        DebugLogger.log("AppRating###2", "showAppRating_" + year);

        try {
            if (year != null && year.length() > 0) {
                int yearInt = Integer.parseInt(year);
                new RatingDialog(getActivity(), yearInt, true);
            }
            call.resolve();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            call.reject("Unable to process, required valid year information");
        }
    }

    @PluginMethod
    public void signOutSession(final PluginCall call) throws IOException {
        // Logout is only enqueued, the cache is then deleted, and the call resolves without
        // waiting for the server.
        ApiCall(call);
        deleteCache(getContext());
        call.resolve();
    }

    @PluginMethod
    public void getGuaSecurityPage(final PluginCall call) {
        DebugLogger.log(TAG, "getGuaSecurityPage");
        sendAppCenterEvent("getGuaSecurityPage");
        String url = call.getString("url");
        JSObject result = new JSObject();
        // Returns the URL built by GuaUrlProvider from the given url; no activity is started and
        // no guard applies.
        result.put("url", GuaUrlProvider.INSTANCE.getSecurityPageUrl(getContext(), url));
        call.resolve(result);
    }

    @PluginMethod
    public void launchGuaSecurityPage(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "launchGuaSecurityPage");
        sendAppCenterEvent("launchGuaSecurityPage");
        // Saved so handleOnActivityResult can resolve it under REQUEST_GUA_SECURITY, which returns
        // the screen's message or "Action cancelled.".
        saveCall(call);
        String url = call.getString("url");
        Intent intent = new Intent(getContext(), MyAccountSecurityActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(call, intent, REQUEST_GUA_SECURITY);
    }

    @PluginMethod
    public void launchGuaCardOrIdProof(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "launchGuaCardOrIdProof");
        sendAppCenterEvent("launchGuaCardOrIdProof");
        saveCall(call);
        String url = call.getString("url");
        String endUrl = call.getString("endUrl");
        // A boxed Boolean selects the Serializable overload of putExtra, so a missing option
        // arrives as a null extra rather than false.
        Boolean isCardProof = call.getBoolean("isCardProof");
        Intent intent = new Intent(getContext(), GUAWebCardOrIdProofActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("endUrl", endUrl);
        intent.putExtra("isCardProof", isCardProof);
        // Shares the result branch with the security page, so JS gets only a "message" back.
        startActivityForResult(call, intent, REQUEST_GUA_CARD_ID_PROOF);
    }

    @PluginMethod
    public void performLogin(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "performLogin");
        sendAppCenterEvent("performLogin");
        saveCall(call);
        String url = call.getString("url");
        // As with isCardProof, a missing isLogin is put as a null Serializable extra.
        Boolean isLogin = call.getBoolean("isLogin");
        Intent intent = new Intent(getContext(), GUAWebLoginActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLogin", isLogin);
        // The launch-flag key comes from the activity's companion and is always set to true.
        intent.putExtra(GUAWebLoginActivity.Companion.getLaunchFlagKey(), true);
        // Resolved in handleOnActivityResult with sessionID, "None", or "login-back-pressed".
        startActivityForResult(call, intent, REQUEST_GUA);
    }

    @PluginMethod
    public void getTapForBalanceActivationStatus(final PluginCall call) {
        DebugLogger.log(TAG, "getTapForBalanceActivationStatus");
        sendAppCenterEvent("getTapForBalanceActivationStatus");

        String phoneNumber = call.getString("userName");
        String suffixId = call.getString("last4OfCard");

        JSObject result = new JSObject();
        // The emitted value is ignored: any emission resolves as success and any error as failure.
        // The same result object is filled in either way.
        TapForBalanceService.getActivationStatus(phoneNumber, suffixId).subscribe(activated -> {
            result.put("status", "success");
            call.resolve(result);
        }, e -> {
            result.put("status", "failure");
            call.resolve(result);
        });
    }

    @PluginMethod
    public void disableTapForBalance(final PluginCall call) {
        DebugLogger.log(TAG, "disableTapForBalance");
        sendAppCenterEvent("disableTapForBalance");

        String phoneNumber = call.getString("userName");
        String suffixId = call.getString("last4OfCard");

        JSObject result = new JSObject();
        // Completion resolves as "success" and any error as "failed"; this method never rejects
        // the call.
        TapForBalanceService.disableCard(phoneNumber, suffixId).subscribe(() -> {
            result.put("status", "success");
            call.resolve(result);
        }, e -> {
            result.put("status", "failed");
            call.resolve(result);
        });
    }

    @PluginMethod
    public void enableTapForBalance(final PluginCall call) {
        DebugLogger.log(TAG, "enableTapForBalance");
        sendAppCenterEvent("enableTapForBalance");

        String tbt = call.getString("tbt");
        String phoneNumber = call.getString("userName");
        String suffixId = call.getString("last4OfCard");

        String[] otherCardsSplit = null;

        if (call.hasOption("otherCards")) {
            // Comma-split with no trimming, e.g. "1111,2222" yields two suffixes. "1111, 2222"
            // would pass " 2222" with its leading space.
            otherCardsSplit = call.getString("otherCards").split(",");
        }
        JSObject result = new JSObject();

        final String[] finalOtherCardsSplit = otherCardsSplit;
        // The call resolves as soon as the main card registers. The extra cards are then added one
        // by one, fire-and-forget, with no error handling and no effect on the result.
        TapForBalanceService.registerCard(phoneNumber, suffixId, tbt).subscribe(() -> {
            result.put("status", "success");
            call.resolve(result);

            if (finalOtherCardsSplit != null) {
                for (String cardSuffix : finalOtherCardsSplit) {
                    TapForBalanceService.addOtherCard(phoneNumber, cardSuffix.toString()).subscribe();
                }
            }
        }, (e) -> {
            result.put("status", "failed");
            call.resolve(result);
        });
    }

    @PluginMethod
    public void loadCheckToCard(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }

        DebugLogger.log(TAG, "loadCheckToCard");
        sendAppCenterEvent("loadCheckToCard");

        String ssoToken = call.getString("ssoToken");
        String customerID = call.getString("CustomerId");

        // ssoToken is checked before CustomerId, and both failures resolve with only a "message"
        // field rather than rejecting.
        if (ssoToken == null) {
            JSObject errorJSON = new JSObject();
            errorJSON.put("message", "Required ssoToken.");
            call.resolve(errorJSON);
        } else if (customerID == null) {
            JSObject errorJSON = new JSObject();
            errorJSON.put("message", "Required CustomerId.");
            call.resolve(errorJSON);
        } else {
            try {
                saveCall(call);
                Bundle bundle = new Bundle();
                // The keys the activity receives are "sso_token" and "customerId", not the option
                // names.
                bundle.putString("sso_token", ssoToken);
                bundle.putString("customerId", customerID);
                Intent intent = new Intent(getContext(), CheckToCardActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(call, intent, REQUEST_CHECK_TO_CARD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @PluginMethod
    public void viewPDF(final PluginCall call) {
        DebugLogger.log(TAG, "viewPDF");
        String fileName = call.getString("fileName");
        String filePath = call.getString("filePath");

        // Required fields are validated before the guard check, so a missing field is reported
        // even during a blocked burst of taps.
        if (fileName == null) {
            JSObject errorJSON = new JSObject();
            errorJSON.put("message", "Required fileName.");
            call.resolve(errorJSON);
        } else if (filePath == null) {
            JSObject errorJSON = new JSObject();
            errorJSON.put("message", "Required filePath.");
            call.resolve(errorJSON);
        } else {
            if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
                return;
            }
            sendAppCenterEvent("viewPDF");

            String url = call.getString("url");
            // Both flags default to false when absent.
            boolean allowPrint = call.getBoolean("allowPrint", false);
            boolean allowDownload = call.getBoolean("allowDownload", false);
            Boolean useUrl = call.getBoolean("external", false);

            // Allowing download forces external opening, e.g. allowDownload true with external
            // false still sets openExternal to true.
            if (allowDownload) {
                useUrl = true;
            }

            DocumentInfo document = new DocumentInfo();
            document.setFileName(fileName);
            document.setAllowPrint(allowPrint);
            document.setAllowDownload(allowDownload);
            document.setUrl(url);

            // If building the document or starting the viewer throws, the call resolves with no
            // data.
            try {
                document.setFilePath(filePath);
                document.setOpenExternal(useUrl);
                callPDF(call, document);
            } catch (Exception e) {
                e.printStackTrace();
                call.resolve();
            }
        }
    }

    @PluginMethod
    public void printPDF(final PluginCall call) {
        DebugLogger.log(TAG, "printPDF");
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        sendAppCenterEvent("printPDF");
        String filePath = call.getString("filePath");

        // Without filePath, the call resolves with no data and no activity starts.
        if (filePath != null) {
            try {
                callPrintPDF(call, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            call.resolve();
        }
    }

    @PluginMethod
    public void moveDownloadedFileFromAppMemoryToDownloadsFolder(final PluginCall call) {
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "moveDownloadedFileFromAppMemoryToDownloadsFolder");
        sendAppCenterEvent("movefile");
        String filePath = call.getString("filePath");

        // A missing filePath resolves with a "message" field, as viewPDF does.
        if (filePath == null) {
            JSObject errorJSON = new JSObject();
            errorJSON.put("message", "Required filePath.");
            call.resolve(errorJSON);
        } else {
            try {
                saveCall(call);
                DocumentInfo document = new DocumentInfo();
                document.setFilePath(filePath);
                Bundle bundle = new Bundle();
                bundle.putSerializable("document", document);
                // FileManagerActivity receives the document plus an integer "Action" of 1; its
                // result resolves through the generic success branch under REQUEST_FILE_DOWNLOAD.
                bundle.putInt("Action", 1);
                Intent intent = new Intent(getContext(), FileManagerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(call, intent, REQUEST_FILE_DOWNLOAD);
            } catch (Exception e) {
                e.printStackTrace();
                call.resolve();
            }
        }
    }

    @PluginMethod
    public void getBiometricType(final PluginCall call) {
        sendAppCenterEvent("getBiometricType");
        JSObject ret = new JSObject();
        // Always reports "Fingerprint"; no device capability is queried.
        ret.put("type", "Fingerprint");
        call.resolve(ret);
    }

    @PluginMethod
    public void setFingerPrintStatus(final PluginCall call) {
        sendAppCenterEvent("setFingerPrintStatus");
        DebugLogger.log(TAG, "setFingerPrintStatus");
        JSObject ret = new JSObject();
        // Only an explicit true counts. True stores NOTREGISTERED, while false or a missing value
        // stores DISABLED.
        boolean enabled = Boolean.TRUE.equals(call.getBoolean("enabled"));
        BiometricSettings.Companion.setStatus(enabled ? BiometricSettings.Status.NOTREGISTERED : BiometricSettings.Status.DISABLED);
        ret.put("status", "success");
        call.resolve(ret);
    }

    @PluginMethod
    public void setTFBBaseUrl(final PluginCall call) {
        DebugLogger.log(TAG, "setTFBBaseUrl");
        sendAppCenterEvent("setTFBBaseUrl");
        String url = call.getString("url");
        JSObject ret = new JSObject();
        // The same URL is written to both global settings, so ApiConfig and TapForBalanceService
        // always switch host together. The value is not checked, and null is passed through.
        ApiConfig.setBaseUrl(url);
        TapForBalanceService.setBaseUrl(url);
        ret.put("status", "success");
        call.resolve(ret);
    }

    @PluginMethod
    public void getUserDefaults(final PluginCall call) {
        DebugLogger.log(TAG, "getUserDefaults()");
        sendAppCenterEvent("getUserDefaults");
        String key = call.getString("key");
        JSObject ret = new JSObject();
        // A missing key, or any exception from the store, resolves as {status: "failed"} rather
        // than rejecting.
        if (key != null) {
            try {
                String value = UserDefaultsStore.Companion.getValue(key);
                ret.put("value", value);
                ret.put("status", "success");
            } catch (Exception e) {
                ret.put("status", "failed");
            }
        } else {
            ret.put("status", "failed");
        }

        call.resolve(ret);
    }

    @PluginMethod
    public void setUserDefaults(final PluginCall call) {
        DebugLogger.log(TAG, "setUserDefaults()");
        sendAppCenterEvent("setUserDefaults");
        String key = call.getString("key");
        // Only the key is required; a null value is passed to the store as is.
        String value = call.getString("value");
        JSObject ret = new JSObject();
        if (key != null) {
            try {
                UserDefaultsStore.Companion.setValue(key, value);
                ret.put("status", "success");
            } catch (Exception e) {
                ret.put("status", "failed");
            }
        } else {
            ret.put("status", "failed");
        }

        call.resolve(ret);
    }

    @PluginMethod
    public void clearSessionCookie(final PluginCall call) {
        DebugLogger.log(TAG, "clearSessionCookie");
        sendAppCenterEvent("clearSessionCookie");
        final JSObject ret = new JSObject();
        // Either listener resolves the call with a boolean status, unlike the string statuses used
        // elsewhere in this plugin.
        ModuleInitializer.INSTANCE.clearSessionCookies(new ClearSessionListener() {
            @Override
            public void onError() {
                ret.put("status", false);
                call.resolve(ret);
            }

            @Override
            public void onSuccess() {
                ret.put("status", true);
                call.resolve(ret);
            }
        });
    }

    @PluginMethod
    public void exactCookie(final PluginCall call) {
        DebugLogger.log(TAG, "exactCookie()");
        sendAppCenterEvent("exactCookie");
        // The "url" option is the lookup key for ModuleInitializer's cookie. A non-empty cookie is
        // returned under "key"; a null or empty one, or a missing url, resolves with no data.
        String key = call.getString("url");
        if (key != null) {
            try {
                String value = ModuleInitializer.INSTANCE.getCookie(key);
                if (value != null && value.length() > 0) {
                    JSObject ret = new JSObject();
                    ret.put("key", value);
                    call.resolve(ret);
                } else {
                    call.resolve();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            call.resolve();
        }
    }

    @PluginMethod
    public void launchExternalApp(final PluginCall call) {
        DebugLogger.log(TAG, "launchExternalApp()");
        sendAppCenterEvent("launchExternalApp");
        String packageName = call.getString("packageName");
        // Every path resolves with no data, so JS cannot tell whether the app opened or the store
        // did.
        if (packageName != null) {
            try {
                // Check if the app is installed
                if (isAppInstalled(packageName)) {
                    // Launch the app
                    Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity; startActivity then throws, and the catch above absorbs it.
                    getContext().startActivity(launchIntent);
                } else {
                    // The app is not installed, redirect to Google Play
                    gotoPlayStore(packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            call.resolve();
        } else {
            call.resolve();
        }
    }

    @PluginMethod
    public void launchAuthenticatedWebView(final PluginCall call) {
        // Its log and analytics names say "launchAndroidWebview", not this method's name.
        if (multipleEventsGuarder != null && !multipleEventsGuarder.canProceed()) {
            return;
        }
        DebugLogger.log(TAG, "launchAndroidWebview");
        sendAppCenterEvent("launchAndroidWebview");
        String urlString = call.getString("url");
        String title = call.getString("title");
        Boolean disableHomeCloseCheck = call.getBoolean("disableHomeCloseCheck");
        Boolean hideCloseAndTopBar = call.getBoolean("hideClose");
        // Sent as a JSON string extra, or null when the option is absent.
        JSONObject localStorage = call.getObject("localStorageVars");

        if (urlString != null) {
            Boolean custom = call.getBoolean("Custom");

            // Open the URL in a Custom Tab when requested, otherwise in the in-app webview
            if (custom != null && custom == true) {
                // A Custom Tab resolves immediately after launch, and nothing comes back when it
                // closes.
                DebugLogger.log(TAG, "CustomTabsIntent webview");
                Uri uri = Uri.parse(urlString);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                builder.setShowTitle(false);

                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(getActivity(), uri);

                call.resolve();

            } else {
                DebugLogger.log(TAG, "default webview");
                // Saved so the WebviewActivity result, under REQUEST_EXTERNAL_URL, can resolve it
                // with "success", "delete" and an optional close URL.
                saveCall(call);
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", urlString);
                intent.putExtra("disableHomeCloseCheck", disableHomeCloseCheck);
                intent.putExtra("hideClose", hideCloseAndTopBar);
                intent.putExtra("localStorageVars", localStorage == null ? null : localStorage.toString());
                // Title is only added when given, so the activity sees no "title" extra at all
                // otherwise.
                if (title != null) {
                    intent.putExtra("title", title);
                }
                startActivityForResult(call, intent, REQUEST_EXTERNAL_URL);
            }

        } else {
            // Without a url nothing is launched and the call resolves as {status: "failed"}.
            JSObject result = new JSObject();
            result.put("status", "failed");
            call.resolve(result);
        }
    }

}
