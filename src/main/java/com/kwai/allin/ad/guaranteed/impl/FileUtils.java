/*
 * Copies a file or folder tree from the app's assets into app storage, and offers MD5 and general
 * digest helpers. copyAssetDir walks the asset tree depth first. It creates each folder at its
 * getFile path before recursing into it, and hands each leaf to copyAssetsFile2Phone, which writes
 * to the same getFile path. The hashing methods stand apart from the copy: getMd5Digest and
 * getFileMD5Digest make digests that toHexString turns into lowercase hex, while getFileSign
 * hashes a file with any named algorithm and formats the hex itself.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * 将assets下指定的文件或文件夹递归复制到存储目录
     * @param assetsDirPath 相对于assets文件夹的路径 不用在前面加 /
     */
    public static void copyAssetDir(Context context, String assetsDirPath) {

        AssetManager aManager = context.getAssets();
        try {
            // AssetManager.list gives zero entries for a plain file, so the length picks the
            // branch; an empty asset folder also lists zero entries and takes the file branch.
            String[] list = aManager.list(assetsDirPath);
            if (list.length == 0) { // 是文件
                copyAssetsFile2Phone(context, assetsDirPath);
            } else { // 是文件夹
                File file = getFile(context, assetsDirPath);
                String path = file.getAbsolutePath();
                File fileFolder = new File(path);
                if (!fileFolder.exists()) { // 如果文件夹不存在，就创建
                    // mkdir creates only the last path level; this works because the recursion
                    // creates each parent folder before any of its children.
                    fileFolder.mkdir();
                }
                for (int i = 0; i < list.length; i++) {
                    //递归
                    copyAssetDir(context, assetsDirPath + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
    }

    /**
     * 将assets文件复制到存储目录，目标文件已存在且非空时跳过
     * @param fileName assets 相对路径  assets/XXX/XXX -->"XXX/XXX"
     */
    private static void copyAssetsFile2Phone(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            File file = getFile(context, fileName);
            // A file that exists with nonzero length is left as it is, so a changed asset does not
            // replace an earlier copy; a zero-length file is written again.
            if (!file.exists() || file.length() == 0) {
                FileOutputStream fos = new FileOutputStream(file);
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取存储目录下的文件，外部存储不可用时使用缓存目录
     */
    public static File getFile(Context context, String fileName) {
        // getExternalFilesDir("") is the app's own external files root and returns null when
        // external storage is unavailable, in which case the cache dir is used.
        File externalFilesDir = context.getExternalFilesDir("");
        if (externalFilesDir != null) {
            return new File(externalFilesDir.getAbsolutePath() + File.separator + fileName);
        } else {
            return new File(context.getCacheDir().getAbsolutePath() + File.separator + fileName);
        }

    }

    public static String getMd5Digest(String content) {
        if (content != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(getBytes(content));
                return toHexString(md.digest());
            } catch (NoSuchAlgorithmException e) {
                // Without an MD5 provider the input comes back unhashed; null input gives null.
                return content;
            }
        }
        return null;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes != null) {
            // BigInteger with signum 1 reads the bytes as unsigned, and %032X zero-pads to at
            // least 32 hex digits, the length of an MD5 digest. The single byte 0x0F becomes 31
            // zeros followed by "f".
            return String.format("%1$032X", new BigInteger(1, bytes)).toLowerCase();
        }
        return null;
    }

    /**
     * Returns the raw MD5 bytes of the file, or null for a null file or any read or digest error;
     * toHexString turns them into text.
     */
    public static byte[] getFileMD5Digest(File file) {
        if (file != null) {
            InputStream inputStream = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                inputStream = new FileInputStream(file);

                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    md.update(buffer, 0, bytesRead);
                }
                byte[] digest = md.digest();
                return digest;
            } catch (Exception ex) {
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return null;
    }

    public static byte[] getBytes(String content) {
        try {
            return content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content.getBytes();
        }
    }

    public static String getFileSign(String filename, String algorithm) {
        byte[] bytes = new byte[8192];
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            InputStream inputStream = new FileInputStream(new File(filename));
            while (true) {
                int read = inputStream.read(bytes);
                if (read == -1) {
                    break;
                }
                digest.update(bytes, 0, read);
            }
            inputStream.close();
            byte[] b = digest.digest();
            StringBuffer md5Str = new StringBuffer("");
            int temp;
            for (int i = 0; i < b.length; i++) {
                temp = b[i];
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get
                // a leading "0", so 10 becomes "0a" and each byte gives two digits.
                if (temp < 0)
                    temp += 256;
                if (temp < 16)
                    md5Str.append("0");
                md5Str.append(Integer.toHexString(temp));
            }
            return md5Str.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned for an unknown algorithm name or an I/O error.
        return null;
    }

}
