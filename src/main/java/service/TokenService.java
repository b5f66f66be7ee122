/*
 * TpcSession hands out a TokenApiClient as the implementation, and results arrive through the
 * ResultCallback.
 */
package service;

import com.valravel.tpc_sdk.model.CardInfo;

import callbacks.ResultCallback;

/**
 * The card-token server: the tokens issued for a card.
 */
public interface TokenService {
    void fetchTokens(CardInfo cardInfo, ResultCallback cb);
}
