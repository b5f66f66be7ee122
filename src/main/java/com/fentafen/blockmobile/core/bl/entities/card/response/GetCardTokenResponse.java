/*
 * Holds a card-token service reply that Gson maps, reading the token from the JSON key tbt into
 * cardToken. isServiceSucceeded turns the error code into an RxJava Completable that completes
 * only for code 0.
 */
package com.fentafen.blockmobile.core.bl.entities.card.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

@Keep
public final class GetCardTokenResponse {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("tbt")
    private String cardToken;

    /**
     * A null code gives an error. A non-numeric code makes parseInt throw inside
     * Completable.create, and that also reaches the subscriber as an error.
     */
    private static final void emitServiceSucceeded(GetCardTokenResponse response, CompletableEmitter e) {
        boolean isSuccess = false;
        if (response.errorCode != null) {
            isSuccess = Integer.parseInt(response.errorCode) == 0;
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

    public final void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "GetCardBalanceResponse{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "', cardBalance='" + cardToken + "'}";
    }

    /**
     * Evaluated per subscription, so the result reflects errorCode as it is set at the moment of
     * subscribing.
     */
    public final Completable isServiceSucceeded() {
        return Completable.create(e -> GetCardTokenResponse.emitServiceSucceeded(this, e));
    }

}
