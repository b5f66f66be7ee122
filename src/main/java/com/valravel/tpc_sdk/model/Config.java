/*
 * Settings holder for the SDK: an Android Context, issuer and service identifiers, a URL and the
 * OEMPayType to use. The values are plain fields with no defaults, so any field not set stays null
 * until its setter is called.
 */
package com.valravel.tpc_sdk.model;

import android.content.Context;

public class Config{
    private Context context;
    private String issuerId;
    /**
     * Holds one of the OEMPayType constants; getOemType on that constant gives its string code.
     */
    private OEMPayType oemPayType;
    private String serviceId;
    /**
     * Stored as a raw string; nothing here parses or checks its form.
     */
    private String url;
    
	public Context getContext() {
		return context;
	}
	public String getIssuerId() {
		return issuerId;
	}
	public OEMPayType getOemPayType() {
		return oemPayType;
	}
	public String getServiceId() {
		return serviceId;
	}
	public String getUrl() {
		return url;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}
	public void setOemPayType(OEMPayType oemPayType) {
		this.oemPayType = oemPayType;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
