/*
 * Reports external storage size through StatFs and keeps a device id in a plain file named
 * device_id inside a caller-given folder. saveDeviceId writes the id without a newline, and
 * getDeviceId reads back the first line.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * External storage: its size, and a device id kept in a file there so that it outlives the app's
 * own data.
 */
public class SdcardUtil {

    private static final String TAG = "SdcardUtil";
    private static final String DEVICE_ID_FILE = "device_id";

    /**
     * Free bytes on external storage, or 0 when it is not mounted.
     */
    public static long getResidueDisk() {
        StatFs statFs = getStatFs();
        // Uses long arithmetic throughout. For example, 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000 bytes, which is beyond the int range.
        return statFs == null ? 0 : statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Total bytes of external storage, or 0 when it is not mounted.
     */
    public static long getAllDisk() {
        StatFs statFs = getStatFs();
        return statFs == null ? 0 : statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    /**
     * The id saved in dir by saveDeviceId, or null when there is none or it cannot be read.
     */
    public static String getDeviceId(Context context, String dir) {
        File file = new File(dir, DEVICE_ID_FILE);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            // Only the first line is used, trimmed. An empty file gives null, and a blank first
            // line gives "".
            return line == null ? null : line.trim();
        } catch (Exception e) {
            Log.e(TAG, "read device id " + e);
            return null;
        } finally {
            close(reader);
        }
    }

    public static void saveDeviceId(Context context, String dir, String deviceId) {
        FileWriter writer = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                // The result of mkdirs is ignored. A failure shows up when the FileWriter throws,
                // which is logged.
                folder.mkdirs();
            }
            // FileWriter replaces any existing id instead of appending to it.
            writer = new FileWriter(new File(folder, DEVICE_ID_FILE));
            writer.write(deviceId);
        } catch (Exception e) {
            Log.e(TAG, "save device id " + e);
        } finally {
            close(writer);
        }
    }

    private static StatFs getStatFs() {
        try {
            // Storage that is not mounted yields null here, which both size getters turn into 0.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new StatFs(Environment.getExternalStorageDirectory().getPath());
        } catch (Exception e) {
            return null;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
