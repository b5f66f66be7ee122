/* Stand-in for Google Pay's UserAddress (a payment service that can't be had here): the card holder's address. */
package com.google.android.gms.tapandpay.issuer;

public final class UserAddress {
    public String address1;
    public String address2;
    public String countryCode;
    public String locality;
    public String administrativeArea;
    public String name;
    public String phoneNumber;
    public String postalCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setAddress1(String value) {
            address.address1 = value;
            return this;
        }

        public Builder setAddress2(String value) {
            address.address2 = value;
            return this;
        }

        public Builder setCountryCode(String value) {
            address.countryCode = value;
            return this;
        }

        public Builder setLocality(String value) {
            address.locality = value;
            return this;
        }

        public Builder setAdministrativeArea(String value) {
            address.administrativeArea = value;
            return this;
        }

        public Builder setName(String value) {
            address.name = value;
            return this;
        }

        public Builder setPhoneNumber(String value) {
            address.phoneNumber = value;
            return this;
        }

        public Builder setPostalCode(String value) {
            address.postalCode = value;
            return this;
        }

        public UserAddress build() {
            return address;
        }
    }
}
