/*
 * Connects the payment SDK's card operations to the Samsung Pay partner SDK. Adding a card runs as
 * a chain of callbacks: Samsung Pay wallet info supplies the device and wallet-user ids, the token
 * service fetches encrypted pass data for the card, and that payload is handed to Samsung Pay's
 * card manager. A status lookup lists the issuer's cards and matches one by its last four digits,
 * and a separate check reports whether Samsung Pay is ready to use. The SamsungPay, CardManager
 * and PartnerInfo objects are created on first use and then reused, and results and errors go back
 * through the caller's ResultCallback.
 */
package samsungpay.provision;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;
import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.OEMPayType;
import com.valravel.tpc_sdk.model.TPCResult;

import app.payment.TpcErrorCode;
import app.payment.TpcException;
import callback.ResultCallback;
import service.CardStatus;
import service.SamsungPayHandler;
import session.TpcSession;
import util.CardSchemeUtils;

import java.util.Iterator;
import java.util.List;

public class SamsungPayProvisioner implements SamsungPayHandler {

  private static String logTag = GooglePayWallet.class.getName();

  private SamsungPay samsungPay = null;
  private CardManager cardManager = null;
  private PartnerInfo partnerInfo = null;

  /**
   * Builds the partner info once from the session config's issuer id and service id, marked as an
   * app-to-app service; the cached object is returned from then on, so later config changes are
   * not picked up.
   */
  private PartnerInfo getPartnerInfo() {
    if (partnerInfo == null) {
      Bundle param = new Bundle();
      param.putString("issuerName", TpcSession.getInstance().getConfig().getIssuerId());
      param.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
      partnerInfo = new PartnerInfo(TpcSession.getInstance().getConfig().getServiceId(), param);
    }
    return partnerInfo;
  }

  /**
   * The manager is bound to the context passed on the first call; contexts passed on later calls
   * are ignored.
   */
  private CardManager getCardManager(Context context) {
    if (cardManager == null) {
      cardManager = new CardManager(context, getPartnerInfo());
    }
    return cardManager;
  }

  /**
   * Maps a Samsung Pay failure status and its errorReason value to an SDK error code. Status -21
   * matches whatever the reason is, the other branches need an exact status and reason pair, and
   * anything else falls back to TPC_SPAY_INTERNAL_ERROR. For example, (-6, -302) yields the
   * internal error.
   */
  private TpcException toPayError(int i, int i2) {
    TpcErrorCode tpcErrorCode = TpcErrorCode.TPC_SPAY_INTERNAL_ERROR;
    if (i == -21) {
      tpcErrorCode = TpcErrorCode.TPC_NETWORK_ERROR;
    } else if (i == -6 && i2 == -301) {
      tpcErrorCode = TpcErrorCode.TPC_SPAY_INVALID_SERVICE_ID;
    } else if (i == -6 && i2 == -303) {
      tpcErrorCode = TpcErrorCode.TPC_SPAY_PARTNER_APP_SIGNATURE_MISMATCH;
    } else if (i == -6 && i2 == -304) {
      tpcErrorCode = TpcErrorCode.TPC_SPAY_PARTNER_APP_VERSION_NOT_SUPPORTED;
    } else if (i == -99 && i2 == -11) {
      tpcErrorCode = TpcErrorCode.TPC_SPAY_INVALID_SERVICE_TYPE;
    }
    return new TpcException(tpcErrorCode);
  }


  /**
   * Second step of adding a card: it asks the token service for pass data, then passes the payload
   * to addCard2. It requires the session's token service to be a TokenApiClient. With a null
   * callback it returns without reporting anything.
   */
  private void provisionCard(final Context context, OEMPayType oemPayType, final CardInfo info, final ResultCallback callback) {
    if (callback == null || context == null || info == null || oemPayType == null) {
      if (callback != null) {
        callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
      }
      return;
    }
    TpcSession tpcSession = TpcSession.getInstance();
    try {
      ((TokenApiClient) tpcSession.getTokenService())
        .fetchPassData(oemPayType, info, new ResultCallback() {
          @Override
          public void onError(TpcException tpcException) {
            callback.onError(tpcException);
          }

          @Override
          public void onSuccess(TPCResult tpcResult) {
            // The result may be null when the server sent no body; addCard2 then reports missing
            // parameters, because TextUtils.isEmpty treats null as empty.
            String str = (String) tpcResult.getResult();
            // The scheme is checked only after the server call, so an unsupported scheme still
            // costs a network request before the error is reported.
            if (CardSchemeUtils.getCardScheme(info.getScheme()) == null) {
              callback.onError(new TpcException(TpcErrorCode.TPC_INVALID_CARD_SCHEME));
            } else {
              addCard2(context, info.getCardType(), CardSchemeUtils.getCardScheme(info.getScheme()), str, callback);
            }
          }
        });
    } catch (TpcException e) {
      // Catches a TpcException thrown synchronously while getting the service or starting the
      // request, and reports it to the same callback as the asynchronous errors.
      callback.onError(e);
    }
  }

  /**
   * Final step: wraps the payload in a bundle under "provisionPayload" and asks the card manager
   * to add the card. On success the callback result is the Samsung Pay Card; on failure the status
   * and errorReason go through toPayError.
   */
  private void addCard2(Context context, String cardType, String cardBrand, String provisionPayload, ResultCallback callback) {
    if (callback == null || context == null || TextUtils.isEmpty(cardType) || TextUtils.isEmpty(cardBrand) || TextUtils.isEmpty(provisionPayload)) {
      if (callback != null) {
        callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
        return;
      }
      return;
    } else {
      String s = cardBrand;
      final ResultCallback resultCallback = callback;
      AddCardListener addCardListener = new AddCardListener() {
        // Progress updates are dropped; only the final success or failure reaches the caller.
        @Override
        public void onProgress(int i, int i2, Bundle bundle) {
        }

        @Override
        public void onSuccess(int i, Card card) {
          final Card card2 = card;
          resultCallback.onSuccess(new TPCResult() {
            @Override
            public Card getResult() {
              return card2;
            }
          });
        }

        @Override
        public void onFail(int i, Bundle bundle) {

          // errorReason is read with getInt, so a bundle without that key gives 0, which matches
          // no specific pair and leads to the -21 or internal-error result.
          resultCallback.onError(toPayError(i, bundle.getInt("errorReason")));
        }
      };
      Bundle bundle = new Bundle();
      bundle.putString("provisionPayload", provisionPayload);
      AddCardInfo addCardInfo = new AddCardInfo(cardType, s, bundle);
      getCardManager(context).addCard(addCardInfo, addCardListener);
      return;
    }
  }


  private SamsungPay getSamsungPay(Context context) {
    if (samsungPay == null) {
      samsungPay = new SamsungPay(context, getPartnerInfo());
    }
    return samsungPay;
  }

  /**
   * Entry point for adding a card; the context and wallet type come from the session config, not
   * from parameters. Wallet info has to arrive first, because its device and wallet-user ids are
   * written into the CardInfo before pass data is requested.
   */
  @Override
  public void addCard(final CardInfo info, final ResultCallback callback) {
    if (callback == null || info == null) {
      if (callback != null) {
        callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
      }
      return;
    }
    final Context context = TpcSession.getInstance().getConfig().getContext();
    final OEMPayType oemPayType = TpcSession.getInstance().getConfig().getOemPayType();
    getSamsungPay(context)
      .getWalletInfo(CardSchemeUtils.getWalletInfoBundle(), new StatusListener() {
        @Override
        public void onSuccess(int i, Bundle bundle) {
          String deviceId = bundle.getString("deviceId");
          String walletUserId = bundle.getString("walletUserId");
          // If either id is missing or empty, provisioning stops here with a missing-parameter
          // error.
          if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(walletUserId)) {
            callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
            return;
          }
          // These setters change the caller's CardInfo, so the ids stay on that object after the
          // call.
          info.setDeviceId(deviceId);
          info.setWalletUserId(walletUserId);
          provisionCard(context, oemPayType, info, callback);
        }

        @Override
        public void onFail(int i, Bundle bundle) {
          callback.onError(toPayError(i, bundle.getInt("errorReason")));
        }
      });
  }

  /**
   * Reports the Samsung Pay status of the card whose last four PAN digits match info. It fetches
   * all of the issuer's cards, and it delivers "NOT_DIGITIZED" when the list is null or empty or
   * no card matches.
   */
  @Override
  public void getTokens(final CardInfo info, final ResultCallback callback) {
    if (callback == null || info == null || TextUtils.isEmpty(info.getLast4PanDigits())) {
      if (callback != null) {
        callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
      }
      return;
    }
    GetCardListener getCardListener = new GetCardListener() {
      @Override
      public void onFail(int i, Bundle bundle) {
        callback.onError(toPayError(i, bundle.getInt("errorReason")));
      }

      @Override
      public void onSuccess(List list) {
        String str = "NOT_DIGITIZED";
        if (list != null && !list.isEmpty()) {
          Iterator it = list.iterator();
          while (true) {
            if (it.hasNext()) {
              Card card = (Card) it.next();
              // Cards without card info are skipped, and the first card whose last4Fpan equals the
              // requested digits ends the loop. Example: a request for "1234" against cards with
              // "9999" and "1234" delivers the second card's status.
              if (card.getCardInfo() != null) {
                String last4Fpan = card.getCardInfo().getString("last4Fpan");
                if (info.getLast4PanDigits().equals(last4Fpan)) {
                  str = card.getCardStatus();
                  break;
                }
              }
            } else {
              break;
            }
          }
          deliverCardStatus(str, callback);
          return;
        }
        deliverCardStatus(str, callback);
      }
    };
    Context context = TpcSession.getInstance().getConfig().getContext();
    Bundle bundle = new Bundle();
    // Limits the listing to this issuer's cards, using the same issuer id as the partner info.
    bundle.putString("issuerName", TpcSession.getInstance().getConfig().getIssuerId());
    getCardManager(context).getAllCards(bundle, getCardListener);
  }


  /**
   * Only the ready state (2) yields onSuccess with Boolean.TRUE; every other state and every
   * failure reports an error. A null context or callback gives a missing-parameter error when a
   * callback exists.
   */
  public void checkSamsungPayStatus(final Context context, final ResultCallback callback) {
    if (callback != null && context != null) {
      getSamsungPay(context)
        .getSamsungPayStatus(new StatusListener() {
          @Override
          public void onSuccess(int i, Bundle bundle) {
            // 0: not supported, 1: not ready, 2: ready
            if (i == 0) {
              // In the not-supported state, two errorReason values map to specific codes and any
              // other value falls back to TPC_INIT_FAILED.
              int i2 = bundle.getInt("errorReason");
              TpcErrorCode tpcErrorCode = TpcErrorCode.TPC_INIT_FAILED;
              if (i2 == -350) {
                tpcErrorCode = TpcErrorCode.TPC_SPAY_NOT_SAMSUNG_DEVICE;
              } else if (i2 == -351) {
                tpcErrorCode = TpcErrorCode.TPC_SPAY_APP_NOT_FOUND;
              }
              callback.onError(new TpcException(tpcErrorCode));
            } else if (i == 1) {
              int i3 = bundle.getInt("errorReason");
              if (i3 == -357) {
                // In the not-ready state the code opens an update or activation flow in Samsung
                // Pay and still reports an error, so the caller has to check again after the user
                // finishes that flow.
                getSamsungPay(context).goToUpdatePage();
                callback.onError(new TpcException(TpcErrorCode.TPC_SPAY_APP_NEED_TO_UPDATE));
              } else if (i3 != -356) {
                callback.onError(new TpcException(TpcErrorCode.TPC_SPAY_INTERNAL_ERROR));
              } else {
                getSamsungPay(context).activateSamsungPay();
                callback.onError(new TpcException(TpcErrorCode.TPC_SPAY_APP_SETUP_NOT_COMPLETED));
              }
            } else if (i != 2) {
              callback.onError(new TpcException(TpcErrorCode.TPC_SPAY_INTERNAL_ERROR));
            } else {
              callback.onSuccess(new TPCResult() {
                @Override
                public Boolean getResult() {
                  return Boolean.TRUE;
                }
              });
            }
          }

          @Override
          public void onFail(int status, Bundle bundle) {
            callback.onError(toPayError(status, bundle.getInt("errorReason")));
          }
        });
      return;
    }
    if (callback != null) {
      callback.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
    }
  }

  /**
   * Wraps the status string in a CardStatusResult tagged SAMSUNG_PAY; a new result object is built
   * on each getResult call.
   */
  private void deliverCardStatus(final String status, final ResultCallback callback) {
    callback.onSuccess(new TPCResult() {
      @Override
      public CardStatus getResult() {
        CardStatusResult cardStatusResult = new CardStatusResult();
        cardStatusResult.setStatus(status);
        cardStatusResult.setPayType(OEMPayType.SAMSUNG_PAY);
        return cardStatusResult;
      }
    });
  }


}
