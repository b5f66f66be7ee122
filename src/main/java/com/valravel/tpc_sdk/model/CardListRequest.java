/*
 * Request model that groups an authorization code, a DeviceInfo object and two strings named kyc
 * and stock. All four are stored as given through plain setters and returned unchanged by the
 * getters.
 */
package com.valravel.tpc_sdk.model;

public class CardListRequest {
    private String authorizationCode;
    /**
     * Held by reference, so changes made later through the same DeviceInfo object are visible
     * here.
     */
    private DeviceInfo deviceInfo;
    private String kyc;
    private String stock;

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public String getKyc() {
		return kyc;
	}

	public String getStock() {
		return stock;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setKyc(String kyc) {
		this.kyc = kyc;
	}

	public void setStock(String stock) {
		this.stock = stock;
	} 
}
