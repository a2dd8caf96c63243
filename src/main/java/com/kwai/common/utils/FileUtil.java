/*
 * Copies a local video into the shared Movies collection. On API 29 and above it inserts a
 * MediaStore entry and streams into it. Below that it writes into the public Movies folder and
 * asks the media scanner to index the new file. Every failure is logged and reported as false.
 */
package com.kwai.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Copies the video into the device's movie album so that the gallery shows it. False when the
     * file is missing or the copy fails.
     */
    public static boolean saveVideoToAlbum(Context context, File file) {
        if (context == null || file == null || !file.isFile()) {
            return false;
        }
        try {
            // On API 29 and above, RELATIVE_PATH places the entry in Movies without writing any
            // storage path.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                // The MIME type is always video/mp4, whatever the file actually holds.
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri means the resolver created no entry, so there is nothing to write
                // into.
                if (uri == null) {
                    return false;
                }
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                // copy closes both streams once it is done.
                copy(new FileInputStream(file), out);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                // The target keeps the source's name. An existing file of that name is
                // overwritten, because FileOutputStream truncates it.
                File target = new File(dir, file.getName());
                copy(new FileInputStream(file), new FileOutputStream(target));
                // Without this broadcast the gallery would not show the new file until the next
                // media scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveVideoToAlbum " + e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            // Copies in 8 KB chunks, so the whole video is never held in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Runs even when the copy fails, so the file handles are released either way.
            in.close();
            out.close();
        }
    }
}
