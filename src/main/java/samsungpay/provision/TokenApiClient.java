/*
 * Client for the payment backend: one call fetches a card's token list, and the other requests the
 * encrypted pass data that a wallet uses to add a card. Both check their input and send an
 * asynchronous request through the shared API client. They then report either a TPCResult carrying
 * the body's payload or an error converted from the HTTP response or the thrown failure.
 */
package samsungpay.provision;

import android.text.TextUtils;

import com.valravel.tpc_sdk.model.BaseRequest;
import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.OEMPayType;
import com.valravel.tpc_sdk.model.ProvisionResponse;
import com.valravel.tpc_sdk.model.TPCResult;
import com.valravel.tpc_sdk.model.Token;
import com.valravel.tpc_sdk.model.TokenDetails;

import app.payment.TpcErrorCode;
import app.payment.TpcException;
import callbacks.ResultCallback;
import network.TpcApiClientHolder;
import service.TokenService;
import cardscheme.CardSchemeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenApiClient implements TokenService, PassDataService {

  /**
   * With a null callback nothing is sent or reported. Scheme and encrypted payload are required,
   * and only those two fields go into the request.
   */
  @Override
  public void fetchTokens(CardInfo cardInfo, final ResultCallback cb) {
    if (cb == null) {
      return;
    }
    if (TextUtils.isEmpty(cardInfo.getScheme()) || TextUtils.isEmpty(cardInfo.getEncryptedPayload())) {
      cb.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
      return;
    }

    final BaseRequest tokenRequest = new BaseRequest();
    tokenRequest.setScheme(cardInfo.getScheme());
    tokenRequest.setEncryptedPayload(cardInfo.getEncryptedPayload());
    TpcApiClientHolder.getApi().fetchTokens(tokenRequest).enqueue(new Callback<TokenDetails>() {

      @Override
      public void onResponse(Call<TokenDetails> call, Response<TokenDetails> response) {
        if (response.isSuccessful()) {
          // A successful response with no body yields an empty array instead of null, so callers
          // can iterate over the result without a null check.
          final Token[] tokens = new Token[0];
          final Token[] tokenList = response.body() != null ? response.body().getTokenList() : tokens;
          cb.onSuccess(new TPCResult() {
            @Override
            public Token[] getResult() {
              return tokenList;
            }
          });
        } else {
          // A response that is not successful is converted by fromResponse; transport failures
          // below go through fromThrowable instead.
          cb.onError(CardSchemeUtils.fromResponse(response));
        }
      }

      @Override
      public void onFailure(Call<TokenDetails> call, Throwable throwable) {
        cb.onError(CardSchemeUtils.fromThrowable(throwable));
      }

    });
  }


  /**
   * The pass data a wallet needs, through PassDataService. On success the result is the encrypted pass data as a String. It is null when the
   * body is absent.
   */
  @Override
  public void fetchPassData(final OEMPayType oemPayType, final CardInfo cardInfo, final ResultCallback cb) {
    if (cb == null) {
      return;
    }
    // The wallet type must have a non-empty type string and the card info must pass
    // isValidCardInfo; otherwise the call fails with a missing-parameter error and no request is
    // made.
    if (TextUtils.isEmpty(oemPayType.getOemType()) || !CardSchemeUtils.isValidCardInfo(cardInfo)) {
      cb.onError(new TpcException(TpcErrorCode.TPC_SERVER_MISSING_PARAM));
      return;
    }
    // Sends a new CardInfo that holds only these six fields, so the request carries none of the
    // caller's other fields.
    final CardInfo info = new CardInfo();
    info.setEncryptedPayload(cardInfo.getEncryptedPayload());
    info.setScheme(cardInfo.getScheme());
    info.setAuthorizationCode(cardInfo.getAuthorizationCode());
    info.setWalletUserId(cardInfo.getWalletUserId());
    info.setDeviceId(cardInfo.getDeviceId());
    info.setIssuerAppId(cardInfo.getIssuerAppId());
    // The wallet type string is passed to provisionPass together with the copied card info.
    TpcApiClientHolder.getApi().provisionPass(oemPayType.getOemType(), info).enqueue(new Callback<ProvisionResponse>() {
      @Override
      public void onResponse(Call<ProvisionResponse> call, Response<ProvisionResponse> response) {
        if (response.isSuccessful()) {
          final String encPassData = response.body() != null ? response.body().getEncryptedPassData() : null;
          cb.onSuccess(new TPCResult() {
            @Override
            public String getResult() {
              return encPassData;
            }
          });
        } else {
          cb.onError(CardSchemeUtils.fromResponse(response));
        }
      }

      @Override
      public void onFailure(Call<ProvisionResponse> call, Throwable throwable) {
        cb.onError(CardSchemeUtils.fromThrowable(throwable));
      }
    });
  }
}
