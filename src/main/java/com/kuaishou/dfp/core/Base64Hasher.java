/*
 * Derives short digests from strings. md5Hex yields the first 16 hex characters of an MD5 digest.
 * fingerprint chains md5Bytes into sha256 and then encodeBase64Url. Both public string methods
 * pass inputs that begin with "KWE" through unchanged, and they report failure with "KWE_PE" or
 * null instead of throwing.
 */
package com.kuaishou.dfp.core;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Base64Hasher {

    private static final String MD5_ALGORITHM = "MD5";
    private static final int NIBBLE_MASK = 0xF;
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int THREE_BYTES = 24;
    private static final int FOUR_BYTES = 32;

    private static final char[] HEX_DIGITS = new char[]{
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final char[] BASE64_ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
    /**
     * Bits carried by one alphabet character: the highest set bit of the length 64 is bit 6, so
     * this is 6.
     */
    private static final int BITS_PER_CHAR = 31 - Integer.numberOfLeadingZeros(BASE64_ALPHABET.length);

    public static String md5Hex(String input) {
        // Empty input comes back unchanged, and so does anything beginning with "KWE", including
        // the "KWE_PE" failure marker.
        if (TextUtils.isEmpty(input) || input.startsWith("KWE")) {
            return input;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
            md.reset();
            md.update(input.getBytes("utf-8"));
            byte[] digest = md.digest();
            return bytesToHex16(digest);
        } catch (Throwable e) {
        }
        return "KWE_PE";
    }

    private static String bytesToHex16(byte[] bytes) {
        int length = bytes.length;
        StringBuilder builder = new StringBuilder(length * 2);
        for (byte b : bytes) {
            builder.append(HEX_DIGITS[(b >> 4) & NIBBLE_MASK]);
            builder.append(HEX_DIGITS[b & NIBBLE_MASK]);
        }
        // A 16-byte MD5 digest gives 32 hex characters; keeping 16 covers only the first 8 digest
        // bytes.
        return builder.toString().substring(0, 16);
    }

    public static byte[] md5Bytes(String input) {
        byte digest[] = null;
        if (TextUtils.isEmpty(input)) {
            return digest;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input.getBytes("utf-8"));
            digest = md.digest();
            return digest;
        }
        catch (Throwable e){
        }
        return digest;
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            return digest.digest();
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Packs bytes into 6-bit groups, most significant first, with no '=' padding; null or empty
     * input returns null. For example, the single byte 0xFF gives index 63 ('_') from its top six
     * bits, then its low two bits 11 shifted left by four give 48 ('w'), so the output is "_w".
     */
    public static String encodeBase64Url(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            if (BITS_PER_CHAR > 8) {
                throw new RuntimeException("power over 8");
            } else {
                StringBuilder builder = new StringBuilder();
                int currentBits = 0;
                int bufferValue = 0;
                byte[] input = bytes;
                int length = bytes.length;

                for (int i = 0; i < length; ++i) {
                    byte b = input[i];
                    // The shift pair keeps the low 8 bits, so a byte of -1 becomes 255 instead of
                    // sign-extending.
                    int unsignedByte = b << THREE_BYTES >>> THREE_BYTES;
                    bufferValue = (bufferValue << BYTE_BITS) + unsignedByte;
                    int unusedBits = FOUR_BYTES - (currentBits += BYTE_BITS);
                    // Clears bits above the pending ones; at most 12 bits are pending here, since
                    // fewer than 6 remain after each inner loop.
                    bufferValue = bufferValue << unusedBits >>> unusedBits;

                    int index;
                    do {
                        index = bufferValue >>> currentBits - BITS_PER_CHAR;
                        builder.append(BASE64_ALPHABET[index]);
                        currentBits -= BITS_PER_CHAR;
                        if (currentBits == 0) {
                            bufferValue = 0;
                        } else {
                            int freedBits = FOUR_BYTES - currentBits;
                            bufferValue = bufferValue << freedBits >>> freedBits;
                        }
                    } while (currentBits >= BITS_PER_CHAR);
                }

                if (currentBits > 0) {
                    // Left-aligns the leftover 2 or 4 bits into a 6-bit index by padding zeros on
                    // the right.
                    int index = bufferValue << BITS_PER_CHAR - currentBits;
                    builder.append(BASE64_ALPHABET[index]);
                }

                return builder.toString();
            }
        }
    }

    public static String fingerprint(String input) {
        String resultStr;
        try {
            if (TextUtils.isEmpty(input) || !input.startsWith("KWE")) {
                // A 32-byte SHA-256 digest gives 42 full characters plus one for its last 4 bits,
                // so 43 in all. Empty input makes md5Bytes return null, sha256 fails inside its
                // own catch, and the result is null.
                byte[] bins = sha256(md5Bytes(input));
                String sha256Str = encodeBase64Url(bins);
                resultStr = sha256Str;

                return resultStr;
            } else {
                resultStr = input;
            }
        } catch (Throwable e) {
            resultStr = "KWE_PE";
        }

        return resultStr;
    }
}
