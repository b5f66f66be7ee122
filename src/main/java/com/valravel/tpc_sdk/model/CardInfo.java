/*
 * Request model that extends BaseRequest, so beyond its own card fields it also carries the
 * inherited encryptedPayload and scheme. Every field is a plain value set and read through
 * accessors, with no validation. The nested UserDetails is held by reference, so changes made
 * through the getter's result appear in this object.
 */
package com.valravel.tpc_sdk.model;

/**
 * Callers build one object and set both the inherited payload and scheme fields and the card
 * fields on it.
 */
public class CardInfo extends BaseRequest{
    private String authorizationCode;
    private String cardType;
    private String deviceId;
    private String issuerAppId;
    /**
     * Not checked for length or digits; any string, or null, is kept.
     */
    private String last4PanDigits;
    private UserDetails userDetails;
    private String walletUserId;

	public String getAuthorizationCode() {
		return authorizationCode;
	}
	public String getCardType() {
		return cardType;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getIssuerAppId() {
		return issuerAppId;
	}
	public String getLast4PanDigits() {
		return last4PanDigits;
	}
	public UserDetails getUserDetails() {
		return userDetails;
	}
	public String getWalletUserId() {
		return walletUserId;
	}
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setIssuerAppId(String issuerAppId) {
		this.issuerAppId = issuerAppId;
	}
	public void setLast4PanDigits(String last4PanDigits) {
		this.last4PanDigits = last4PanDigits;
	}
	/**
	 * Stores the given object rather than a copy.
	 */
	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}
	public void setWalletUserId(String walletUserId) {
		this.walletUserId = walletUserId;
	}
    
}
