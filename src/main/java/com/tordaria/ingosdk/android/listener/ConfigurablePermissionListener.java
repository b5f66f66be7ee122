/*
 * Turns Dexter's single-permission callbacks into user-facing outcomes. A grant goes straight to
 * the onGranted function, and a denial shows an alert with a caller-configured primary action. A
 * rationale request shows an explanation alert whose buttons continue or cancel the pending
 * request through the PermissionToken. Both alerts are built with ShowAlertDialog and send their
 * neutral button to launchPrivacyPolicyOrDismiss. Rationale text comes from InstanceManager's
 * build configs, while denial text comes from the constructor.
 */
package com.tordaria.ingosdk.android.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.activity.PrivacyPolicyActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAlertDialog;
import com.karumi.dexter.DexterActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Implements {@link PermissionListener} in a manner that shows appropriate error dialogs for denied
 * permission requests.
 */
public final class ConfigurablePermissionListener implements PermissionListener {

    private final Function1<PermissionGrantedResponse, Unit> onGranted;
    private final Context context;
    private final String deniedTitle;
    private final String deniedMessage;
    private final int primaryButtonTextId;
    private final Function0<Unit> primaryButtonAction;
    /**
     * When true, a permanently denied permission also gets a button that opens the app's system
     * settings page, where the user can still grant it.
     */
    private final boolean showSettingsButtonIfPermanentlyDisabled;

    public ConfigurablePermissionListener(final Function1<PermissionGrantedResponse, Unit> onGranted, final Context context,
                                          final String deniedTitle, final String deniedMessage, final int primaryButtonTextId,
                                          final Function0<Unit> primaryButtonAction, final boolean showSettingsButtonIfPermanentlyDisabled) {
        this.onGranted = onGranted;
        this.context = context;
        this.deniedTitle = deniedTitle;
        this.deniedMessage = deniedMessage;
        this.primaryButtonTextId = primaryButtonTextId;
        this.primaryButtonAction = primaryButtonAction;
        this.showSettingsButtonIfPermanentlyDisabled = showSettingsButtonIfPermanentlyDisabled;
    }

    @Override
    public void onPermissionGranted(final PermissionGrantedResponse response) {
        onGranted.invoke(response);
    }

    @Override
    public void onPermissionDenied(final PermissionDeniedResponse response) {
        final AlertDialog dialog;
        // The settings button is offered only when the flag is set and Dexter reports the denial
        // as permanent. A null response or a denial that is not permanent takes the else branch.
        if (showSettingsButtonIfPermanentlyDisabled && response != null && response.isPermanentlyDenied()) {
            dialog = ShowAlertDialog.showAlertDialog(context, DexterActivity.class, deniedTitle, deniedMessage, primaryButtonTextId,
                    (dialogInterface, which) -> {
                        primaryButtonAction.invoke();
                    }, R.string.ingo_open_settings,
                    (dialogInterface, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package URI carrying this app's package name, the form
                        // ACTION_APPLICATION_DETAILS_SETTINGS uses to choose which app's details
                        // screen to open.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }, R.string.ingo_view_privacy_policy,
                    (dialogInterface, which) -> {

                    });
        } else {
            // Same dialog without the settings choice: -1 and a null listener fill the slot that
            // the branch above gives to the settings button.
            dialog = ShowAlertDialog.showAlertDialog(context, DexterActivity.class, deniedTitle, deniedMessage, primaryButtonTextId,
                    (dialogInterface, which) -> {
                        primaryButtonAction.invoke();
                    }, -1, null, R.string.ingo_view_privacy_policy,
                    (dialogInterface, which) -> {

                    });
        }
        // A View click listener set on the neutral button replaces the dialog's own click
        // dispatch. A tap therefore runs launchPrivacyPolicyOrDismiss, and the dialog is not
        // closed automatically.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener((view) -> launchPrivacyPolicyOrDismiss(dialog));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final PermissionRequest request, final PermissionToken token) {
        // A null request or null name falls back to an empty string, because a switch on a null
        // String throws NullPointerException. The empty name then produces an empty message.
        final AlertDialog dialog = ShowAlertDialog.showAlertDialog(context, DexterActivity.class, InstanceManager.getBuildConfigs().getPermissionExplanationTitle(),
                getMessageForPermissionRationale(request != null && request.getName() != null ? request.getName() : ""), R.string.ingo_next,
                (dialogInterface, which) -> {
                    // The null checks let a button tap do nothing instead of crashing when Dexter
                    // passed no token.
                    if (token != null) {
                        token.continuePermissionRequest();
                    }
                }, R.string.cancel,
                (dialogInterface, which) -> {
                    if (token != null) {
                        token.cancelPermissionRequest();
                    }
                }, R.string.ingo_view_privacy_policy,
                (dialogInterface, which) -> {
                    if (token != null) {
                        token.cancelPermissionRequest();
                    }
                });
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener((view) -> launchPrivacyPolicyOrDismiss(dialog));
    }


    /**
     * Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which the
     * policy intent does not set. Any other context therefore only closes the dialog.
     */
    private void launchPrivacyPolicyOrDismiss(AlertDialog dialog) {
        if (context instanceof Activity) {
            showPrivacyPolicyActivity();
        } else {
            dialog.dismiss();
        }
    }

    private void showPrivacyPolicyActivity() {
        Intent privacyPolicyIntent = new Intent(context, PrivacyPolicyActivity.class);
        // Puts false under this extra key for PrivacyPolicyActivity to read.
        privacyPolicyIntent.putExtra("com.tordaria.ingosdk.android.extra.show.accept.decline.terms.options", false);
        context.startActivity(privacyPolicyIntent);
    }

    /**
     * InlinedApi is suppressed because the Manifest permission strings are compile-time constants
     * copied into the switch, which lint flags when they come from newer API levels.
     */
    @SuppressLint("InlinedApi")
    private String getMessageForPermissionRationale(final String permission) {
        final String message;
        // For example, android.permission.CAMERA picks the camera text, and both location
        // permissions share one text. Any other name, including the empty fallback, returns an
        // empty message.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                message = InstanceManager.getBuildConfigs().getPermissionExplanationLocation();
                break;
            case Manifest.permission.CAMERA:
                message = InstanceManager.getBuildConfigs().getPermissionExplanationCamera();
                break;
            default:
                message = "";
        }
        return message;
    }

    /**
     * The final getters return the constructor values as stored, with no copy or conversion.
     */
    public final Context getContext() {
        return context;
    }

    public final String getDeniedMessage() {
        return deniedMessage;
    }

    public final String getDeniedTitle() {
        return deniedTitle;
    }

    public final Function1<PermissionGrantedResponse, Unit> getOnGranted() {
        return onGranted;
    }

    public final Function0<Unit> getPrimaryButtonAction() {
        return primaryButtonAction;
    }

    public final int getPrimaryButtonTextId() {
        return primaryButtonTextId;
    }

    public final boolean getShowSettingsButtonIfPermanentlyDisabled() {
        return showSettingsButtonIfPermanentlyDisabled;
    }

}
