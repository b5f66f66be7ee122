/*
 * Plain holder for the card holder's contact fields. In the shown code only name has a setter; the
 * other fields have only getters and stay null on an instance built with new, as GpayRequest
 * builds it.
 */
package com.valravel.tpc_sdk.model;

/**
 * The card holder's name, address and phone, as the wallet shows them. All fields start null.
 */
public class UserDetails {
    private String name;
    private String address1;
    private String address2;
    private String countryCode;
    private String locality;
    private String administrativeArea;
    private String phoneNumber;
    private String postalCode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress1() {
		return address1;
	}
	public String getAddress2() {
		return address2;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public String getLocality() {
		return locality;
	}
	public String getAdministrativeArea() {
		return administrativeArea;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPostalCode() {
		return postalCode;
	}
}
