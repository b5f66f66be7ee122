/*
 * Stand-in for Google Pay's TapAndPayClient (a payment service that can't be had here). This device's wallet keeps
 * an id once created, the tokens pushed to it and their states (in the app's own data, as the phone's wallet would
 * outlive a call); it answers 15002 without a wallet, 15009 while Google Pay is unavailable and 15003 for a token it
 * does not hold, and hands the results of createWallet and pushTokenize to the activity's onActivityResult with the
 * caller's request code. Data-changed listeners hear of every token it adds.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TapAndPayClient {
    private static final List<TapAndPay.DataChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private final SharedPreferences wallet;

    private TapAndPayClient(Context context) {
        wallet = context.getApplicationContext().getSharedPreferences("tapandpay_wallet", Context.MODE_PRIVATE);
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }

    /** Turns Google Pay off or on on this device, as its settings would. */
    public static void setAvailable(Context context, boolean available) {
        getClient(context).wallet.edit().putBoolean("unavailable", !available).commit();
    }

    private ApiException failure() {
        if (wallet.getBoolean("unavailable", false)) {
            return new ApiException(TapAndPay.TAP_AND_PAY_UNAVAILABLE);
        }
        return wallet.getString("walletId", null) == null ? new ApiException(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET) : null;
    }

    public Task<String> getActiveWalletId() {
        ApiException failure = failure();
        return failure != null ? Task.forException(failure) : Task.forResult(wallet.getString("walletId", null));
    }

    public Task<String> getStableHardwareId() {
        // The stub hashes Build.FINGERPRINT and Build.MODEL; Google Pay returns its own identifier
        // from its service.
        return Task.forResult("hw-" + Integer.toHexString((Build.FINGERPRINT + Build.MODEL).hashCode()));
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        ApiException failure = failure();
        if (failure != null) {
            return Task.forException(failure);
        }
        int state = wallet.getInt("token." + issuerTokenId, 0);
        return state == 0 ? Task.forException(new ApiException(TapAndPay.TAP_AND_PAY_TOKEN_NOT_FOUND))
                : Task.forResult(new TokenStatus(state));
    }

    public void createWallet(Activity activity, int requestCode) {
        if (wallet.getBoolean("unavailable", false)) {
            deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        if (wallet.getString("walletId", null) == null) {
            wallet.edit().putString("walletId", UUID.randomUUID().toString()).commit();
        }
        deliver(activity, requestCode, Activity.RESULT_OK, null);
    }

    /** Adds the card: its token is the opaque card data the issuer prepared, active at once. */
    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        if (failure() != null || request.opaquePaymentCard == null) {
            deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        // Google Pay gets the issuer token id from the card network; here it is the opaque card
        // bytes decoded with the platform charset.
        String tokenId = new String(request.opaquePaymentCard);
        wallet.edit().putInt("token." + tokenId, TapAndPay.TOKEN_STATE_ACTIVE).commit();
        deliver(activity, requestCode, Activity.RESULT_OK, new Intent().putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, tokenId));
        for (TapAndPay.DataChangedListener listener : LISTENERS) {
            listener.onDataChanged();
        }
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        LISTENERS.add(listener);
    }

    /** Google Pay's own screen ends and Android hands its result to the activity that started it. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        // Calls onActivityResult itself on a later main-loop turn, through reflection that still
        // reaches a subclass override, rather than having Android return the result after Google
        // Pay's screen closes.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
