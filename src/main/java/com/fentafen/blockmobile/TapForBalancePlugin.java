package com.fentafen.blockmobile;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.fentafen.blockmobile.utils.MultipleEventsGuarder;
import com.fentafen.gua.activity.tapforbalance.service.TapForBalanceRequest;

import shared.core.mobile.util.DialogDismissListener;
import shared.core.mobile.util.DismissibleDialogBuilder;
import shared.core.mobile.util.TapForBalanceTokenStore;

import logging.DebugLogger;
import logging.EventTracker;
import logging.TrackingInformation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * REQUEST_NEW is registered so activity results for this code are routed to this plugin.
 */
@NativePlugin(requestCodes = TapForBalancePlugin.REQUEST_NEW
)
public final class TapForBalancePlugin extends Plugin implements DialogDismissListener {

    public static final int REQUEST_NEW = 2021;
    /**
     * This companion holds no members. Its only public constructor takes the marker argument.
     */
    public static final TapForBalanceCompanion Companion = new TapForBalanceCompanion(null);
    private static final String TAG = "TapForBalancePlugin";
    public AlertDialog finalBuilder;
    private MultipleEventsGuarder multipleEventsGuarder;
    private TrackingInformation trackingInformation;

    @PluginMethod
    public final void hasActiveTFBToken(PluginCall pluginCall) {
        sendAppCenterEvent("hasActiveTFBToken");

        JSObject result = new JSObject();
        // "status" is the token store's answer, sent back as is.
        result.put("status", TapForBalanceTokenStore.Companion.hasActiveToken());
        pluginCall.a(result);
    }

    /**
     * Method to get Tap For Balance information.
     * <p>
     * Data sent:
     * getTapForBalance.
     * <p>
     * Data received:
     * With success: balance, last4.
     * With failure message.
     */
    @PluginMethod
    public final void getTapForBalance(PluginCall pluginCall) {
        // The guard exists only after load. A refused tap returns without touching the call.
        if (multipleEventsGuarder != null) {
            if (!multipleEventsGuarder.canProceed()) {
                return;
            }
        }

        sendAppCenterEvent("getTapForBalance");
        JSObject result = new JSObject();

        // The result object is shared with the callback. It is filled only when the request
        // reports back, not before this method returns.
        TapForBalanceRequest request = new TapForBalanceRequest(new TapForBalanceCallback(result, this, pluginCall), getContext());
        request.start();
    }

    /**
     * Shows the balance as the title and last4 as the message. The dialog is kept in finalBuilder
     * so dismissDialog can close it. Failures, such as a missing activity, are only printed.
     */
    final void showAlertTFB(String cardBalance, String last4) {
        try {
            AppCompatActivity activity = getActivity();
            DismissibleDialogBuilder builder = new DismissibleDialogBuilder(activity, this, false);
            builder.setTitle(cardBalance);
            builder.setMessage(last4);
            AlertDialog finalBuilder = builder.create();
            setFinalBuilder(finalBuilder);
            getFinalBuilder().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showErrorMessage(String message) {
        try {
            AppCompatActivity activity = getActivity();
            DismissibleDialogBuilder builder = new DismissibleDialogBuilder(activity, this, true);
            builder.setMessage(message);
            AlertDialog finalBuilder = builder.create();
            setFinalBuilder(finalBuilder);
            getFinalBuilder().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        super.load();
        multipleEventsGuarder = new MultipleEventsGuarder();
        trackingInformation = new TrackingInformation("Plugin", "TapForBalancePlugin");
        try {
            if (EventTracker.Companion.getInstance() != null) {
                EventTracker.Companion.getInstance().trackEvent(trackingInformation);
            }
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }
    }

    private void sendAppCenterEvent(String title) {
        if (EventTracker.Companion.getInstance() != null) {
            try {
                EventTracker tracker = EventTracker.Companion.getInstance();
                // This field is set in load. If load has not run, setTitle throws, and the catch
                // below logs it.
                TrackingInformation trackingInformation = this.trackingInformation;
                trackingInformation.setTitle(title);
                tracker.trackEvent(trackingInformation);
            } catch (Exception e) {
                DebugLogger.log(e.getMessage());
            }
        }
    }

    @Override
    public void dismissDialog() {
        // This throws if no dialog has been shown yet, because getFinalBuilder does not return
        // null.
        getFinalBuilder().dismiss();
    }

    /**
     * Behaves like an uninitialized lateinit property: it throws when finalBuilder is unset.
     */
    public final AlertDialog getFinalBuilder() {
        AlertDialog alertDialog = finalBuilder;
        if (alertDialog != null) {
            return alertDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("finalBuilder");
        throw null;
    }

    public final void setFinalBuilder(AlertDialog alertDialog) {
        finalBuilder = alertDialog;
    }

    public final TrackingInformation getTrackingInformation() {
        return trackingInformation;
    }

    public final void setTrackingInformation(TrackingInformation trackingInformation) {
        this.trackingInformation = trackingInformation;
    }

    public static final class TapForBalanceCompanion {
        private TapForBalanceCompanion() {
        }

        public /* synthetic */ TapForBalanceCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
