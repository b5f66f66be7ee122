/*
 * Adapts Google Pay's TapAndPay client to the SamsungPayHandler interface and answers every
 * request through a ResultCallback. addCard chains three asynchronous steps: read the active
 * wallet id, then the stable hardware id, then fetch the card's pass data from the session's token
 * service, and only then start push tokenization from the session's Activity context. getTokens
 * fetches the card's tokens and walks them on a dedicated HandlerThread, asking Google Pay for
 * each token's status until one answers, and reports that state or untokenized.
 * checkWalletAvailable reports success when an active wallet exists and opens wallet creation when
 * none does. The wallet id and hardware id live in instance fields shared by the chained callbacks
 * of addCard.
 */
package samsungpay.provision;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tapandpay.issuer.UserAddress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.OEMPayType;
import com.valravel.tpc_sdk.model.TPCResult;
import com.valravel.tpc_sdk.model.Token;
import com.valravel.tpc_sdk.model.UserDetails;

import app.payment.TpcErrorCode;
import app.payment.TpcException;

import requests.WalletRequestType;

import session.TpcSession;

import callbacks.ResultCallback;

import wallet.CardStatusResult;
import wallet.SamsungPayHandler;
import wallet.WalletIdCallback;

import cardscheme.CardSchemeUtils;

import gpay.GpayHelper;

import java.util.Arrays;
import java.util.Iterator;

public class GooglePayWallet implements SamsungPayHandler {
    /**
     * Handler of the current token walk, bound to handlerThread's looper; each walk started by
     * getTokens replaces both fields.
     */
    Handler handler;
    HandlerThread handlerThread;
    /**
     * Set by the first step of addCard and read by the second; it is not cleared between calls.
     */
    private String activeWalletId = null;
    /**
     * Filled from the stable hardware id just before the card details are completed.
     */
    private String deviceId = null;

    /**
     * Opens Google Pay's wallet creation flow; the context must be an Activity for the cast. Its
     * outcome goes to that Activity under GpayHelper.REQUEST_CREATE_WALLET, not to any callback in
     * this class.
     */
    private void createWallet(Context context) {
        if (context != null) {
            TapAndPayClient client = TapAndPayClient.getClient(context);
            client.createWallet((Activity) context, GpayHelper.REQUEST_CREATE_WALLET);
        }
    }

    /**
     * The listener receives the finished task, whether it succeeded or failed. With a null context
     * nothing is requested and the listener is not invoked.
     */
    private void getActiveWalletId(Context context, OnCompleteListener<String> onCompleteListener) {
        if (context != null) {
            TapAndPayClient client = TapAndPayClient.getClient(context);
            Task<String> activeWalletId = client.getActiveWalletId();
            activeWalletId.addOnCompleteListener(onCompleteListener);
        }
    }

    /**
     * Starts Google Pay's push tokenization screen; its result goes to the Activity under
     * GpayHelper.REQUEST_PUSH_TOKENIZE, so addCard's callback is not called on this path.
     */
    private void pushTokenize(Context context, CardInfo cardInfo, String passData) {
        if (context != null) {
            TapAndPayClient client = TapAndPayClient.getClient(context);
            client.pushTokenize((Activity) context, createPushRequest(cardInfo, passData), GpayHelper.REQUEST_PUSH_TOKENIZE);
        }
    }

    /**
     * Same pattern as the wallet id lookup, for the device's stable hardware id.
     */
    private void getStableHardwareId(Context context, OnCompleteListener<String> onCompleteListener) {
        if (context != null) {
            TapAndPayClient client = TapAndPayClient.getClient(context);
            Task<String> stableHardwareId = client.getStableHardwareId();
            stableHardwareId.addOnCompleteListener(onCompleteListener);
        }
    }

    /**
     * The pass data is sent as opaque bytes in the platform default charset; network and token
     * provider come from the card scheme, name and address from the card's user details.
     */
    private PushTokenizeRequest createPushRequest(CardInfo cardInfo, String passData) {
        return new PushTokenizeRequest.Builder().setOpaquePaymentCard(passData.getBytes()).setNetwork(CardSchemeUtils.getNetwork(cardInfo.getScheme())).setTokenServiceProvider(CardSchemeUtils.getTokenServiceProvider(cardInfo.getScheme())).setDisplayName(cardInfo.getUserDetails().getName()).setLastDigits(cardInfo.getLast4PanDigits()).setUserAddress(buildUserAddress(cardInfo.getUserDetails())).build();
    }

    /**
     * Copies each address field from the user details; null details give a null address.
     */
    private UserAddress buildUserAddress(UserDetails userDetails) {
        if (userDetails != null) {
            return UserAddress.newBuilder().setAddress1(userDetails.getAddress1()).setAddress2(userDetails.getAddress2()).setCountryCode(userDetails.getCountryCode()).setLocality(userDetails.getLocality()).setAdministrativeArea(userDetails.getAdministrativeArea()).setName(userDetails.getName()).setPhoneNumber(userDetails.getPhoneNumber()).setPostalCode(userDetails.getPostalCode()).build();
        }
        return null;
    }

    /**
     * Success here carries a Boolean true result.
     */
    private void reportWalletAvailable(final ResultCallback resultCallback) {
        resultCallback.onSuccess(new TPCResult() {
            @Override
            public Boolean getResult() {
                return true;
            }
        });
    }

    /**
     * Wraps a Google Pay token state in a WalletPayResult tagged GOOGLE_PAY; a new result object
     * is built on each getResult call.
     */
    final void notifyResult(final int status, final ResultCallback resultCallback) {
        resultCallback.onSuccess(new TPCResult() {
            @Override
            public CardStatusResult getResult() {
                WalletPayResult walletPayResult = new WalletPayResult();
                walletPayResult.setPayType(OEMPayType.GOOGLE_PAY);
                walletPayResult.setStatus(status);
                return walletPayResult;
            }
        });
    }

    /**
     * The session's token service must be a PassDataService for the cast to succeed; only a
     * TpcException is caught and sent to the callback. After the pass data arrives, the scheme and
     * card are checked before the push starts.
     */
    private void prepareCardPush(final Context context, OEMPayType oEMPayType, final CardInfo cardInfo, final ResultCallback resultCallback) {
        TpcSession tpcSession = TpcSession.getInstance();
        try {
            ((PassDataService) tpcSession.getTokenService()).fetchPassData(oEMPayType, cardInfo, new ResultCallback() {
                @Override
                public void onSuccess(TPCResult result) {
                    String passData = (String) result.getResult();
                    // A -1 from either lookup means the scheme has no Google Pay mapping, so the
                    // push is refused with TPC_INVALID_CARD_SCHEME.
                    if (CardSchemeUtils.getNetwork(cardInfo.getScheme()) == -1 || CardSchemeUtils.getTokenServiceProvider(cardInfo.getScheme()) == -1) {
                        resultCallback.onError(new TpcException(TpcErrorCode.TPC_INVALID_CARD_SCHEME));
                    } else if (!CardSchemeUtils.isValidCard(cardInfo)) {
                        resultCallback.onError(new TpcException(TpcErrorCode.TPC_GPAY_MISSING_PARAM));
                    } else {
                        GooglePayWallet.this.pushTokenize(context, cardInfo, passData);
                    }
                }

                @Override
                public void onError(TpcException tpcException) {
                    resultCallback.onError(tpcException);
                }
            });
        } catch (TpcException e) {
            resultCallback.onError(e);
        }
    }

    @Override
    public void addCard(final CardInfo cardInfo, final ResultCallback resultCallback) {
        // With a null callback the call returns silently; with a null card only the error is
        // reported.
        if (resultCallback == null || cardInfo == null) {
            if (resultCallback != null) {
                resultCallback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
            }
        } else {
            // Context and pay type are read from the session once, before the asynchronous chain
            // starts.
            final Context context = TpcSession.getInstance().getSessionInfo().getContext();
            final OEMPayType oemPayType = TpcSession.getInstance().getSessionInfo().getOemPayType();
            // Second step, declared first so the wallet id step can start it. On success it stores
            // the hardware id, requires both ids, copies them onto the card and moves on to the
            // pass data fetch.
            final WalletIdCallback walletIdCallback = new WalletIdCallback(WalletRequestType.GET_STABLE_HARDWARE_ID) {
                @Override
                protected void onError(int statusCode) {
                    resultCallback.onError(new TpcException(TpcErrorCode.TPC_GPAY_MISSING_PARAM));
                }

                @Override
                protected void onSuccess(String hardwareId) {
                    GooglePayWallet.this.deviceId = hardwareId;
                    // A null or empty id from either lookup ends the chain with
                    // TPC_GPAY_MISSING_PARAM.
                    if (TextUtils.isEmpty(GooglePayWallet.this.activeWalletId) || TextUtils.isEmpty(GooglePayWallet.this.deviceId)) {
                        resultCallback.onError(new TpcException(TpcErrorCode.TPC_GPAY_MISSING_PARAM));
                        return;
                    }
                    cardInfo.setWalletUserId(GooglePayWallet.this.activeWalletId);
                    cardInfo.setDeviceId(GooglePayWallet.this.deviceId);
                    GooglePayWallet.this.prepareCardPush(context, oemPayType, cardInfo, resultCallback);
                }
            };
            // First step: stores the wallet id and starts the hardware id lookup; any failure maps
            // to TPC_GPAY_MISSING_PARAM.
            WalletIdCallback activeWalletCallback = new WalletIdCallback(WalletRequestType.GET_ACTIVE_WALLET_ID) {
                @Override
                protected void onSuccess(String walletId) {
                    GooglePayWallet.this.activeWalletId = walletId;
                    GooglePayWallet.this.getStableHardwareId(context, walletIdCallback);
                }

                @Override
                protected void onError(int statusCode) {
                    resultCallback.onError(new TpcException(TpcErrorCode.TPC_GPAY_MISSING_PARAM));
                }
            };
            getActiveWalletId(context, activeWalletCallback);
        }
    }

    @Override
    public void getTokens(final CardInfo cardInfo, final ResultCallback resultCallback) {
        // A null callback returns without reporting; a null card reports TPC_SERVER_MISSING_PARAM.
        if (resultCallback == null || cardInfo == null) {
            if (resultCallback != null) {
                resultCallback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
                return;
            }
            return;
        }
        final Context context = TpcSession.getInstance().getSessionInfo().getContext();
        // The token service answers with a Token array, which is then walked to find a Google Pay
        // token state.
        ResultCallback tokensCallback = new ResultCallback() {
            @Override
            public void onSuccess(TPCResult result) {
                GooglePayWallet.this.checkTokenStates(context, cardInfo.getScheme(), (Token[]) result.getResult(), resultCallback);
            }

            @Override
            public void onError(TpcException tpcException) {
                resultCallback.onError(tpcException);
            }
        };
        try {
            // A TpcException thrown right away by the session or service reaches the same callback
            // as the asynchronous errors.
            TpcSession.getInstance().getTokenService().fetchTokens(cardInfo, tokensCallback);
        } catch (TpcException e) {
            resultCallback.onError(e);
        }
    }

    /**
     * A null context or scheme gives TPC_INIT_FAILED, and a scheme without a token provider gives
     * TPC_INVALID_CARD_SCHEME. A null or empty token array reports untokenized at once; otherwise
     * a walk over the tokens starts.
     */
    private void checkTokenStates(Context context, String scheme, Token[] tokens, ResultCallback resultCallback) {
        if (context != null && scheme != null) {
            if (CardSchemeUtils.getTokenServiceProvider(scheme) == -1) {
                resultCallback.onError(new TpcException(TpcErrorCode.TPC_INVALID_CARD_SCHEME));
                return;
            }
            if (tokens != null && tokens.length > 0) {
                Iterator tokenIterator = Arrays.asList(tokens).iterator();
                // Each walk gets a fresh HandlerThread, so the iterator is advanced only on that
                // thread; the handler quits this looper when the walk ends.
                this.handlerThread = new HandlerThread(GooglePayWallet.class.getName());
                this.handlerThread.start();
                Looper looper = this.handlerThread.getLooper();
                this.handler = new TokenHandler(this, looper, tokenIterator, resultCallback, context, scheme);
                // Message 3 starts the walk by taking the first token.
                this.handler.sendEmptyMessage(3);
                return;
            }
            notifyResult(TapAndPay.TOKEN_STATE_UNTOKENIZED, resultCallback);
            return;
        }
        resultCallback.onError(new TpcException(TpcErrorCode.TPC_INIT_FAILED));
    }

    // Walks the tokens one by one: message 3 takes the next token, message 4 queries its status.
    class TokenHandler extends Handler {
        /**
         * Receives the single outcome of the walk: a token state or an error.
         */
        final ResultCallback callback;
        final Context appContext;
        final String scheme;
        final Iterator tokenIterator;
        /**
         * Outer wallet, used to build the result when a state is found or the tokens run out.
         */
        final GooglePayWallet wallet;

        TokenHandler(GooglePayWallet googlePayWallet, Looper looper, Iterator tokenIterator, ResultCallback resultCallback, Context context, String scheme) {
            // Binding to the walk thread's looper makes every message run there, one at a time and
            // in order.
            super(looper);
            this.wallet = googlePayWallet;
            this.tokenIterator = tokenIterator;
            this.callback = resultCallback;
            this.appContext = context;
            this.scheme = scheme;
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Example with tokens A and B: 3 sends A as 4; if A's query returns token-not-found, 3
            // is sent again and B goes out as 4; if B's query succeeds its state is reported, and
            // if B is not found either, the next 3 finds no token and reports untokenized.
            if (what != 3) {
                if (what == 4) {
                    String id = ((Token) message.obj).getId();
                    TapAndPayClient client = TapAndPayClient.getClient(this.appContext);
                    // The provider is derived from the scheme again for each token;
                    // checkTokenStates already rejected a scheme without one.
                    client.getTokenStatus(CardSchemeUtils.getTokenServiceProvider(this.scheme), id).addOnCompleteListener(new OnCompleteListener<TokenStatus>() {
                        @Override
                        public void onComplete(Task<TokenStatus> task) {
                            if (task.isSuccessful()) {
                                // The first token whose status query succeeds ends the walk, and
                                // its state becomes the reported status. The walk's own thread is
                                // stopped before reporting, so no further token messages are processed.
                                int tokenState = task.getResult().getTokenState();
                                TokenHandler.this.getLooper().quit();
                                TokenHandler.this.wallet.notifyResult(tokenState, TokenHandler.this.callback);
                                return;
                            }
                            ApiException apiException = (ApiException) task.getException();
                            // Token not found for this id: skip it and ask for the next token on
                            // the walk thread.
                            if (apiException != null && apiException.getStatusCode() == TapAndPay.TAP_AND_PAY_TOKEN_NOT_FOUND) {
                                TokenHandler.this.sendEmptyMessage(3);
                                return;
                            }
                            // Code 15002 stops the walk and quits its thread before reporting.
                            if (apiException != null && apiException.getStatusCode() == TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                                TokenHandler.this.getLooper().quit();
                                TokenHandler.this.callback.onError(new TpcException(TpcErrorCode.TPC_GPAY_NO_ACTIVE_WALLET));
                                return;
                            }
                            // 15009 and any other error stop the walk the same way.
                            TokenHandler.this.getLooper().quit();
                            // An unavailable error maps to TPC_GPAY_UNAVAILABLE; a null exception
                            // or any other code maps to TPC_GPAY_INTERNAL_ERROR.
                            TokenHandler.this.callback.onError(new TpcException(apiException != null && apiException.getStatusCode() == TapAndPay.TAP_AND_PAY_UNAVAILABLE
                                    ? TpcErrorCode.TPC_GPAY_UNAVAILABLE : TpcErrorCode.TPC_GPAY_INTERNAL_ERROR));
                        }
                    });
                    return;
                }
                // Any message other than 3 or 4 is treated as a request for the next token.
                sendEmptyMessage(3);
                return;
            }
            // Tokens exhausted with no successful status query: the card is reported as
            // untokenized.
            if (!this.tokenIterator.hasNext()) {
                getLooper().quit();
                this.wallet.notifyResult(TapAndPay.TOKEN_STATE_UNTOKENIZED, this.callback);
                return;
            }
            // The next 3 is only sent after a token-not-found answer, so at most one status query
            // is pending at any time.
            Message next = new Message();
            next.what = 4;
            next.obj = this.tokenIterator.next();
            sendMessage(next);
        }
    }

    /**
     * Reports true when an active wallet id can be read; a code other than no-wallet or
     * unavailable gives TPC_INIT_FAILED. A null callback makes the call do nothing, and a null
     * context with a callback reports TPC_SERVER_MISSING_PARAM.
     */
    public void checkWalletAvailable(final Context context, final ResultCallback resultCallback) {
        if (resultCallback != null && context != null) {
            WalletIdCallback walletIdCallback = new WalletIdCallback(WalletRequestType.GET_ACTIVE_WALLET_ID) {
                @Override
                protected void onSuccess(String walletId) {
                    GooglePayWallet.this.reportWalletAvailable(resultCallback);
                }

                @Override
                protected void onError(int statusCode) {
                    if (statusCode == TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                        // The callback is not called on this path; the creation flow reports back
                        // only to the Activity.
                        GooglePayWallet.this.createWallet(context);
                    } else if (statusCode == TapAndPay.TAP_AND_PAY_UNAVAILABLE) {
                        resultCallback.onError(new TpcException(TpcErrorCode.TPC_GPAY_UNAVAILABLE));
                    } else {
                        resultCallback.onError(new TpcException(TpcErrorCode.TPC_INIT_FAILED));
                    }
                }
            };
            getActiveWalletId(context, walletIdCallback);
        } else if (resultCallback != null) {
            resultCallback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
        }
    }
}
