/*
 * An AES/CBC/PKCS5Padding helper. Each call builds a new Cipher, so the methods keep no state and
 * can run on any thread.
 */
package com.kuaishou.dfp.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain AES/CBC/PKCS5Padding with a zero IV, the scheme ConfigReader uses for its fixed-key data.
 * Both methods return null on any failure, so callers can fall back to the engine.
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data, byte[] keyBytes) {
        return run(Cipher.ENCRYPT_MODE, data, keyBytes);
    }

    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        return run(Cipher.DECRYPT_MODE, data, keyBytes);
    }

    private static byte[] run(int mode, byte[] data, byte[] keyBytes) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key length selects AES-128, 192 or 256 (16, 24 or 32 bytes); any other length
            // throws and the method returns null.
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
            // The output is padded to a multiple of 16 bytes, so 20 bytes in give 32 bytes out.
            return cipher.doFinal(data);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }
}
