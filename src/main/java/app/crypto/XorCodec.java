package app.crypto;

import java.security.SecureRandom;

public abstract class XorCodec {
    public static final byte[] xorKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Output is the data XORed with a key mixed with a random 4-byte salt, followed by that salt.
    public static byte[] xorEncrypt(byte[] data) {
        byte[] salt = new byte[4];
        new SecureRandom().nextBytes(salt);
        byte[] output = new byte[data.length + 4];
        int dataLength = data.length;
        byte[] key = xorKey;
        int keyLength = key.length;
        byte[] saltedKey = new byte[keyLength];
        for (int i = 0; i < keyLength; i++) {
            saltedKey[i] = (byte) (key[i] ^ salt[i % 4]);
        }
        for (int i = 0; i < dataLength; i++) {
            output[i] = (byte) (data[i] ^ saltedKey[i % keyLength]);
        }
        System.arraycopy(salt, 0, output, data.length, 4);
        return output;
    }

    public static byte[] base64Encode(byte[] data) throws Exception {
        byte[] alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
        int length = data.length;
        if (length == 0) {
            throw new Exception("Invalid length");
        }
        int remainder = length % 3;
        int fullGroups = length / 3;
        int extraGroup = remainder != 0 ? 1 : 0;
        int group = 0;
        byte[] output = new byte[(fullGroups + extraGroup) * 4];
        int in = 0;
        int out = 0;
        while (group < fullGroups) {
            int second = in + 1;
            int highBits = ((data[in] & 255) << 16) | ((data[second] & 255) << 8);
            int third = second + 1;
            int triple = highBits | (data[third] & 255);
            int out1 = out + 1;
            output[out] = alphabet[(triple >> 18) & 63];
            int out2 = out1 + 1;
            output[out1] = alphabet[(triple >> 12) & 63];
            int out3 = out2 + 1;
            output[out2] = alphabet[(triple >> 6) & 63];
            out = out3 + 1;
            output[out3] = alphabet[triple & 63];
            group++;
            in = third + 1;
        }
        int tailStart = fullGroups * 3;
        if (tailStart < length) {
            int next = in + 1;
            int tailBits = (data[in] & 255) << 16;
            int out1 = out + 1;
            output[out] = alphabet[(tailBits >> 18) & 63];
            int padIndex;
            if (tailStart + 1 < length) {
                int bits = ((data[next] & 255) << 8) | tailBits;
                int out2 = out1 + 1;
                output[out1] = alphabet[(bits >> 12) & 63];
                padIndex = out2 + 1;
                output[out2] = alphabet[(bits >> 6) & 63];
            } else {
                int out2 = out1 + 1;
                output[out1] = alphabet[(tailBits >> 12) & 63];
                padIndex = out2 + 1;
                // 61 is '=' padding
                output[out2] = 61;
            }
            output[padIndex] = 61;
        }
        return output;
    }
}
