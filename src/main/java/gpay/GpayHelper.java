/*
 * Wraps a GooglePayWallet and the TpcSession for Google Pay, keeping callbacks in static fields so
 * a result arriving later in onActivityResult still reaches the caller that started the request.
 * Every public entry first calls session, which starts the session once and then points it at the
 * latest context. register remembers its activity and callback so that, after a
 * REQUEST_CREATE_WALLET result, it can be run again. addCard parks its callback in
 * addCardCallback, and answerAddCard answers and clears it whether the SDK or the activity result
 * reports first.
 */
package gpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentafen.blockmobile.R;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.valravel.tpc_sdk.model.Config;
import com.valravel.tpc_sdk.model.OEMPayType;
import com.valravel.tpc_sdk.model.TPCResult;

import app.payment.TpcException;
import callbacks.ResultCallback;
import samsungpay.provision.GooglePayWallet;
import session.TpcSession;
import wallet.CardStatusResult;

/**
 * The app's Google Pay: wallet readiness, adding a card by push provisioning, a card's state in the wallet, and
 * the wallet's data changes. The results of Google Pay's screens come back through handleActivityResult (request
 * code 1 creates the wallet, 2 adds the card).
 */
public final class GpayHelper {
    public static final int REQUEST_CREATE_WALLET = 1;
    public static final int REQUEST_PUSH_TOKENIZE = 2;
    /**
     * Used both to launch the wallet app and to build its store link.
     */
    private static final String WALLET_PACKAGE = "com.google.android.apps.walletnfcrel";
    private static final GooglePayWallet WALLET = new GooglePayWallet();
    /**
     * Static state shared across activities: only one data listener, one pending register and one
     * pending add are remembered, and a new call replaces the previous callback.
     */
    private static GpayCallback dataListener;
    private static boolean listening;
    private static Activity registeredActivity;
    private static GpayCallback registerCallback;
    private static GpayCallback addCardCallback;

    private GpayHelper() {
    }

    /** Starts the card-token session on this activity and tells the listener when the wallet's data changes. */
    public static void init(Activity activity, GpayCallback listener) {
        session(activity);
        dataListener = listener;
        // The data-changed listener is registered only once per process; later init calls only
        // swap dataListener.
        if (!listening) {
            listening = true;
            // The lambda reads the dataListener field when it fires, not the listener argument, so
            // a listener swapped in by a later init takes effect.
            TapAndPayClient.getClient(activity).registerDataChangedListener(() -> dataListener.onSuccess(true));
        }
    }

    /** Tells the listener whether Google Pay can take cards; a missing wallet is created first. */
    public static void register(Activity activity, GpayCallback listener) {
        session(activity);
        // Kept so handleActivityResult can repeat register after the wallet is created.
        registeredActivity = activity;
        registerCallback = listener;
        WALLET.checkWalletAvailable(activity, new ResultCallback() {
            @Override
            public void onSuccess(TPCResult result) {
                // Only a result equal to Boolean.TRUE counts as ready; null or any other value
                // gives false.
                listener.onSuccess(Boolean.TRUE.equals(result.getResult()));
            }

            @Override
            public void onError(TpcException exception) {
                listener.onFailure(exception);
            }
        });
    }

    public static void addCard(Context context, GpayRequest request, GpayCallback callback) {
        session(context);
        // Stored before the call so an activity result for REQUEST_PUSH_TOKENIZE can find and
        // answer it.
        addCardCallback = callback;
        WALLET.addCard(request.toCardInfo(), new ResultCallback() {
            @Override
            public void onSuccess(TPCResult result) {
                // Answering here clears addCardCallback, so a later REQUEST_PUSH_TOKENIZE result
                // finds nothing waiting and answers no one.
                answerAddCard(true);
            }

            @Override
            public void onError(TpcException exception) {
                // Cleared so a later activity result does not answer this add a second time after
                // the failure.
                addCardCallback = null;
                callback.onFailure(exception);
            }
        });
    }

    public static void checkCard(Context context, GpayRequest request, GpayStatusCallback callback) {
        session(context);
        WALLET.getTokens(request.toCardInfo(), new ResultCallback() {
            @Override
            public void onSuccess(TPCResult result) {
                // The result is cast to CardStatusResult; any other type throws ClassCastException
                // here.
                int state = ((CardStatusResult) result.getResult()).getStatus();
                // Pending or waiting on identity verification goes to onPending; any other state
                // is found unless it is TOKEN_STATE_UNTOKENIZED, so an active token gives
                // onStatus(true).
                if (state == TapAndPay.TOKEN_STATE_PENDING || state == TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION) {
                    callback.onPending();
                } else {
                    callback.onStatus(state != TapAndPay.TOKEN_STATE_UNTOKENIZED);
                }
            }

            @Override
            public void onError(TpcException exception) {
                callback.onError();
            }
        });
    }

    /** Google Pay's screens ended: the wallet is created (then readiness is asked again) or the card added. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Answered whatever the result code: RESULT_OK gives onSuccess(true), and a cancel gives
        // onSuccess(false), not onFailure.
        if (requestCode == REQUEST_PUSH_TOKENIZE) {
            answerAddCard(resultCode == Activity.RESULT_OK);
        } else if (requestCode == REQUEST_CREATE_WALLET && registerCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                // Re-runs register with the remembered activity and callback, so readiness is
                // asked again and answered through the same callback.
                register(registeredActivity, registerCallback);
            } else {
                registerCallback.onFailure(new IllegalStateException("No Google Pay wallet was created"));
            }
        }
    }

    /**
     * The same, for a caller that hands its own callback: it answers when no add is waiting for the result (the
     * waiting add's own callback answers otherwise).
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, GpayCallback callback) {
        // Fills the slot only when it is empty; when an add is already waiting, its callback
        // answers and the one passed here is never called.
        if (requestCode == REQUEST_PUSH_TOKENIZE && addCardCallback == null) {
            addCardCallback = callback;
        }
        handleActivityResult(requestCode, resultCode, data);
    }

    /** Opens the Google Wallet app, or its store page when it is not installed. */
    public static Intent createSettingsIntent(Context context) {
        // A null launch intent means the app is not installed, so a market link is built instead.
        Intent wallet = context.getPackageManager().getLaunchIntentForPackage(WALLET_PACKAGE);
        return wallet != null ? wallet
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WALLET_PACKAGE));
    }

    private static void answerAddCard(boolean added) {
        // Cleared before the call, so each add is answered at most once, even if the callback
        // itself starts a new add that stores a fresh callback.
        GpayCallback callback = addCardCallback;
        addCardCallback = null;
        if (callback != null) {
            callback.onSuccess(added);
        }
    }

    /** The session runs on the latest activity, at the card-token server its settings name. */
    private static void session(Context context) {
        TpcSession session = TpcSession.getInstance();
        // The session is started only the first time; later calls reuse its config, so a different
        // tpc_server_url is not picked up once it runs.
        if (session.getSessionInfo() == null) {
            Config config = new Config();
            config.setOemPayType(OEMPayType.GOOGLE_PAY);
            config.setUrl(context.getString(R.string.tpc_server_url));
            session.start(config);
        }
        // Runs on every call, so the session holds the most recent context passed to any entry
        // point.
        session.getSessionInfo().setContext(context);
    }
}
