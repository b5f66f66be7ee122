/*
 * One callback-based call: the wallet type and the card go in, and the result comes back through
 * the ResultCallback.
 */
package samsungpay.provision;

import com.valravel.tpc_sdk.model.CardInfo;
import com.valravel.tpc_sdk.model.OEMPayType;

import callbacks.ResultCallback;

/**
 * The card-token server's pass data: what a wallet needs to add the card.
 */
public interface PassDataService {
    void fetchPassData(OEMPayType oemPayType, CardInfo cardInfo, ResultCallback cb);
}
