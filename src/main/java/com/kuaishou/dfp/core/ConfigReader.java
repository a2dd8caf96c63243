/*
 * Encrypts and decrypts bytes and Base64 text with AES in CBC mode under a 16-byte IV of zeros.
 * When the Java cipher yields nothing, it falls back to EngineProxy routines. encryptString and
 * decryptString wrap encryptBytes and decryptBytes, using the keyBase64 text bytes as the key.
 * aesEncrypt appends a DidTimeUtil.checksum trailer after the cipher output, while aesDecrypt
 * strips a fixed 16 bytes from the end, so the two agree only while that trailer is 16 bytes long.
 * Every public method absorbs failures and returns an empty string or null.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigReader {

    /**
     * Base64-decodes the data and decrypts it with the built-in key.
     */
    public static String decryptString(Context context, String data) {
        try {
            // Empty input gives the same empty string as any decryption failure, so callers cannot
            // tell the two apart.
            if(TextUtils.isEmpty(data)){
                return "";
            }

            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
            byte[] keyBytes = keyBase64.getBytes();

            byte[] out = decryptBytes(context, dataBytes, keyBytes);
            if (out != null) {
                // Bytes become text in the platform default charset, matching data.getBytes() in
                // encryptString.
                return new String(out);
            }
        }catch (Throwable e){

        }

        return "";
    }


    /**
     * Encrypts the data with the built-in key and returns it Base64-encoded.
     */
    public static String encryptString(Context context, String data) {
        try {
            if(TextUtils.isEmpty(data)){
                return "";
            }
            byte[] dataBytes = data.getBytes();
            byte[] keyBytes = keyBase64.getBytes();
            byte[] encryptBytes = encryptBytes(context,dataBytes, keyBytes);

            // A null result from encryptBytes makes encodeToString throw, and the catch turns that
            // into an empty string.
            return  Base64.encodeToString(encryptBytes, Base64.DEFAULT);
        }catch (Throwable e){

        }

        return "";
    }



    public static byte[] decryptBytes(Context context, byte[] data, byte[] keyBytes) {
        try {
            // A null or empty key or data skips both paths and returns null.
            if (keyBytes != null && keyBytes.length > 0 && data != null && data.length > 0) {
                // cut=true strips the appended trailer; data shorter than 16 bytes makes that trim
                // throw, which aesDecrypt reports as null.
                byte[] aesResult = aesDecrypt(keyBytes, data, true);
                if (aesResult != null && aesResult.length > 0) {
                    return aesResult;
                }
                else {
                    try {
                        // A null or empty Java result hands the original, untrimmed data to the
                        // engine's dcc. Causes include a bad key length, bad padding and a short
                        // input.
                        byte[] dcc = EngineProxy.getInstance(context).dcc(data, keyBytes);
                        return dcc;
                    } catch(Throwable e){
                        Logger.printTrace(e);
                    }
                }
            }
        }catch (Throwable e){
            Logger.printTrace(e);
        }

        return null;
    }

    private static final String ALGORITHM = "AES";

    /**
     * 算法/模式/补码方式
     */
    private static final String TRANSFORMATION_PKCS7 = "AES/CBC/PKCS7Padding";
    private static final String TRANSFORMATION_PKCS5 = "AES/CBC/PKCS5Padding";

    private static byte[] aesDecrypt(byte[] keyBytes, byte[] data, boolean cut) {

        try {
            Key key = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS7);

            byte[] iv = new byte[16];
            for(int index=0;index < 16;index++){
                iv[index] = 0;
            }
            // init accepts only 16, 24 or 32 key bytes; any other length throws here and the
            // method returns null.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] finalData;
            // drop the 16-byte trailer that follows the ciphertext
            if (cut) {
                finalData = new byte[data.length - 16];
                System.arraycopy(data, 0, finalData, 0, data.length - 16);
            } else {
                finalData = data;
            }
            // doFinal fails on a wrong key, or when the trimmed length is not a multiple of the
            // 16-byte block, again giving null.
            byte[] decrypt = cipher.doFinal(finalData);
            return decrypt;
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }

    public static byte[] encryptBytes(Context context, byte[] data, byte[] keyBytes) {
        try {
            if (keyBytes != null && keyBytes.length > 0 && data != null && data.length > 0) {
                byte[] results = aesEncrypt(keyBytes, data);
                if (results != null && results.length > 0) {

                    return results;
                }
                else {

                    try {
                        return EngineProxy.getInstance(context).acc(data, keyBytes);
                    }catch (Throwable e){
                        Logger.printTrace(e);
                    }

                }
            }
        }catch (Throwable e){
            Logger.printTrace(e);
        }

        return null;
    }

    private static byte[] aesEncrypt(byte[] keyBytes, byte[] content) {

        try {
            Key key = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS7);
            byte[] iv = new byte[16];
            for(int index=0;index < 16;index++){
                iv[index] = 0;
            }
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] aSign = cipher.doFinal(content);
            // a trailer computed from the plaintext is appended after the ciphertext
            byte[] lengthBytes = DidTimeUtil.checksum(content);
            // The result length is the padded cipher length plus the trailer length; for example,
            // 20 plaintext bytes give 32 cipher bytes, followed by the trailer.
            byte[] result = new byte[aSign.length+lengthBytes.length];
            System.arraycopy(aSign, 0, result, 0, aSign.length);
            System.arraycopy(lengthBytes, 0, result, aSign.length, lengthBytes.length);
            return result;
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }


    /**
     * Uses CipherUtils first and falls back to the engine when it yields nothing.
     */
    public static byte[] decryptViaEngineA(Context context, byte[] data, byte[] keyBytes) {
        try {
            if (keyBytes != null && keyBytes.length > 0 && data != null && data.length > 0) {
                // An exception from CipherUtils.encrypt lands in the outer catch and returns null
                // without trying a18; only a null or empty result reaches the engine.
                byte[] aesResult = CipherUtils.encrypt(data, keyBytes);
                if (aesResult != null && aesResult.length > 0) {
                    return aesResult;
                }
                else {
                    try {
                        byte[] dcc = EngineProxy.getInstance(context).a18(data, keyBytes);
                        return dcc;
                    }catch (Throwable e){
                        Logger.printTrace(e);
                    }
                }
            }
        }catch (Throwable e){
            Logger.printTrace(e);
        }

        return null;
    }

    /**
     * Uses CipherUtils first and falls back to the engine when it yields nothing.
     */
    public static byte[] decryptViaEngineB(Context context, byte[] data, byte[] keyBytes) {
        try {
            if (keyBytes != null && keyBytes.length > 0 && data != null && data.length > 0) {
                // As above, an exception from CipherUtils.decrypt skips d18 and yields null.
                byte[] aesResult = CipherUtils.decrypt(data, keyBytes);
                if (aesResult != null && aesResult.length > 0) {
                    return aesResult;
                }
                else {
                    try {
                        byte[] dcc = EngineProxy.getInstance(context).d18(data, keyBytes);
                        return dcc;
                    }catch (Throwable e){
                        Logger.printTrace(e);
                    }
                }
            }
        }catch (Throwable e){
            Logger.printTrace(e);
        }

        return null;
    }

    /**
     * Fallback key for fixed-key basic encryption.
     */
    public static final String fallbackKey = "YOUR_16_BYTE_KEY";

    /**
     * Built-in key; its text bytes are used directly as the AES key.
     */
    public static final String keyBase64 = "MzAyMTIxMDJkaWN1ZGlhYg==";

    /**
     * Encrypts with the fallback key using AES/CBC/PKCS5Padding and returns Base64 string.
     */
    public static String encryptWithFixedKey(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // A null cipher result makes encodeToString throw; the failure is logged and an empty
            // string returned.
            byte[] cipherBytes = aesEncryptPkcs5(fallbackKey.getBytes(), data.getBytes());
            return Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return "";
    }

    /**
     * AES/CBC/PKCS5Padding encrypt with a zero-filled 16-byte IV.
     */
    private static byte[] aesEncryptPkcs5(byte[] keyBytes, byte[] plainData) {
        try {
            Key key = new SecretKeySpec(keyBytes, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS5);
            byte[] ivBytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                ivBytes[i] = 0;
            }
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
            // Unlike aesEncrypt, no trailer is appended, so this output does not match the layout
            // decryptBytes strips.
            return cipher.doFinal(plainData);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }
}
