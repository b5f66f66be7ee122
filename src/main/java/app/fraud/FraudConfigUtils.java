/*
 * Stores, decrypts and parses a downloaded config. saveConfig writes the Base64 text to a private
 * app file, decrypts it with AES/CBC, and passes the resulting JSON to parseConfig. parseConfig
 * fills the shared ConfigSnapshot held by FraudStateHolder. deleteStaleCache removes the file and
 * clears that snapshot once the file is more than a minute old. Errors during saving go to the
 * ErrorLog instead of being thrown, so callers can only see a failure through that log.
 */
package app.fraud;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnostics.ErrorLog;

public abstract class FraudConfigUtils {

    /**
     * Sixteen bytes, giving the AES-128 key that decrypt wraps in a SecretKeySpec.
     */
    public static final byte[] aesKey = new byte[] {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,  // placeholder for the 16-byte AES key
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
    };

    /**
     * Sixteen bytes, matching the AES block size that CBC mode requires for its IV.
     */
    public static final byte[] aesIv = new byte[] {
            (byte) 0x99, (byte) 0xE1, (byte) 0xF9, 0x18,            // the same 4 bytes, repeated
            (byte) 0x99, (byte) 0xE1, (byte) 0xF9, 0x18,
            (byte) 0x99, (byte) 0xE1, (byte) 0xF9, 0x18,
            (byte) 0x99, (byte) 0xE1, (byte) 0xF9, 0x18,
    };

    public static void saveConfig(String data, Context context, ErrorLog errorLog) {
        // Null or empty input returns before opening the file, so an existing saved config is left
        // as it was.
        if (data == null || data.isEmpty()) {
            return;
        }

        Writer writer;
        try {
            // MODE_PRIVATE replaces any earlier contents of the file, and the stored text is still
            // encrypted, so anything that reads it back must decrypt it again.
            OutputStream fos = context.openFileOutput("iovcfg", Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(fos);
            writer.write(data);
            writer.close();

            // Decryption comes after the write, so a config that fails to decrypt or parse is
            // still left on disk.
            String plaintext = decrypt(data.getBytes("UTF-8"));
            parseConfig(plaintext);

        } catch (Exception ex) {
            // One handler covers write, decrypt and JSON failures alike, and getMessage can be
            // null for some exceptions.
            errorLog.entries.put("JCERR", ex.getMessage());
        }
    }

    /**
     * Returns true only when the file is older than 60000 ms and the context reports it deleted.
     * For example, a file modified 90 s ago is removed, and one modified 30 s ago is kept.
     */
    public static boolean deleteStaleCache(File configFile, Context context) {
        Date now = new Date();

        boolean isFileConsumed = configFile.canRead();
        String fileSize = Long.toString(configFile.length());
        boolean deletionHappened = false;
        if ((now.getTime() - configFile.lastModified()) > 60000) { // delete files older than 60 seconds
            // deleteFile takes a bare name, so it removes a file in the app's private files
            // directory, which is where saveConfig writes "iovcfg".
            deletionHappened = context.deleteFile(configFile.getName());

            // Clean up the snapshot as well
            ConfigSnapshot snapshot = FraudStateHolder.getInstance().snapshot;
            // The snapshot is cleared whenever the age check passes, even if deleteFile returned
            // false.
            snapshot.suLocations = null;
            snapshot.hash = null;
        }

        String deleted = Boolean.toString(deletionHappened);

        return deletionHappened;
    }

    /**
     * The hash is recorded before the JSON is parsed. Malformed JSON therefore still stores the
     * new hash, keeps the old suLocations, and the JSONException reaches the caller.
     */
    public static void parseConfig(String data) throws JSONException {
        FraudStateHolder ctx = FraudStateHolder.getInstance();
        ConfigSnapshot snapshot = ctx.snapshot;

        byte[] bdata = data.getBytes();
        String sha256;
        try {
            MessageDigest hash = MessageDigest.getInstance("SHA256");
            hash.update(bdata);
            byte[] digest = hash.digest();
            // A signum of 1 makes BigInteger read the digest as a non-negative number, so the hex
            // text has no minus sign.
            sha256 = String.format("%032x", new BigInteger(1,digest));
        }
        catch (Throwable e) {
            // A digest failure leaves the hash null but does not stop parsing.
            sha256 = null;
        }
        snapshot.hash = sha256; // Record hash of the config

        JSONObject configObj = new JSONObject(data);

        // A config without a suloc key keeps whatever list the snapshot already held.
        if (configObj.has("suloc")) {
            // Splitting on commas means "a,b" gives two entries, an empty string gives one empty
            // entry, and trailing empty entries are dropped.
            String[] suLocations = configObj.getString("suloc").split(",");
            snapshot.suLocations = suLocations;
        }

        if (configObj.has("applist")) {
            // The app list is read but not stored.
            String[] appList = configObj.getString("applist").split(",");
        }
    }

    /**
     * Decrypt a Base64 AES encrypted string
     */
    public static String decrypt(byte[] data) throws
            UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // decode from Base64 data to binary form
        byte decoded[] = Base64.decode(data, Base64.DEFAULT);

        // create a key and algorithm
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // decrypt
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(aesIv));
        // doFinal removes PKCS5 padding; a wrong key or corrupted input usually surfaces here as
        // BadPaddingException.
        byte[] decrypted = cipher.doFinal(decoded);
        return new String(decrypted, "UTF-8");
    }

}
