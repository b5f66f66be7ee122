/*
 * Carries an encrypted payload string and a scheme string. Subclasses such as CardInfo inherit
 * both fields and their accessors, so every subclass request also carries these two values.
 */
package com.valravel.tpc_sdk.model;

public class BaseRequest {
    
    /**
     * Kept as an opaque string; nothing here decrypts or checks it.
     */
    private String encryptedPayload;
    private String scheme;

	public String getEncryptedPayload() {
		return encryptedPayload;
	}

	public String getScheme() {
		return scheme;
	}

	public void setEncryptedPayload(String encryptedPayload) {
		this.encryptedPayload = encryptedPayload;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
}
