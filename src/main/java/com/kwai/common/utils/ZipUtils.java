/*
 * Writes files and directory trees into a zip archive. zip opens the destination, replacing its
 * contents, and passes a single 4 KB buffer to every doZip call. doZip recurses into directories
 * and builds each entry name from the parent path joined with File.separator. Only regular files
 * become entries, so a directory with no files adds nothing to the archive. zip logs failures and
 * returns false instead of throwing.
 */
package com.kwai.common.utils;

import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    // 压缩buff 4kb
    public static final int ZIP_BUFFER_SIZE = 4 * 1024;

    /**
     * 将给定的单个文件或文件夹写入压缩流
     */
    public static void doZip(ZipOutputStream zos, File targetFile, String relateDirPath, byte[] buffer)
            throws IOException {
        if (zos == null || targetFile == null) {
            throw new IOException("I/O Object got NullPointerException");
        }

        if (!targetFile.exists()) {
            throw new FileNotFoundException(
                    "Target File is missing");
        }

        // Top-level items use their bare name, and nested items are prefixed: a directory "logs"
        // holding "a.txt" yields the entry "logs/a.txt".
        String zipEntryName = TextUtils.isEmpty(relateDirPath) ? targetFile.getName() : (relateDirPath
                + File.separator + targetFile.getName());
        if (targetFile.isFile()) {
            //为文件生成压缩条目
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(targetFile));
                zos.putNextEntry(new ZipEntry(zipEntryName));
                int readLen = 0;
                // Copies in chunks of buffer.length until read returns -1; the entry stays open
                // until the next putNextEntry or the final closeEntry and close.
                while (-1 != (readLen = bis.read(buffer, 0, buffer.length))) {
                    zos.write(buffer, 0, readLen);
                }
                bis.close();
            } catch (IOException e) {
                Flog.e("ziputils", e.getMessage());
                if (bis != null) {
                    bis.close();
                }
                throw e;
            }
        } else if (targetFile.isDirectory()) {
            for (File file : targetFile.listFiles()) {
                // Each child gets this directory's entry name as its prefix.
                doZip(zos, file, zipEntryName, buffer);
            }
        }
    }

    /**
     * 对给定的单个文件或者文件夹进行压缩
     */
    public static boolean zip(File[] srcFiles, File destFile) {
        // Null or empty input returns false before the destination file is opened.
        if (srcFiles == null || srcFiles.length < 1 || destFile == null) {
            return false;
        }

        ZipOutputStream zos = null;
        try {
            byte[] buffer = new byte[ZIP_BUFFER_SIZE];
            zos = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(destFile, false)));
            for (File curFile : srcFiles) {
                doZip(zos, curFile, null, buffer);
            }
            zos.flush();
            zos.closeEntry();

            return true;
        } catch (IOException e) {
            Flog.e("zip utils", e.getMessage());
            return false;
        } finally {
            // The finally block closes the stream on success and on failure; errors from close are
            // ignored.
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception e) {
                }
            }
        }
    }

}
