/*
 * Sends ISO 7816 command APDUs to a contactless chip and turns the status word of each reply into
 * either a returned response or a KmcRuntimeException. The helper commands build an ApduCommand
 * and hand it to sendCommand. sendCommand logs the command, wraps it with secureMessaging when
 * that is active, transmits it over connection, unwraps the reply and looks up SW1/SW2 in the
 * message table. Both secureMessaging and connection must be set before the first command, by
 * ApduExecutorMembersInjector or ApduExecutorProvider.
 */
package com.cyvaren.mobile.sdk.nfc;

import org.apache.commons.codec.binary.Hex;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.SdkLog;
import com.cyvaren.mobile.sdk.nfcapi.ApduExecutor;
import com.cyvaren.mobile.sdk.nfcapi.SecureMessaging;
import com.cyvaren.mobile.sdk.nfcapi.TagConnection;

import java.util.HashMap;
import java.util.Map;

public class ApduExecutorImpl implements ApduExecutor {

  SecureMessaging secureMessaging;

  TagConnection connection;

  /**
   * Maps SW1 to a map from SW2 to text, with both keys written as "0x" plus two upper-case hex
   * digits, the same form sendCommand produces with String.format. Only the pair "0x90"/"0x00"
   * yields "Success", and that is the only reply sendCommand accepts.
   */
  Map<String, Map<String, String>> statusWordMessages = new HashMap<String, Map<String, String>>() {
    {
      put("0x62", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x81", "Part of returned data may be corrupted");
          put("0x82", "End of file/record reached before reading Le bytes");
          put("0x83", "Selected file invalidated");
          put("0x84", "FCI not formatted according to ISO7816-4 section 5.1.5");
        }
      });

      put("0x63", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x81", "File filled up by the last write");
          put("0x82", "Card Key not supported");
          put("0x83", "Reader Key not supported");
          put("0x84", "Plain transmission not supported");
          put("0x85", "Secured Transmission not supported");
          put("0x86", "Volatile memory not available");
          put("0x87", "Non Volatile memory not available");
          put("0x88", "Key number not valid");
          put("0x89", "Key length is not correct");

          put("0xC", "Counter provided by X (valued from 0 to 15) (exact meaning depending on the command)");
        }
      });

      put("0x65", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x81", "Memory failure");
        }
      });

      put("0x67", new HashMap<String, String>() {
        {
          put("0x00", "Wrong length");
        }
      });

      put("0x68", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x81", "Logical channel not supported");
          put("0x82", "Secure messaging not supported");
        }
      });

      put("0x69", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x81", "Command incompatible with file structure");
          put("0x82", "Security status not satisfied");
          put("0x83", "Authentication method blocked");
          put("0x84", "Referenced data invalidated");
          put("0x85", "Conditions of use not satisfied");
          put("0x86", "Command not allowed (no current EF)");
          put("0x87", "Expected SM data objects missing");
          put("0x88", "SM data objects incorrect");

        }
      });


      put("0x6A", new HashMap<String, String>() {
        {
          put("0x00", "No information given");
          put("0x80", "Incorrect parameters in the data field");
          put("0x81", "Function not supported");
          put("0x82", "File not found");
          put("0x83", "Record not found");
          put("0x84", "Not enough memory space in the file");
          put("0x85", "Lc inconsistent with TLV structure");
          put("0x86", "Incorrect parameters P1-P2");
          put("0x87", "Lc inconsistent with P1-P2");
          put("0x88", "Referenced data not found");

        }
      });

      put("0x6B", new HashMap<String, String>() {
        {
          put("0x00", "Wrong parameter(s) P1-P2");
        }
      });

      put("0x6D", new HashMap<String, String>() {
        {
          put("0x00", "Instruction code not supported or invalid");
        }
      });

      put("0x6E", new HashMap<String, String>() {
        {
          put("0x00", "Class not supported");
        }
      });


      put("0x6F", new HashMap<String, String>() {
        {
          put("0x00", "No precise diagnosis");
        }
      });

      put("0x90", new HashMap<String, String>() {
        {
          put("0x00", "Success");
        }
      });
    }
  };

  /**
   * Resolves a status word to text in three steps. First, four SW1 values whose SW2 carries a
   * count or length get a fixed message; then an exact SW2 match is tried in the table; then a
   * match on SW2's first hex digit. For example, SW 6A 82 gives "File not found", and SW 6C 10
   * gives the wrong-length message without looking at SW2. Anything unmatched, such as SW1 0x6B
   * with SW2 0x01, yields "Unknown error - 0x6B - 0x01".
   */
  private String getStatusMessage(String sw1, String sw2) {
    String msg = "";

    if (sw1.equals("0x61")) {
      msg = "SW2 indicates the number of response bytes still available";
    } else if (sw1.equals("0x64")) {
      msg = "State of non-volatile memory unchanged (SW2=00, other values are RFU)";
    } else if (sw1.equals("0x66")) {
      msg = "Reserved for security-related issues (not defined in this part of ISO/IEC 7816)";
    } else if (sw1.equals("0x6C")) {
      msg = "Wrong length Le: SW2 indicates the exact length";
    } else {
      if(statusWordMessages.get(sw1) != null) {
        Map<String, String> sw2s = statusWordMessages.get(sw1);
        if (sw2s.get(sw2) != null) {
          msg = sw2s.get(sw2);
        } else if (sw2s.get(sw2.substring(0, 3)) != null) {
          // A counter in SW2's low digit, as in 63Cx, is kept under its high digit alone ("0xC").
          msg = sw2s.get(sw2.substring(0, 3));
        } else {
          msg = "Unknown error - " + sw1 + " - " + sw2;
        }
      } else {
        msg = "Unknown error - " + sw1 + " - " + sw2;
      }
    }

    return msg;
  }

  /**
   * Any status other than 9000 throws, including 61xx and 63Cx replies that carry a count or a
   * counter. The thrown cause reads message, SW1 and SW2, e.g. "File not found, 0x6A, 0x82".
   */
  @Override
  public ApduResponse sendCommand(
      ApduCommand apduCommand, String description) {

    ApduResponse apduResponse = null;
    boolean isSuccess;
    String msg = "";

    try {
      SdkLog.logStep(TAG, description);

      SdkLog.logData(TAG, "ApduCommand: " + Hex.encodeHexString(apduCommand.toBytes()));

      ApduCommand apdu = apduCommand;

      // When keys are set, the bytes actually sent are the secure messaging wrapper, while the
      // plain command is what was logged just above.
      if (secureMessaging.isActive()) {
        apdu = secureMessaging.protect(apduCommand);
        SdkLog.logData(TAG, "SM ApduCommand: " + Hex.encodeHexString(apdu.toBytes()));
      }

      apduResponse = connection.transceive(apdu);

      // The reply is unwrapped before the status check, so for an outer 9000 the SW1/SW2 checked
      // below are the ones carried inside the verified DO99.
      if (secureMessaging.isActive()) {
        SdkLog.logData(TAG, "SM ApduResponse: " + Hex.encodeHexString(apduResponse.getBytes()));
        apduResponse = secureMessaging.unprotect(apduResponse);
      }

      // %02X prints a byte's unsigned value, so a SW1 of (byte) 0x90 becomes "0x90" and matches
      // the table keys.
      String sw1 = String.format("0x%02X", apduResponse.getSw1());
      String sw2 = String.format("0x%02X", apduResponse.getSw2());

      msg = getStatusMessage(sw1, sw2);

      SdkLog.logStep(TAG, "msg: " + msg);
      isSuccess = msg.equalsIgnoreCase("Success");

      if (!isSuccess) {
        throw new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION,
                new Exception(msg + ", " + sw1 + ", " + sw2));
      }
    } catch (KmcRuntimeException e) {
      // A KmcRuntimeException from the status check or from secure messaging passes through
      // unchanged. Any other failure, such as an IOException from transceive, is wrapped with
      // KMC_NFC_EXCEPTION.
      throw e;
    } catch (Exception e) {
      throw new KmcRuntimeException(ErrorInfo.KMC_NFC_EXCEPTION, e);
    }

    return apduResponse;
  }

  @Override
  public ApduResponse internalAuthenticate(
      byte[] rnd) {
    // Lc is one byte, so the cast keeps only the low 8 bits of the length. A null or empty rnd
    // gives Lc 0 with no data, and Le 0x00 with the expect flag set asks for a response.
    byte lc = 0x00;
    if (rnd != null && rnd.length > 0) {
      lc = (byte) rnd.length;
    }

    ApduCommand apduCommand = new ApduCommand(
        CLA_STANDARD, INS_INTERNAL_AUTHENTICATE, (byte) 0x00, (byte) 0x00, lc,
        rnd, (byte) 0x00, true);

    return sendCommand(apduCommand, "Internal Authenticate");
  }

  @Override
  public ApduResponse selectFile(byte p1, byte p2, byte[] fid, byte le, boolean isExpectRapdu) {
    // Same Lc rule as for the authenticate data: the length of fid in one byte, or 0 when there is
    // no fid.
    byte lc = 0x00;
    if (fid != null && fid.length > 0) {
      lc = (byte) fid.length;
    }

    ApduCommand apduCommand = new ApduCommand(
        CLA_STANDARD, INS_SELECT_FILE, p1, p2, lc, fid, le, isExpectRapdu);

    return sendCommand(apduCommand, "Select File");
  }

  @Override
  public ApduResponse getChallenge() {
    // Le 0x08 asks the chip for an eight-byte challenge; no data field is sent.
    ApduCommand apduCommand = new ApduCommand(CLA_STANDARD, INS_GET_CHALLENGE, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, null, (byte) 0x08, true);

    return sendCommand(apduCommand, "Get Challenge");
  }

  @Override
  public ApduResponse readBinary(
      byte[] sfi, byte le, boolean isExpectRapdu) {
    // The first two bytes of sfi become P1 and P2, so sfi needs at least two elements; no data
    // field is sent.
    ApduCommand apduCommand = new ApduCommand(CLA_STANDARD, INS_READ_BINARY, sfi[0], sfi[1], (byte)0x00, null, le, isExpectRapdu);
    return sendCommand(apduCommand, "Read Binary");
  }

  private static final String TAG = "v";

  /**
   * Plain class byte; SecureMessagingImpl replaces it with 0x0C on protected commands.
   */
  private static final byte CLA_STANDARD = (byte) 0x00;
  private static final byte INS_SELECT_FILE = (byte) 0xA4;
  private static final byte INS_GET_CHALLENGE = (byte) 0x84;
  private static final byte INS_INTERNAL_AUTHENTICATE = (byte) 0x88;
  private static final byte INS_READ_BINARY = (byte) 0xB0;
}
