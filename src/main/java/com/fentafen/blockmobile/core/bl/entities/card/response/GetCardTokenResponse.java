package com.fentafen.blockmobile.core.bl.entities.card.response;

import androidx.annotation.Keep;

import c8.b_2;

import f4.a_2;
import f4.c_2;

/**
 * Card token reply. The JSON key "tbt" maps to cardToken, and fields absent from the JSON stay
 * null.
 */
@Keep
public final class GetCardTokenResponse {

    @a_2
    @c_2("errorCode")
    private String errorCode;
    @a_2
    @c_2("errorMessage")
    private String errorMessage;
    @a_2
    @c_2("tbt")
    private String cardToken;

    private static final void emitServiceSucceeded(GetCardTokenResponse response, c8.c_2 e) {
        // Completes only when errorCode parses to 0. A null code signals an error, and a
        // non-numeric code makes parseInt throw.
        boolean isSuccess = false;
        String str = response.errorCode;
        if (str != null) {
            isSuccess = Integer.parseInt(str) == 0;
        }
        if (isSuccess) {
            e.onComplete();
            return;
        }
        e.onError(new Throwable("Get Card Balance Failed"));
    }

    public final String getCardToken() {
        return cardToken;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setCardToken(String str) {
        cardToken = str;
    }

    public final void setErrorCode(String str) {
        errorCode = str;
    }

    public final void setErrorMessage(String str) {
        errorMessage = str;
    }

    @Override
    public String toString() {
        return "GetCardBalanceResponse{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "', cardBalance='" + cardToken + "'}";
    }

    public final b_2 isServiceSucceeded() {
        GetCardTokenResponse response = this;
        b_2 completable = b_2.c(e -> GetCardTokenResponse.emitServiceSucceeded(response, e));
        return completable;
    }

}
