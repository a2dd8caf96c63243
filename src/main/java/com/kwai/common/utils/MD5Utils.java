/*
 * Forwards string and file MD5 hashing and hex conversion to FileUtils, unchanged.
 */
package com.kwai.common.utils;

import com.kwai.allin.ad.guaranteed.impl.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 helpers live in FileUtils; this class hands the common SDK's calls on to them.
 */
public class MD5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 text, or null for null.
     */
    public static String getMd5Digest(String content) {
        return FileUtils.getMd5Digest(content);
    }

    /**
     * The checked exceptions pass straight through, so the caller must handle an unreadable file.
     */
    public static byte[] getFileMD5Digest(File file) throws NoSuchAlgorithmException, IOException {
        return FileUtils.getFileMD5Digest(file);
    }

    public static String toHexString(byte[] bytes) {
        return FileUtils.toHexString(bytes);
    }
}
