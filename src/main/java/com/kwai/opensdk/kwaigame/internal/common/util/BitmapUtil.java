/*
 * Fetches an image over HTTP and decodes it: requestBitmap moves the work to an AsyncTask pool
 * thread, getHtmlByteArray does the blocking download, bytes2Bitmap decodes the bytes, and a
 * Handler returns the result to the main looper. Every failure along the way becomes a null
 * bitmap, not an exception.
 */
package com.kwai.opensdk.kwaigame.internal.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images for the SDK's views (gift icons, account avatars).
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    public interface BitmapListener {
        /**
         * Called on the main thread, with null when the image could not be loaded.
         */
        void handleBitmap(Bitmap bitmap);
    }

    /**
     * Loads the image off the main thread and hands it to the listener on the main thread.
     */
    public static void requestBitmap(final String url, final BitmapListener listener) {
        // Created on the calling thread but bound to the main looper, so the callback runs on the
        // UI thread no matter which thread calls requestBitmap.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Decoding a large image can run out of memory; that error is logged and the
                // listener still gets null. Download errors already become null inside
                // getHtmlByteArray.
                try {
                    bitmap = bytes2Bitmap(getHtmlByteArray(url));
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "requestBitmap " + e.getMessage());
                }
                final Bitmap result = bitmap;
                // With no listener the image is still downloaded and decoded, then dropped.
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.handleBitmap(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking GET of the url's body. Returns null for an empty url, a status other than 200 or an
     * IO error.
     */
    public static byte[] getHtmlByteArray(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10000 ms for the connect and for each read, so a server that stalls ends in an
            // exception and a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the body in 4096-byte chunks until read returns -1; a 10000-byte body takes
            // reads of 4096, 4096 and 1808 bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "getHtmlByteArray " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Null or empty data, or data that is no image, gives null.
     */
    public static Bitmap bytes2Bitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
