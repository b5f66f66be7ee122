/*
 * Request body pairing a card id with a kyc string, both stored as given with no checks.
 */
package com.valravel.tpc_sdk.model;

public class PayLoad {
    private String cardId;
    private String kyc;

	public String getCardId() {
		return cardId;
	}

	public String getKyc() {
		return kyc;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setKyc(String kyc) {
		this.kyc = kyc;
	} 
}
