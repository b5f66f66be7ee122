/*
 * Capacitor plugin that lets the web layer add a card to a wallet, or check whether it is already
 * there. It hands the payload to GpayHelper and turns the helper's callbacks into a {status,
 * message} object that resolves the JS call. Both entry points first require
 * MainActivity.accessor.isReady(); otherwise the call resolves with a config error. Every reply
 * passes through a send* builder and then sendBackResult, so the JS side always gets a resolved
 * call, never a rejection, and must inspect status. Adding is throttled by a MultipleEventsGuarder
 * made in load(), while checking uses a boolean flag so that only one check runs at a time.
 */
package com.fentafen.blockmobile.plugin;

import android.os.Bundle;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.fentafen.blockmobile.MainActivity;

import guard.MultipleEventsGuarder;

import gpay.GpayCallback;
import gpay.GpayHelper;
import gpay.GpayRequest;
import gpay.GpayStatusCallback;

import com.getcapacitor.annotation.CapacitorPlugin;

import kotlin.jvm.internal.Intrinsics;

import util.AppLogger;

@CapacitorPlugin(name = "AddToWalletPlugin")
public final class AddToWalletPlugin extends Plugin {
    /**
     * Created in load(); while it is null, addEmeraldCardToWallet runs without throttling.
     */
    private MultipleEventsGuarder multipleEventsGuarder;
    /**
     * True while a wallet check is in flight. Each of the three status callbacks clears it, and a
     * check that arrives meanwhile returns without answering its call.
     */
    private boolean waitingForCheckWalletForEmeraldCard;

    @Override // com.getcapacitor.Plugin
    public void load() {
        super.load();
        AppLogger.INSTANCE.setTag("AddToWalletPlugin");
        this.multipleEventsGuarder = new MultipleEventsGuarder();
    }

    @PluginMethod
    public final void addEmeraldCardToWallet(final PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        // Checked before throttling, so an unready state is reported even for repeated taps.
        if (!MainActivity.accessor.isReady()) {
            sendConfigError(pluginCall);
            return;
        }
        MultipleEventsGuarder multipleEventsGuarder = this.multipleEventsGuarder;
        if (multipleEventsGuarder != null) {
            Intrinsics.checkNotNull(multipleEventsGuarder);
            // A call the guarder refuses is dropped without being resolved or rejected, so its JS
            // promise stays pending.
            if (!multipleEventsGuarder.allow()) {
                return;
            }
        }
        // Keeps this call as the plugin's saved call while GpayHelper works asynchronously; the
        // callbacks still answer through the captured pluginCall.
        saveCall(pluginCall);
        String encryptedPayload = pluginCall.getString("encryptedPayload");
        String authorizationCode = pluginCall.getString("authorizationCode");
        String cardHolderName = pluginCall.getString("cardHolderName");
        String accountSuffix = pluginCall.getString("accountSuffix");
        // If any of the four strings is missing, the call resolves with status "failed". The
        // allNonNull check is applied on top of the explicit null tests.
        if (encryptedPayload == null || authorizationCode == null || cardHolderName == null || accountSuffix == null
                || !AppLogger.INSTANCE.allNonNull(encryptedPayload, authorizationCode, cardHolderName, accountSuffix)) {
            sendInputError(pluginCall, "encryptedPayload, authorizationCode, cardHolderName, accountSuffix cannot be null");
            return;
        }
        // GpayRequest is built positionally, with the four inputs and "MASTERCARD" as the only
        // non-null arguments. On success, the boolean from GpayHelper decides between "success"
        // and "failed" in sendAddCardSuccess, so a success callback can still report a failed add.
        GpayHelper.addCard(getContext(), new GpayRequest(null, encryptedPayload, authorizationCode, null, accountSuffix, "MASTERCARD", cardHolderName, null), new GpayCallback() {
            @Override // gpay.GpayCallback
            public void onSuccess(boolean status) {
                AddToWalletPlugin.this.sendAddCardSuccess(status, pluginCall);
                // The event goes through a fresh AppInsightsCustomPlugin that Capacitor never
                // loads. sendNativeEvent only reaches the static Analytics.trackEvent, so it needs
                // no plugin setup.
                new AppInsightsCustomPlugin().sendNativeEvent("ADD-TO-WALLET", "SUCCESS", "CARD_ADDED_TO_WALLET");
            }

            @Override // gpay.GpayCallback
            public void onFailure(Exception exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                AddToWalletPlugin.this.sendAddCardError(pluginCall);
                new AppInsightsCustomPlugin().sendNativeEvent("ADD-TO-WALLET", "FAILURE", "CARD_ADDED_TO_WALLET");
            }
        });
    }

    @PluginMethod
    public final void checkWalletForEmeraldCard(final PluginCall pluginCall) {
        Intrinsics.checkNotNullParameter(pluginCall, "pluginCall");
        if (!MainActivity.accessor.isReady()) {
            sendConfigError(pluginCall);
            // Clears the flag so that a later check is not blocked by this failed one.
            this.waitingForCheckWalletForEmeraldCard = false;
            return;
        }
        // A duplicate check during an in-flight one returns with its call neither resolved nor
        // rejected.
        if (this.waitingForCheckWalletForEmeraldCard) {
            return;
        }
        final String encryptedPayload = pluginCall.getString("encryptedPayload");
        // Built before the null test; only the payload and "MASTERCARD" are set.
        GpayRequest gpayRequest = new GpayRequest(null, encryptedPayload, null, null, null, "MASTERCARD", null, null);
        if (encryptedPayload == null) {
            sendInputError(pluginCall, "encryptedPayload cannot be null");
            this.waitingForCheckWalletForEmeraldCard = false;
        } else {
            // Set before checkCard starts, so a second call arriving before any callback fires is
            // ignored.
            this.waitingForCheckWalletForEmeraldCard = true;
            GpayHelper.checkCard(getContext(), gpayRequest, new GpayStatusCallback() {
                @Override // gpay.GpayStatusCallback
                public void onStatus(boolean found) {
                    AddToWalletPlugin.this.sendCheckWalletStatus(pluginCall, found);
                    AddToWalletPlugin.this.waitingForCheckWalletForEmeraldCard = false;
                }

                @Override // gpay.GpayStatusCallback
                public void onPending() {
                    AddToWalletPlugin.this.sendCheckWalletPendingStatus(pluginCall);
                    AddToWalletPlugin.this.waitingForCheckWalletForEmeraldCard = false;
                }

                @Override // gpay.GpayStatusCallback
                public void onError() {
                    new AppInsightsCustomPlugin().sendNativeEvent("ADD-TO-WALLET", "ERROR", "CARD_STATUS");
                    AddToWalletPlugin.this.sendAddCardError(pluginCall);
                    AddToWalletPlugin.this.waitingForCheckWalletForEmeraldCard = false;
                }
            });
        }
    }

    private final void sendConfigError(PluginCall pluginCall) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "gpay_config_failed");
        bundle.putString("message", "GPay Configuration failed");
        sendBackResult(bundle, pluginCall);
    }

    private final void sendInputError(PluginCall pluginCall, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "failed");
        bundle.putString("message", message);
        sendBackResult(bundle, pluginCall);
    }

    private final void sendAddCardError(PluginCall pluginCall) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "failed");
        bundle.putString("message", "unknown-error");
        sendBackResult(bundle, pluginCall);
    }

    /**
     * Example: true gives {status "success", message "add_card_success"}, and false gives {status
     * "failed", message "add_card_failed"}.
     */
    private final void sendAddCardSuccess(boolean cardPresentOnWallet, PluginCall pluginCall) {
        Bundle bundle = new Bundle();
        bundle.putString("status", cardPresentOnWallet ? "success" : "failed");
        bundle.putString("message", cardPresentOnWallet ? "add_card_success" : "add_card_failed");
        sendBackResult(bundle, pluginCall);
    }

    private final void sendCheckWalletStatus(PluginCall pluginCall, boolean cardPresentOnWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("status", cardPresentOnWallet ? "card_in_wallet" : "card_not_in_wallet");
        bundle.putString("message", cardPresentOnWallet ? "Card present on wallet" : "Card not present on wallet");
        sendBackResult(bundle, pluginCall);
    }

    private final void sendCheckWalletPendingStatus(PluginCall pluginCall) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "card_pending_verification");
        bundle.putString("message", "Card pending verification");
        sendBackResult(bundle, pluginCall);
    }

    /**
     * The Bundle only carries the two strings into a JSObject. With a null pluginCall, nothing is
     * sent.
     */
    private final void sendBackResult(Bundle result, PluginCall pluginCall) {
        JSObject data = new JSObject();
        data.put("status", result.getString("status"));
        data.put("message", result.getString("message"));
        if (pluginCall != null) {
            pluginCall.resolve(data);
        }
    }
}
