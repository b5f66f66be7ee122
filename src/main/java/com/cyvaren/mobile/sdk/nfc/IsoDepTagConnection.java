/*
 * Wraps an Android IsoDep tag as the TagConnection that ApduExecutorImpl sends APDUs through.
 * Connection is lazy: setTag, isConnected and every accessor going through getIsoDep call
 * ensureConnected, which connects and reapplies the stored timeout, while transceive connects on
 * its own when needed. After release, getIsoDep returns null, so the length and timeout getters
 * report 0 and setTimeout only stores the value until setTag supplies a tag again.
 */
package com.cyvaren.mobile.sdk.nfc;

import android.nfc.tech.IsoDep;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk.nfcapi.TagConnection;

import java.io.IOException;

@com.cyvaren.mobile.sdk._internal.dagger.a_2
public class IsoDepTagConnection implements TagConnection {
    private IsoDep tag;
    /**
     * 200 * 200 = 40000; IsoDep timeouts are in milliseconds, so the default is 40 seconds,
     * applied by setTag and on every connect.
     */
    private int timeout = 200 * 200;
    private boolean released = false;

    private static final String TAG = TagConnection.class.getSimpleName();

    public IsoDepTagConnection() {
    }

    /**
     * Clears the released flag, so a tag set after release is usable again. A null tag leaves
     * nothing to connect, and the getters then return 0 or null.
     */
    @Override
    public void setTag(IsoDep tag) {
        released = false;
        // The new tag is kept first, so a stale tag that left the field is not reconnected.
        this.tag = tag;
        ensureConnected();
        if (tag != null) {
            tag.setTimeout(timeout);
        }
    }

    @Override
    public int getMaxTransceiveLength() {
        int length = 0;

        if (getIsoDep() != null) {
            length = getIsoDep().getMaxTransceiveLength();
        }

        return length;
    }

    @Override
    public int getTimeout() {
        int timeout = 0;

        if (getIsoDep() != null) {
            timeout = getIsoDep().getTimeout();
        }

        return timeout;
    }

    @Override
    public IsoDep getIsoDep() {
        if (released) {
            return null;
        }
        ensureConnected();
        return tag;
    }

    @Override
    public void ensureConnected() {
        // Connection failures are logged and rethrown as KMC_NFC_TAG_CONNECT_ERROR, so setTag,
        // isConnected and getIsoDep can throw instead of returning.
        if (tag != null && !tag.isConnected()) {
            try {
                tag.connect();
                tag.setTimeout(timeout);
            } catch (Exception e) {
                SdkLog.logException(TAG, e);
                throw new KmcRuntimeException(ErrorInfo.KMC_NFC_TAG_CONNECT_ERROR, e);
            }
        }
    }

    @Override
    public void close() {
        // Closes the tag but keeps both it and the released flag, so a later call through
        // getIsoDep or isConnected connects it again.
        if (tag != null) {
            try {
                tag.close();
            } catch (Exception e) {
                SdkLog.logException(TAG, e);
                throw new KmcRuntimeException(ErrorInfo.KMC_NFC_TAG_CONNECT_ERROR, e);
            }
        }
    }

    @Override
    public boolean isConnected() {
        if (tag != null) {
            ensureConnected();
            if (tag.isConnected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (getIsoDep() != null) {
            getIsoDep().setTimeout(timeout);
        }
    }

    /**
     * Sends the apdu command to the chip as a byte array and returns the response
     * received from the chip.
     *
     * @param apduCommand - apdu command to be send to chip.
     * @return an instance of {@link ApduResponse } if it is successful.
     */
    @Override
    public ApduResponse transceive(ApduCommand apduCommand) throws IOException {
        // Works on tag directly, without consulting released, so a tag must have been set.
        // IOExceptions from connect or transceive reach the caller unwrapped.
        if (!tag.isConnected()) {
            tag.connect();
        }
        byte[] rapduBytes = tag.transceive(apduCommand.toBytes());
        return new ApduResponse(rapduBytes);
    }

    @Override
    public void release() {
        // Only sets the flag; the tag stays open until close is called.
        released = true;
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
