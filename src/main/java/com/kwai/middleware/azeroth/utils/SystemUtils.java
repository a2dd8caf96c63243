/*
 * Gathers device facts from Android services and files: Android id, memory, CPU cores and load,
 * volume, brightness and storage sizes. Most readers catch failures or check for a missing service
 * and return 0 or "" instead. The StatFs readers let exceptions through. readAdjustedCpuUsage
 * blocks the calling thread for about 100 ms, so a caller on the main thread stalls for that long.
 */
package com.kwai.middleware.azeroth.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.io.File;
import java.io.RandomAccessFile;

public class SystemUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            // A null setting becomes "", which DeviceIDUtil treats as no id.
            return TextUtils.emptyIfNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static long getTotalMemoryBytes(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        // Here 0 means the ActivityManager was unavailable, not that the device has no memory.
        return info != null ? info.totalMem : 0;
    }

    public static long getAvailableMemBytes(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info != null ? info.availMem : 0;
    }

    /**
     * Fills a fresh MemoryInfo on every call, so total and available memory come from separate
     * queries.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Busy share of the CPUs in percent, from two readings of /proc/stat 100 ms apart; 0 when
     * the file cannot be read, as on recent Android versions.
     */
    public static double readAdjustedCpuUsage() {
        try {
            long[] first = readCpuTimes();
            // The CPU counters are cumulative since boot, so only the difference between two
            // readings shows the recent load.
            Thread.sleep(100);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            // Example: total rising by 400 jiffies while idle rises by 300 gives (400 - 300) * 100
            // / 400 = 25 percent. No change in total yields 0 instead of a division by zero.
            return total <= 0 ? 0 : (total - idle) * 100.0 / total;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The total and the idle jiffies of the "cpu" line.
     */
    private static long[] readCpuTimes() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile("/proc/stat", "r")) {
            // The first line of /proc/stat is the aggregate "cpu" line. Splitting on whitespace
            // puts the label at index 0, so the counters start at index 1.
            String[] parts = file.readLine().trim().split("\\s+");
            long total = 0;
            // The sum of every counter on the line is the total time.
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // idle and iowait
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        }
    }

    /**
     * Music volume as a share of its maximum, from 0 to 1.
     */
    public static float getCurrentVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return 0;
        }
        int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero maximum would divide by zero, so 0 is returned. Example: volume 5 of a maximum of
        // 15 gives about 0.33.
        return max <= 0 ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / max;
    }

    /**
     * Screen brightness from 0 to 255.
     */
    public static int getScreenBrightness(Context context) {
        try {
            // The setting lookup can throw SettingNotFoundException; that and any other failure
            // yield 0.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getRomTotalSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Size of the data partition in bytes: block count times block size. The long accessors
        // avoid int overflow on large volumes.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getRomAvailableSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, which can be fewer than the free blocks.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Bytes used by the file, or by all files under the directory; 0 for null or a missing file.
     */
    public static long getDirectoryTotalSpace(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot list, so such a directory adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses into subdirectories; directory entries themselves add no size, only the
                // files inside them do.
                size += getDirectoryTotalSpace(child);
            }
        }
        return size;
    }
}
