/* Stand-in for Google Pay's TokenStatus (a payment service that can't be had here): a token's state. */
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private final int tokenState;

    public TokenStatus(int tokenState) {
        this.tokenState = tokenState;
    }

    public int getTokenState() {
        return tokenState;
    }
}
