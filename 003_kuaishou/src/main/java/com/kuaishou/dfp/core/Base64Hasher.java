/*
 * Turns strings into short hashed identifiers. md5Hex takes the MD5 of a string's UTF-8 bytes and
 * returns the first 16 lowercase hex characters. fingerprint chains md5Bytes, sha256 and
 * encodeBase64Url to produce an unpadded, URL-safe text form of SHA-256 over the raw MD5 bytes.
 * Both methods return a non-empty input unchanged when it already starts with "KWE", and both
 * return "KWE_PE" when an exception reaches their catch, so that marker is never hashed again if
 * it is passed back in.
 */
package com.kuaishou.dfp.core;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Base64Hasher {

    /**
     * Lowercase hex table, indexed by a 4-bit nibble.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5Hex(String value) {
        // Null or empty input comes back unchanged, so null stays null. Values already starting
        // with "KWE", such as the "KWE_PE" error marker, also come back unchanged.
        if (TextUtils.isEmpty(value) || value.startsWith("KWE")) {
            return value;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(value.getBytes("utf-8"));
            // MD5 yields 16 bytes, which bytesToHex16 turns into 32 hex characters and then cuts
            // to 16.
            return bytesToHex16(digest.digest());
        } catch (Throwable thr) {
            return "KWE_PE";
        }
    }

    private static String bytesToHex16(byte[] bytes) {
        int length = bytes.length;
        StringBuilder builder = new StringBuilder(length * 2);
        byte[] source = bytes;
        int count = bytes.length;

        for (int index = 0; index < count; ++index) {
            byte current = source[index];
            // The byte is signed, so >> 4 sign-extends, but the mask 15 keeps only the high
            // nibble. For example, byte 0xAB (-85) gives index 10 ('a') here and 11 ('b') on the
            // next line.
            builder.append(HEX_DIGITS[current >> 4 & 15]);
            builder.append(HEX_DIGITS[current & 15]);
        }

        // Only the first 16 hex characters survive, which come from the first 8 digest bytes. This
        // needs at least 8 input bytes, and MD5's 16-byte digest meets that.
        return builder.toString().substring(0, 16);
    }

    /**
     * Returns the raw 16-byte MD5, or null for empty input or any failure, so callers must handle
     * null.
     */
    public static byte[] md5Bytes(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(value.getBytes("utf-8"));
            return digest.digest();
        } catch (Throwable thr) {
            return null;
        }
    }

    /**
     * Returns null on any failure instead of throwing.
     */
    private static byte[] sha256(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            return digest.digest();
        } catch (Throwable thr) {
            return null;
        }
    }

    /**
     * The 64-character URL-safe alphabet. Its length fixes BITS_PER_CHAR.
     */
    public static final char[] BASE64_ALPHABET
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    /**
     * 31 minus the leading zeros of 64 is log2(64) = 6, so each output character carries 6 bits.
     */
    private static final int BITS_PER_CHAR = 31 - Integer.numberOfLeadingZeros(BASE64_ALPHABET.length);
    private static final int NIBBLE_MASK = 15;
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int THREE_BYTES = 24;
    private static final int FOUR_BYTES = 32;

    public static String encodeBase64Url(byte[] data) {
        if (data != null && data.length != 0) {
            // The loop below adds only 8 bits per input byte before emitting, so an alphabet
            // needing more than 8 bits per character is rejected up front.
            if (BITS_PER_CHAR > 8) {
                throw new RuntimeException("power over 8");
            }
            StringBuilder builder = new StringBuilder();
            int buffer = 0;
            int bitCount = 0;
            // 逐字节放入位缓冲，每凑够 BITS_PER_CHAR 位输出一个字母表字符
            for (int value : data) {
                // value << 24 >>> 24 maps a signed byte to 0..255 before it is appended to the low
                // end of the buffer.
                buffer = (buffer << 8) + (value << 24 >>> 24);
                bitCount += 8;
                // Clears every bit above the live bitCount, so the buffer holds only unconsumed
                // bits: at most 4 left over plus 8 new.
                buffer = buffer << 32 - bitCount >>> 32 - bitCount;
                do {
                    // The top 6 live bits become the alphabet index.
                    int charIndex = buffer >>> bitCount - BITS_PER_CHAR;
                    builder.append(BASE64_ALPHABET[charIndex]);
                    bitCount -= BITS_PER_CHAR;
                    if (bitCount == 0) {
                        buffer = 0;
                    } else {
                        buffer = buffer << 32 - bitCount >>> 32 - bitCount;
                    }
                } while (bitCount >= BITS_PER_CHAR);
            }
            // The 2 or 4 leftover bits are shifted left to fill one last character, and no '='
            // padding is added. Example: the single byte 0xFF first gives index 63 ('_') with the
            // 2 bits 0b11 left, then 3 << 4 = 48 gives 'w', so the result is "_w".
            if (bitCount > 0) {
                int lastIndex = buffer << BITS_PER_CHAR - bitCount;
                builder.append(BASE64_ALPHABET[lastIndex]);
            }
            return builder.toString();
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }

    public static String fingerprint(String value) {
        try {
            if (!TextUtils.isEmpty(value) && value.startsWith("KWE")) {
                return value;
            }
            // If sha256 yields null, encodeBase64Url returns null, so this method can return null
            // as well as "KWE_PE".
            return encodeBase64Url(sha256(md5Bytes(value)));
        } catch (Throwable e) {
            return "KWE_PE";
        }
    }

}
