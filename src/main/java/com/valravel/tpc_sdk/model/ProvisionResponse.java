/*
 * Response holder for one encrypted pass data string, which is stored and returned unchanged.
 */
package com.valravel.tpc_sdk.model;

public class ProvisionResponse {
    String encryptedPassData;

    public String getEncryptedPassData() {
		return encryptedPassData;
	}
    
	public void setEncryptedPassData(String encryptedPassData) {
		this.encryptedPassData = encryptedPassData;
	} 
}
