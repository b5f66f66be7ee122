/*
 * Lists the two supported wallet kinds, and each constant carries a short lowercase string code.
 */
package com.valravel.tpc_sdk.model;

public enum OEMPayType {
    GOOGLE_PAY("google"),
    SAMSUNG_PAY("samsung");

    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    String oemType;

    OEMPayType(String oemType) {
        this.oemType = oemType;
    }
    public String getOemType() {
        return oemType;
    }
}
