package com.fentafen.blockmobile;

import android.content.Context;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.fentafen.gua.activity.tapforbalance.service.TapForBalanceRequest;

import logging.DebugLogger;

import k.a0.d.c;

/**
 * Each outcome fills the plugin's shared result and also shows a dialog through the plugin.
 */
public final class TapForBalanceCallback implements TapForBalanceRequest.Listener {
    final JSObject result;
    final TapForBalancePlugin plugin;
    final PluginCall call;

    TapForBalanceCallback(JSObject result, TapForBalancePlugin plugin, PluginCall call) {
        this.result = result;
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public void showProgressDialog() {
        DebugLogger.log("TapForBalance", "showProgressDialog");
    }

    @Override
    public void onBalanceReceived(String balance, String last4) {
        try {
            // Formats to two decimals, e.g. "12.5" gives "12.50". The decimal separator follows
            // the device's default locale. A balance that cannot be parsed keeps its original
            // text, and the error is logged.
            balance = String.format("%.2f", balance == null ? null : Double.valueOf(Double.parseDouble(balance)));
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }
        // The "$" prefix is added here and again for the dialog, so both show the same text.
        result.put("balance", "$" + balance);
        result.put("last4", last4);
        call.a(result);

        plugin.showAlertTFB("$" + balance, last4);
    }

    @Override
    public void onError(String message, boolean isFatal) {
        result.put("message", message);
        result.put("isError", c.a);
        call.a(result);
        // A null message still goes into the result, but no dialog is shown.
        if (message != null) {
            plugin.showErrorMessage(message);
        }
    }

    @Override
    public void keepScreenOn() {
        DebugLogger.log("TapForBalance", "keepScreenOn");
    }

    /**
     * Notifies the user that their access to tap for balance expired.
     */
    @Override
    public void onTokenExpired() {
        Context context = plugin.getContext();
        // The message is null when the plugin has no context. The dialog is likewise skipped
        // below.
        result.put("message", context == null ? null : context.getString(R.string.login_tap_for_balance_expired_error));
        call.a(result);
        Context dialogContext = plugin.getContext();
        if (dialogContext != null) {
            String string = dialogContext.getString(R.string.login_tap_for_balance_expired_error);

            if (string != null) {
                plugin.showErrorMessage(string);
            }
        }
    }

    @Override
    public void keepScreenOff() {
        DebugLogger.log("TapForBalance", "keepScreenOff");
    }

    @Override
    public void hideProgressDialog() {
        DebugLogger.log("TapForBalance", "hideProgressDialog");
    }
}
