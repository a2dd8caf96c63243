/*
 * Encrypts a byte array with AES in CBC mode and PKCS5 padding, using a key supplied by the caller
 * and an IV taken from a string.
 */
package com.kwai.kanas.device;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {

    /**
     * Encrypts the content with AES/CBC; returns the content unchanged if encryption fails.
     */
    public static byte[] encrypt(byte[] content, byte[] key, String iv) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the UTF-8 encoding of iv and must be exactly 16 bytes, or init throws.
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv.getBytes("utf-8")));
            return cipher.doFinal(content);
        } catch (Exception e) {
        }

        return content;
    }
}
