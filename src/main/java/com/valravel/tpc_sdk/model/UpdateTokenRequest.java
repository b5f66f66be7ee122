/*
 * Request that names a token by id together with an action string. Neither value is checked, so
 * any action text is accepted.
 */
package com.valravel.tpc_sdk.model;

public class UpdateTokenRequest {
    private String action;
    private String tokenId;

	public String getAction() {
		return action;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	} 
}
