/*
 * Plain data holder for one card's attributes, set and read only through accessors. None of the
 * values are checked or converted. The two array fields are stored and returned as the same
 * references, so a caller that edits a returned array changes this card's state.
 */
package com.valravel.tpc_sdk.model;

public class Card {
    private String auxiliaryScheme;
    private String bankCode;
    private String cardholderName;
    private String expiryDate;
    private String id;
    private String imageUrl;
    /**
     * Stored as given; null and empty arrays are both accepted, and duplicates are not removed.
     */
    private String[] panUniqueReferences;
    private String prefix;
    private String primaryScheme;
    private String psn;
    private String registrationCode;
    /**
     * A free-form string; no set of allowed values is enforced here.
     */
    private String state;
    /**
     * Kept separately from prefix; nothing here joins the two or checks their length.
     */
    private String suffix;
    private String tncUrl;
    /**
     * Shares the array reference with callers in the same way as panUniqueReferences.
     */
    private String[] tokenUniqueReferences;
    private String type;
    private String userAccount;
	public String getAuxiliaryScheme() {
		return auxiliaryScheme;
	}
	public String getBankCode() {
		return bankCode;
	}
	public String getCardholderName() {
		return cardholderName;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * Returns the stored array itself rather than a copy.
	 */
	public String[] getPanUniqueReferences() {
		return panUniqueReferences;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getPrimaryScheme() {
		return primaryScheme;
	}
	public String getPsn() {
		return psn;
	}
	public String getRegistrationCode() {
		return registrationCode;
	}
	public String getState() {
		return state;
	}
	public String getSuffix() {
		return suffix;
	}
	public String getTncUrl() {
		return tncUrl;
	}
	/**
	 * Returns the stored array itself rather than a copy.
	 */
	public String[] getTokenUniqueReferences() {
		return tokenUniqueReferences;
	}
	public String getType() {
		return type;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setAuxiliaryScheme(String auxiliaryScheme) {
		this.auxiliaryScheme = auxiliaryScheme;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setPanUniqueReferences(String[] panUniqueReferences) {
		this.panUniqueReferences = panUniqueReferences;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setPrimaryScheme(String primaryScheme) {
		this.primaryScheme = primaryScheme;
	}
	public void setPsn(String psn) {
		this.psn = psn;
	}
	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public void setTncUrl(String tncUrl) {
		this.tncUrl = tncUrl;
	}
	public void setTokenUniqueReferences(String[] tokenUniqueReferences) {
		this.tokenUniqueReferences = tokenUniqueReferences;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}


}
