/*
 * Both operations take the card's CardInfo and return nothing, so any outcome has to reach the
 * caller through the ResultCallback.
 */
package wallet;

import com.valravel.tpc_sdk.model.CardInfo;

import callbacks.ResultCallback;

/**
 * A phone wallet that cards are pushed to and whose token states are read.
 */
public interface SamsungPayHandler {
    void addCard(CardInfo cardInfo, ResultCallback resultCallback);

    void getTokens(CardInfo cardInfo, ResultCallback resultCallback);
}
