/*
 * Holds a card-balance service reply that Gson maps from the keys errorCode, errorMessage,
 * cardBalance and cardLast4. The string constructor parses raw JSON itself and replaces missing
 * values with defaults, while the no-argument constructor leaves the fields for Gson to fill.
 * Callers read a formatted balance through getCardBalance or the raw value through
 * getCardBalanceOriginal. They turn the error code into RxJava results: isServiceSucceeded
 * completes for code 0 and isTBTExpired completes for code 633.
 */
package com.fentafen.blockmobile.core.bl.entities.card.response;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import format.CurrencyFormatter;

@Keep
public final class GetCardBalanceResponse {

    public static final Companion Companion = new Companion();
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("cardBalance")
    private String cardBalance;
    @Expose
    @SerializedName("cardLast4")
    private String cardLast4;
    private static int TFB_ERROR_MISSING_PARAMETERS= 630;
    private static int TFB_ERROR_BAD_PARAMETERS= 631;
    private static int TFB_ERROR_DECRYPT= 632;
    private static int TFB_ERROR_TIME_EXPIRED= 633;
    private static int TFB_ERROR_GET_CARD_BALANCE= 634;
    private static int TFB_ERROR_EXCEPTION= 635;

    public GetCardBalanceResponse() {
    }

    /**
     * Each field falls back when Gson yields null for it or for the whole object, as with null
     * input: errorCode "-1", an empty errorMessage, cardBalance "0.00" and cardLast4 "xxxx". For
     * example, {"errorCode":"0","cardBalance":"12.50"} gives code "0", balance "12.50", an empty
     * message and last four "xxxx". Malformed JSON throws before any assignment, and the catch
     * leaves all four fields null.
     */
    public GetCardBalanceResponse(String cardBalance) {
        try {
            GetCardBalanceResponse objCardBalanceResp = new Gson().fromJson(cardBalance, GetCardBalanceResponse.class);

            this.errorCode = objCardBalanceResp == null || objCardBalanceResp.errorCode == null ? "-1" : objCardBalanceResp.errorCode;
            this.errorMessage = objCardBalanceResp == null || objCardBalanceResp.errorMessage == null ? "" : objCardBalanceResp.errorMessage;
            this.cardBalance = objCardBalanceResp == null || objCardBalanceResp.cardBalance == null ? "0.00" : objCardBalanceResp.cardBalance;
            this.cardLast4 = objCardBalanceResp == null || objCardBalanceResp.cardLast4 == null ? "xxxx" : objCardBalanceResp.cardLast4;
        } catch (Exception ex) {

        }
    }

    /**
     * Completes only when errorCode parses to 0, and a null code is an error. A non-numeric code
     * makes parseInt throw, which Completable.create also delivers to the subscriber as an error.
     */
    private static final void emitServiceSucceeded(GetCardBalanceResponse response, CompletableEmitter e) {
        boolean isSuccess = false;
        if (response.errorCode != null) {
            isSuccess = Integer.parseInt(response.errorCode) == 0;
        }
        if (isSuccess) {
            e.onComplete();
        } else {
            e.onError(new Throwable("Get Card Balance Failed"));
        }
    }

    /**
     * Unlike emitServiceSucceeded, completion here means the code is 633. Any other code,
     * including 0 or null, yields the "TBT expired" error.
     */
    private static final void emitTBTExpired(GetCardBalanceResponse response, CompletableEmitter e) {
        boolean isSuccess = false;
        if (response.errorCode != null) {
            isSuccess = Integer.parseInt(response.errorCode) == TFB_ERROR_TIME_EXPIRED;
        }
        if (isSuccess) {
            e.onComplete();
        } else {
            e.onError(new Throwable("TBT expired"));
        }
    }

    /**
     * cardBalance is copied through the source's getCardBalance, so this object receives the
     * already formatted string, not the raw one; the other three fields are copied as stored.
     */
    public final void mapBalance(GetCardBalanceResponse getCardBalanceResponse) {
        cardBalance = getCardBalanceResponse.getCardBalance();
        cardLast4 = getCardBalanceResponse.cardLast4;
        errorCode = getCardBalanceResponse.errorCode;
        errorMessage = getCardBalanceResponse.errorMessage;
    }

    public final boolean checkIfTBTExpired(){
        // Outside a Completable, a non-numeric code is not caught: parseInt's
        // NumberFormatException reaches the caller.
        return errorCode !=null && Integer.parseInt(errorCode) == TFB_ERROR_TIME_EXPIRED;
    }

    public final String getCardBalance() {
        // Formats the stored raw string on every call; getCardBalanceOriginal below returns that
        // string unformatted.
        return CurrencyFormatter.INSTANCE.format(cardBalance, false);
    }

    public final String getCardBalanceOriginal() {
        return cardBalance;
    }

    public final void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public final String getCardLast4() {
        return cardLast4;
    }

    public final void setCardLast4(String cardLast4) {
        this.cardLast4 = cardLast4;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "GetCardBalanceResponse{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", cardBalance='" + cardBalance + '\'' +
                ", cardLast4='" + cardLast4 + '\'' +
                '}';
    }

    /**
     * The check runs at each subscription rather than here, so it reads errorCode as it is when
     * subscribed; a later setErrorCode changes the outcome.
     */
    public final Completable isServiceSucceeded() {
        return Completable.create(e -> GetCardBalanceResponse.emitServiceSucceeded(this, e));
    }

    public final Completable isTBTExpired() {
        return Completable.create(e -> GetCardBalanceResponse.emitTBTExpired(this, e));
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
