/*
 * Launches CheckToCardActivity with the caller's token, customer id and login mode, then turns the
 * activity's result extras into the reply to that same call. loadCheckToCard sends the intent and
 * names checktocard as the callback, which Capacitor invokes with the call once the activity
 * returns. A "failed" status also shows a dialog and sends an event tagged with the call's
 * loginMode.
 */
package com.fentafen.blockmobile.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.torlavel.ingo.CheckToCardActivity;

import analytics.AnalyticsLog;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import guard.MultipleEventsGuarder;

import util.AppLogger;

@CapacitorPlugin(name = "CheckToCardPlugin")
public final class CheckToCardPlugin extends Plugin {

  public static final Companion Companion = new Companion();
  private static final String TAG = "CheckToCardPlugin";
  /**
   * Created in load; until then the null check in loadCheckToCard lets every call through.
   */
  private MultipleEventsGuarder multipleEventsGuarder;

  @Override
  public void load() {
    super.load();
    AppLogger.Companion.logPluginLoad(TAG);
    multipleEventsGuarder = new MultipleEventsGuarder();
  }

  @PluginMethod()
  public final void loadCheckToCard(PluginCall pluginCall) {
    // Ignore repeated calls while a previous event is still being handled
    if (null != multipleEventsGuarder && !multipleEventsGuarder.canProceed()) {
      return;
    }

    AnalyticsLog.log(TAG, "loadCheckToCard");

    String ssoToken = pluginCall.getString("ssoToken");
    // The JS key "CustomerId" is capitalised, while the extra passed on is "customerId"; the token
    // goes out under "sso_token".
    String customerId = pluginCall.getString("CustomerId");
    String loginMode = pluginCall.getString("loginMode");

    try {
      saveCall(pluginCall);

      Bundle param = new Bundle();
      param.putString("sso_token", ssoToken);
      param.putString("customerId", customerId);
      param.putString("loginMode", loginMode);

      Intent intent = new Intent(getContext(), CheckToCardActivity.class);
      intent.putExtras(param);
      // The name "checktocard" must match the @ActivityCallback method below, because Capacitor
      // looks the callback up by that name.
      startActivityForResult(pluginCall, intent, "checktocard");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @ActivityCallback
  private final void checktocard(PluginCall pluginCall, ActivityResult result) {

    JSObject resultData = new JSObject();

    // Any result code except RESULT_CANCELED, including custom codes, resolves the call; only a
    // cancel rejects it.
    if (result.getResultCode() != Activity.RESULT_CANCELED) {
      Intent data = result.getData();

      if (null != data) {
        Bundle bundle = data.getExtras();

        if (null != bundle) {
          if (bundle.containsKey("status")) {
            resultData.put("status", bundle.getString("status"));
            // Matched case-insensitively, so "FAILED" or "Failed" also trigger this branch; the
            // dialog needs a "message" extra, but the event is sent either way.
            if ("failed".equalsIgnoreCase(bundle.getString("status"))) {
              if (bundle.containsKey("message")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                Dialog alertDialog = builder.setTitle("Check to Card")
                    .setMessage(bundle.getString("message"))
                    .setPositiveButton("OK",
                        (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                        }).create();

                alertDialog.show();
              }

              new AppInsightsCustomPlugin()
                  .sendNativeEvent("CHECK-TO-CARD", "INGO_DOWN",
                      pluginCall.getString("loginMode"));
            }
          }

          // The message is copied for every status, not only failures, and also when no status
          // extra is present.
          if (bundle.containsKey("message")) {
            resultData.put("message", bundle.getString("message"));
          }
        }
      }
      pluginCall.resolve(resultData);
    } else {
      pluginCall.reject("Activity canceled");
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
