/*
 * Wraps a bill JSON string as a Bill whose field getters each look up one fixed key in an injected
 * JSON helper. The constructor rejects null, has the helper injected, primes it through init, then
 * keeps the same string as raw data. Field reads use the helper's parsed state, while getRawData
 * returns the stored string, so setJson alone changes only the raw text.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.Injectable;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.model.Field;

public class KtaJsonBill extends Bill implements Injectable {
    /**
     * Package-private with no initializer so member injection can assign it; it stays null until
     * the constructor's injection step runs.
     */
    IJsonExactionHelper jsonExactionHelper;
    private String rawData;
    /**
     * Keys handed to the helper's getString; getAmount reads AMOUNT_DUE, the one getter whose key
     * name differs from the getter's own.
     */
    private final String NAME = "Name";
    private final String ADDRESS_LINE1 = "AddressLine1";
    private final String ADDRESS_LINE2 = "AddressLine2";
    private final String CITY = "City";
    private final String STATE = "State";
    private final String ZIP = "Zip";
    private final String ACCOUNT_NUMBER = "AccountNumber";
    private final String AMOUNT_DUE = "AmountDue";
    private final String DUE_DATE = "DueDate";
    private final String PHONE_NUMBER = "PhoneNumber";
    private final String SOURCE = "Source";
    private final String BILLERS = "Billers";

    public KtaJsonBill(Context context, String json) {
        if (json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        // Must come before init: the helper field is only filled here, so swapping the two lines
        // would dereference null.
        Injector.getInjector(context).injectMembers(this);
        jsonExactionHelper.init(json);
        // Goes through setJson, so a subclass overriding it also sees the constructor's string.
        setJson(json);
    }

    @Override
    public Field getAccountNumber() {
        return jsonExactionHelper.getString(ACCOUNT_NUMBER);
    }

    @Override
    public Field getAddressLine1() {
        return jsonExactionHelper.getString(ADDRESS_LINE1);
    }

    @Override
    public Field getAddressLine2() {
        return jsonExactionHelper.getString(ADDRESS_LINE2);
    }

    @Override
    public Field getAmount() {
        return jsonExactionHelper.getString(AMOUNT_DUE);
    }

    @Override
    public Field getBillers() {
        return jsonExactionHelper.getString(BILLERS);
    }

    @Override
    public Field getCity() {
        return jsonExactionHelper.getString(CITY);
    }

    @Override
    public Field getDueDate() {
        return jsonExactionHelper.getString(DUE_DATE);
    }

    @Override
    public Field getName() {
        return jsonExactionHelper.getString(NAME);
    }

    @Override
    public Field getPhoneNumber() {
        return jsonExactionHelper.getString(PHONE_NUMBER);
    }

    @Override
    public String getRawData() {
        return rawData;
    }

    @Override
    public Field getSource() {
        return jsonExactionHelper.getString(SOURCE);
    }

    @Override
    public Field getState() {
        return jsonExactionHelper.getString(STATE);
    }

    @Override
    public Field getZip() {
        return jsonExactionHelper.getString(ZIP);
    }

    @Override
    public void setJson(String json) {
        this.rawData = json;
    }
}
