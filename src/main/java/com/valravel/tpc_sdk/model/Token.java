/*
 * Data holder for one token: its Device, a TokenRequestor, and string fields for expiry date, id,
 * state and suffix. No field is validated, and the object references are stored and returned as
 * given, not copied.
 */
package com.valravel.tpc_sdk.model;

public class Token {
    /**
     * Held by reference; edits made through getDevice change this token's device.
     */
    private Device device;
    private String expiryDate;
    private String id;
    /**
     * A free-form string; no set of allowed states is enforced here.
     */
    private String state;
    private String suffix;
    private TokenRequestor tokenRequestor;

	public Device getDevice() {
		return device;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getSuffix() {
		return suffix;
	}

	public TokenRequestor getTokenRequestor() {
		return tokenRequestor;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setTokenRequestor(TokenRequestor tokenRequestor) {
		this.tokenRequestor = tokenRequestor;
	}
}
