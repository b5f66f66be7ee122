/*
 * Response holder for one encrypted payload string, which is stored and returned unchanged.
 */
package com.valravel.tpc_sdk.model;

public class PayLoadResponse {
    String encryptedPayload;

	public String getEncryptedPayload() {
		return encryptedPayload;
	}

	public void setEncryptedPayload(String encryptedPayload) {
		this.encryptedPayload = encryptedPayload;
	} 
}
