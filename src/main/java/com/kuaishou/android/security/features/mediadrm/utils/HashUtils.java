package com.kuaishou.android.security.features.mediadrm.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {
    /**
     * Returns "" if hashing throws. Otherwise the digest is read as a positive BigInteger and
     * printed in base 16, zero-padded to the digest's 32 hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] digestBytes = md.digest();
            BigInteger bigInt = new BigInteger(1, digestBytes);
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each byte becomes two lowercase digits, negatives included: {0x0a, -1} gives "0aff".
     */
    public static String toHex(byte[] buffer) {
        StringBuilder hashString = new StringBuilder();
        for (byte b : buffer) {
            hashString.append(String.format("%02x", b));
        }
        return hashString.toString();
    }
}
