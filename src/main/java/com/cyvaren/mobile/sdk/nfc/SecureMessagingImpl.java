/*
 * Wraps command APDUs and unwraps response APDUs with secure messaging. Data is encrypted with
 * encKey, and each message is authenticated by a MAC under macKey over the send sequence counter
 * ssc plus the message. protect surrounds a header with class byte 0x0C with DO87 (encrypted
 * data), DO97 and DO8E (MAC). unprotect parses DO87, DO99 and DO8E from a 9000 reply, checks the
 * MAC, decrypts the data and returns it with the status taken from DO99. setKeys must run first,
 * and ssc advances in protect and again when unprotect checks a reply, so commands and replies
 * must be handled in the order they occur.
 */
package com.cyvaren.mobile.sdk.nfc;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.ArrayUtils;
import android.util.Pair;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk.nfcapi.BlockCipher;
import com.cyvaren.mobile.sdk.nfcapi.CryptoUtils;
import com.cyvaren.mobile.sdk.nfcapi.SecureMessaging;

import java.util.Arrays;

@com.cyvaren.mobile.sdk._internal.dagger.a_2
public class SecureMessagingImpl implements SecureMessaging {

    /**
     * Supplies padding, unpadding, length encoding and the counter increment. It is assigned from
     * outside this class and must be set before protect or unprotect.
     */
    CryptoUtils crypto;

    /**
     * Encrypts, decrypts and computes MACs with the session keys.
     */
    BlockCipher cipher;

    private static final String TAG = "z";

    private byte[] encKey;
    private byte[] macKey;
    private byte[] ssc;

    /**
     * Joins the length field crypto.encodeLength gives for mac with the MAC bytes, then puts tag
     * 8E in front of both.
     */
    private byte[] buildMacDataObject(byte[] mac) {

        byte[] data = new byte[0];
        data = ArrayUtils.addAll(data, crypto.encodeLength(mac));
        data = ArrayUtils.addAll(data, mac);

        data = ArrayUtils.addAll(new byte[]{(byte) 0x8E}, data);

        SdkLog.logStepTitle("Build DO'8E");
        SdkLog.logDataValue("DO8E: " + Hex.encodeHexString(data));

        return data;
    }

    private byte[] buildEncryptedDataObject(ApduCommand c) {
        // The plaintext is padded with the same argument as the MAC inputs (64 equals 0x40).
        // getData must be non-null, which protect checks before calling.
        byte[] data = crypto.pad(c.getData(), 0, c.getData().length, 64);

        // Encrypt with KSenc
        byte[] edata = cipher.encrypt(encKey, data, cipher.getIV());

        // Prepend 0x01 before the encrypted data
        edata = ArrayUtils.addAll(new byte[]{(byte) 0x01}, edata);

        // The length is taken after the 0x01 byte is added, so it covers the indicator plus the
        // ciphertext, as unprotect expects when it checks for 87 L 01.
        byte[] offset = crypto.encodeLength(edata);
        edata = ArrayUtils.addAll(offset, edata);

        edata = ArrayUtils.addAll(new byte[]{(byte) 0x87}, edata);

        SdkLog.logStepTitle("Build DO'87");
        SdkLog.logDataValue("DO87: " + Hex.encodeHexString(edata));

        return edata;
    }

    /**
     * Built only when the command expects response data. The result goes both into the MACed block
     * M and into the protected data field.
     */
    private byte[] buildLeDataObject(ApduCommand c) {

        byte[] edata = gb.a_2.a(new byte[]{(byte) 0x97, (byte) 0x01}, c.getLe());

        SdkLog.logStepTitle("Build DO'97");
        SdkLog.logDataValue("DO97: " + Hex.encodeHexString(edata));

        return edata;
    }

    private byte[] buildCommandHeader(ApduCommand c) {

        String tag = TAG;
        SdkLog.logStep(tag, "Mask class byte and pad command header");

        // Whatever class byte the command had is replaced by 0x0C; INS, P1 and P2 are copied
        // unchanged.
        byte[] cmdHeader = {
                // Class byte with secure messaging indication
                (byte) 0x0C,
                // Instruction byte
                c.getIns(),
                // Parameter byte 1
                c.getP1(),
                // Parameter byte 2
                c.getP2()};

        // The padded header is what enters the MAC input, while protect still reads its first four
        // bytes back as CLA, INS, P1 and P2 for the protected command.
        cmdHeader = this.crypto.pad(cmdHeader,
                0, cmdHeader.length,
                0x40);

        SdkLog.logData(tag, "CmdHeader: " + Hex.encodeHexString(cmdHeader));

        return cmdHeader;
    }

    @Override
    public ApduCommand protect(ApduCommand cmd) {

        // Only collects the names of the objects built, for the step log.
        StringBuilder sb = new StringBuilder("commandHeader + ");

        // Compute the command header and pad it
        byte[] cmdHeader = buildCommandHeader(cmd);

        byte[] do87 = null;
        if (cmd.getData() != null && cmd.getData().length > 0) {
            sb.append(" DO87");
            do87 = buildEncryptedDataObject(cmd);
        }

        byte[] do97 = null;
        if (cmd.isExpectMaxRapdu()) {
            sb.append("DO97");
            do97 = buildLeDataObject(cmd);
        }

        byte[] m = new byte[0];
        m = ArrayUtils.addAll(m, cmdHeader);
        // ArrayUtils.addAll returns a copy of the first array when the second is null, so an
        // absent DO87 or DO97 simply drops out of M.
        m = ArrayUtils.addAll(m, do87);
        m = ArrayUtils.addAll(m, do97);

        SdkLog.logStep(TAG, sb.toString());
        SdkLog.logDataValue("M: " + Hex.encodeHexString(m));

        // The counter advances before the MAC is computed, so each protected command is
        // authenticated with a new value; unprotect advances it again for the reply.
        this.ssc = this.crypto.increment(this.ssc);

        SdkLog.logStepTitle("Compute MAC of M");
        SdkLog.logStep(TAG, "Increment SSC with 1");
        SdkLog.logDataValue("SSC: " + Hex.encodeHexString(this.ssc));

        byte[] n = new byte[0];
        n = ArrayUtils.addAll(n, this.ssc);
        n = ArrayUtils.addAll(n, m);

        // N is ssc followed by M, padded as a whole; the MAC is taken over this padded block with
        // macKey.
        n = this.crypto.pad(n,
                0, n.length,
                0x40);

        SdkLog.logStep(TAG, "Concateate SSC and M and add padding");
        SdkLog.logDataValue("N: " + Hex.encodeHexString(n));

        byte[] cc = cipher.computeMac(this.macKey, n, false);

        SdkLog.logStep(TAG, "Compute MAC over N with KSmac");
        SdkLog.logData(TAG, "CC: " + Hex.encodeHexString(cc));

        byte[] do8e = buildMacDataObject(cc);

        // The protected data field repeats DO87 and DO97 exactly as they were MACed, followed by
        // DO8E. A command with no data and no expected response carries DO8E alone.
        byte[] d = new byte[0];
        d = ArrayUtils.addAll(d, do87);
        d = ArrayUtils.addAll(d, do97);
        d = ArrayUtils.addAll(d, do8e);

        // Lc is d.length cast to one byte. Le 0x00 with the expect flag set always asks for a
        // response, whatever the original command requested.
        ApduCommand protectedApdu = new ApduCommand(
                cmdHeader[0], cmdHeader[1], cmdHeader[2], cmdHeader[3],
                (byte) d.length, d, (byte) 0x00, true);

        SdkLog.logStep(TAG, "Construct and send protected APDU");
        SdkLog.logData(TAG, "ProtectedAPDU: " + Hex.encodeHexString(protectedApdu.toBytes()));

        return protectedApdu;
    }

    @Override
    public ApduResponse unprotect(ApduResponse rapdu) {

        // Only 9000 replies are unwrapped. Any other status is returned as received, without a MAC
        // check or counter increment.
        if (rapdu.getSw1() == (byte) 0x90 && rapdu.getSw2() == (byte) 0x00) {
            byte[] raw = rapdu.getBytes();

            // Parse rapdu: [DO 87] DO 99 DO 8E SW1 SW2
            String tag = TAG;
            SdkLog.logStep(tag, "Receive response APDU of MRTD's chip");
            SdkLog.logData(tag, "RAPDU: " + Hex.encodeHexString(raw));

            // Initialyze data
            int i = 0;
            int len;
            byte[] do87 = null;

            byte[] edata = null;

            // decodeLength reads the length field after the tag and reports the value length and
            // how many bytes the field takes. For 87 09 01 followed by 8 cipher bytes it gives 9
            // and 1, so i becomes 2 and must point at the 01 indicator.
            if (raw[i] == (byte) 0x87) {
                Pair<Integer, Integer> offset = crypto.decodeLength(Arrays.copyOfRange(raw, 1, raw.length));
                len = offset.first;
                i += 1 + offset.second;

                if (i >= raw.length || raw[i] != 0x01) {
                    SdkLog.logError(tag, "DO87 malformed, must be 87 L 01 <encdata> : ");
                    throw new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION,
                            new Exception("DO87 malformed, must be 87 L 01 <encdata> : "
                                    + Hex.encodeHexString(raw)));
                }

                // len becomes the end index of DO87: 9 + 2 = 11 in the example, so DO87 is
                // raw[0..11) and the ciphertext raw[3..11). A zero length, or one running past the
                // reply, is rejected.
                len += i;

                if (len <= i || len > raw.length) {
                    SdkLog.logError(tag, "DO87 length exceeds rapdu");
                    throw malformedResponse("DO87 length exceeds rapdu : ", raw);
                }

                do87 = Arrays.copyOfRange(raw, 0, len);

                edata = Arrays.copyOfRange(raw, ++i, len);

                i = len;

            }

            byte[] do99;
            // Check for DO 99 Processing Status object
            // DO'8E is mandatory
            byte statusMsb = 0x00;
            byte statusLsb = 0x00;

            // DO99 is taken as exactly four bytes, 99 02 SW1 SW2, at the current position. The
            // status bytes are read before the tag and length are checked below.
            if (i + 4 > raw.length) {
                SdkLog.logError(tag, "Mandatory DO'99' is not present");
                throw malformedResponse("Mandatory DO'99' is not present : ", raw);
            }

            do99 = Arrays.copyOfRange(raw, i, (i = i + 4));

            statusMsb = raw[i - 2];
            statusLsb = raw[i - 1];

            if (do99[0] == (byte) 0x99
                    && do99[1] == 0x02) {
                // Verify what follows DO 99 is DO 8E
                if (i + 2 <= raw.length && raw[i] == (byte) 0x8E) {
                    int macTagIndex = i;
                    // The DO8E length is one unsigned byte. With 8E 08, the next eight bytes are
                    // the received MAC, and anything after them, such as the outer status trailer,
                    // is not read.
                    int l = raw[i + 1] & 0xFF;
                    i += 2;
                    if (i + l > raw.length) {
                        SdkLog.logError(tag, "DO8E length exceeds rapdu");
                        throw malformedResponse("DO8E length exceeds rapdu : ", raw);
                    }
                    byte[] cc = Arrays.copyOfRange(raw, i, (i = i + l));
                    byte[] d8eStatusBytes = Arrays.copyOfRange(raw, macTagIndex, i);

                    String logMsg = "";
                    if (do87 != null && do87.length > 0) {
                        logMsg += " DO 87";
                    }

                    if (do99.length > 0) {
                        logMsg += " DO 99";
                    }

                    SdkLog.logStepTitle("Verify RAPDU CC by computing MAC of" + logMsg);

                    // The counter advances once more, so the reply's MAC is checked against the
                    // value that follows the one used for the command.
                    this.ssc = this.crypto.increment(this.ssc);
                    SdkLog.logStep(tag, "Increment SSC with 1");
                    SdkLog.logDataValue("SSC: " + Hex.encodeHexString(this.ssc));

                    byte[] k = new byte[0];
                    k = ArrayUtils.addAll(k, this.ssc);

                    // DO87 and DO99 go into the MAC input whole, tag and length included, not the
                    // ciphertext alone. A missing DO87 drops out because addAll skips null.
                    k = ArrayUtils.addAll(k, do87);
                    k = ArrayUtils.addAll(k, do99);

                    k = this.crypto.pad(k,
                            0, k.length,
                            0x40);
                    SdkLog.logStep(tag, "Concatenate SSC and" + logMsg + " and add padding");
                    SdkLog.logDataValue("K: " + Hex.encodeHexString(k));

                    SdkLog.logStep(tag, "Compute MAC with KSmac");
                    byte[] ccb = cipher.computeMac(this.macKey, k, false);

                    SdkLog.logData(tag, "CCb: " + Hex.encodeHexString(ccb));
                    boolean result = Arrays.equals(cc, ccb);

                    SdkLog.logStep(tag, "Compare CC with data of DO'8E of rapdu");
                    SdkLog.logData(tag, Hex.encodeHexString(cc) + " == " + Hex.encodeHexString(ccb) + " ? " + result);

                    // A mismatched MAC throws before decryption, so nothing from an unverified
                    // reply is returned.
                    if (!result) {
                        SdkLog.logError(tag, "Invalid checksum for the rapdu");
                        throw new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION,
                                new Exception("Invalid checksum for the rapdu : "
                                        + ra.a_2.b(raw, false).toString()));
                    }

                    // Decrypt data field before concatenate with sw1 + sw2
                    byte[] decryptedData = new byte[0];
                    if (edata != null && edata.length > 0) {
                        // The ciphertext after the 01 indicator is decrypted with encKey and the
                        // same IV source protect used, then unpadded.
                        byte[] decryptedBuff = cipher.decrypt(this.encKey, edata, cipher.getIV());

                        decryptedData = crypto.unpad(decryptedBuff);

                        SdkLog.logStep(tag, "Decrypt data of DO'87 with KSenc");
                        SdkLog.logData(tag, "DecryptedData: " + Hex.encodeHexString(decryptedData));
                    }

                    // The status bytes used here come from DO99, not from the outer trailer of the
                    // reply.
                    byte[] rawNew = gb.a_2.a(gb.a_2.a(decryptedData, statusMsb), statusLsb);

                    SdkLog.logData(tag, "Unprotected response apdu: " + Hex.encodeHexString(rawNew));

                    return new ApduResponse(rawNew);

                } else {
                    // Reached when the four bytes start 99 02 but no 8E tag with its length byte
                    // follows them.
                    SdkLog.logError(tag, "Mandatory id DO'87' and/or DO'99' is not present");
                    throw new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION,
                            new Exception("Mandatory id DO'87' and/or DO'99' is not present"));
                }
            } else {
                // DO 99 is not present
                SdkLog.logError(tag, "Mandatory DO'99' is not present");
                throw malformedResponse("Mandatory DO'99' is not present : ", raw);
            }
        } else {
            return rapdu;
        }
    }

    /**
     * Builds, without throwing, the exception for a malformed reply, appending the raw bytes in
     * hex to the message; callers throw it.
     */
    private static KmcRuntimeException malformedResponse(String message, byte[] raw) {
        return new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION,
                new Exception(message + Hex.encodeHexString(raw)));
    }

    /**
     * Sets the session encryption key, MAC key and send sequence counter.
     */
    @Override
    public void setKeys(
            byte[] encKey, byte[] macKey, byte[] skn) {
        // A null argument turns secure messaging off, since isActive needs all three values. skn
        // becomes the starting counter that protect and unprotect advance.
        this.encKey = encKey;
        this.macKey = macKey;
        this.ssc = skn;
    }

    @Override
    public boolean isActive() {
        // ApduExecutorImpl checks this before protecting each command and before unprotecting each
        // reply.
        return encKey != null && macKey != null && ssc != null;
    }
}
