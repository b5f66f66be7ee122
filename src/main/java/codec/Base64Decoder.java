/*
 * Wraps android.util.Base64.decode with DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package codec;

import android.util.Base64;

/**
 * Decodes Base64 text, as the web page hands files over.
 */
public final class Base64Decoder {
    public byte[] decode(byte[] base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
