/*
 * Static readers of device facts for the collectors. They draw on Build fields, system properties
 * through HashUtils.getProperty, files under /proc and /sys, partition sizes and the presence of
 * su binaries. Every reader returns a String, and a missing or unreadable value becomes "" rather
 * than an exception. The serial is read from Build only after AgreementManager reports agreement.
 */
package com.kuaishou.dfp.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.kuaishou.dfp.core.HashUtils;
import com.kuaishou.dfp.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Build, property and /proc facts for the collectors. Items whose meaning the sdk does not state
 * are reported with the "not collected" marker KWE_NC.
 */
class BuildInfo {

    private static final String NOT_COLLECTED = "KWE_NC";
    /**
     * Six fixed paths, so getRootNum returns a count from "0" to "6".
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};
    /**
     * Checked in this order, and the first non-empty property wins, so a device that sets two
     * reports only the earlier one.
     */
    private static final String[] SKIN_PROPERTIES = {"ro.build.version.emui", "ro.miui.ui.version.name",
            "ro.build.version.opporom", "ro.vivo.os.version", "ro.build.version.magic", "ro.rom.version"};

    static String getVendor() {
        return Build.MANUFACTURER;
    }

    static String getModelName() {
        return Build.MODEL;
    }

    static String getRomFingerprint() {
        return Build.FINGERPRINT;
    }

    static String getHardwarePlatform() {
        return Build.HARDWARE;
    }

    static String getPlatform() {
        return HashUtils.getProperty("ro.board.platform", "");
    }

    static String getUuidAndDevice() {
        // For example, device "x" and product "y" give "[x,y]".
        return "[" + Build.DEVICE + "," + Build.PRODUCT + "]";
    }

    static String getMagicName() {
        return HashUtils.getProperty("ro.build.version.magic", "");
    }

    static String getProxyArch() {
        String arch = System.getProperty("os.arch");
        return arch == null ? "" : arch;
    }

    static String getCpuNumber() {
        return Integer.toString(Runtime.getRuntime().availableProcessors());
    }

    static String getCpuMhz() {
        // The file holds kHz, and integer division by 1000 gives MHz: "2841600" becomes "2841". A
        // missing file or a non-number gives "".
        String khz = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            return TextUtils.isEmpty(khz) ? "" : Long.toString(Long.parseLong(khz.trim()) / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or the build's hardware name.
     */
    static String getCpuInfo() {
        String hardware = cpuInfoField("Hardware");
        return TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;
    }

    static String getCpuFeature() {
        // Linux lists ARM CPU features under "Features" and x86 ones under "flags"; "flags" is
        // tried only when "Features" is empty.
        String features = cpuInfoField("Features");
        return TextUtils.isEmpty(features) ? cpuInfoField("flags") : features;
    }

    static String getSkinInfo() {
        for (String property : SKIN_PROPERTIES) {
            String value = HashUtils.getProperty(property, "");
            if (!TextUtils.isEmpty(value)) {
                // The result has the form "property:value", so it names which property matched.
                return property + ":" + value;
            }
        }
        return "";
    }

    /**
     * Total bytes of the system and data partitions.
     */
    static String getRomTotal() {
        try {
            StatFs system = new StatFs(Environment.getRootDirectory().getPath());
            StatFs data = new StatFs(Environment.getDataDirectory().getPath());
            // Sum of both partitions. Any failure gives "" instead of a partial number.
            return Long.toString(system.getTotalBytes() + data.getTotalBytes());
        } catch (Throwable e) {
            Logger.printTrace(e);
            return "";
        }
    }

    static String getMobileSn() {
        // Passes no engine serial, so the result always comes from the Build path and needs
        // agreement.
        return resolveSerial(AgreementManager.getInstance().getAppContext(), "");
    }

    /**
     * The serial the engine read when it looks real, else the one Build reports.
     */
    static String resolveSerial(Context context, String nativeSerial) {
        // A value that is empty, starts with the KWE marker prefix or equals "unknown" (any case)
        // is treated as unusable.
        if (!TextUtils.isEmpty(nativeSerial) && !nativeSerial.startsWith("KWE")
                && !Build.UNKNOWN.equalsIgnoreCase(nativeSerial)) {
            return nativeSerial;
        }
        try {
            // Without agreement, returns "" without touching Build.
            if (!AgreementManager.getInstance().isAgreed()) {
                return "";
            }
            // From API 26, Build.getSerial throws SecurityException without phone-state
            // permission, and the catch then falls back to the ro.serialno property.
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (Throwable e) {
            return HashUtils.getProperty("ro.serialno", "");
        }
    }

    /**
     * How many of the usual su binaries are present.
     */
    static String getRootNum() {
        int count = 0;
        for (String path : SU_PATHS) {
            // Only existence is checked.
            if (new File(path).exists()) {
                count++;
            }
        }
        return Integer.toString(count);
    }

    /**
     * "1" when this app's data folder is not the usual one of its package, else "0".
     */
    static String getDataDirFlag() {
        Context context = AgreementManager.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        String dataDir = context.getApplicationInfo().dataDir;
        // For example, package "com.a" with dataDir "/data/user/0/com.a" gives "0". A null
        // dataDir, or one ending in anything else, gives "1". Without a context the result is "".
        return dataDir != null && dataDir.endsWith("/" + context.getPackageName()) ? "0" : "1";
    }

    static String getDecisionCode() {
        return NOT_COLLECTED;
    }

    static String getThemeId() {
        return NOT_COLLECTED;
    }

    static String getK2Value(Context context) {
        return NOT_COLLECTED;
    }

    static String getK26Value() {
        return NOT_COLLECTED;
    }

    static String getK33Value() {
        return NOT_COLLECTED;
    }

    static String getK67Value(Context context) {
        return NOT_COLLECTED;
    }

    static String getK69Value(Context context) {
        return NOT_COLLECTED;
    }

    static String getK72Value(Context context) {
        return NOT_COLLECTED;
    }

    static String getK78Value(Context context) {
        return NOT_COLLECTED;
    }

    static String getK88Value(Context context) {
        return NOT_COLLECTED;
    }

    private static String cpuInfoField(String name) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Compares the trimmed text before the first colon, so "Hardware\t: X" matches
                // "Hardware". Only the first matching line is returned.
                if (colon > 0 && line.substring(0, colon).trim().equals(name)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // The reader is closed on every path, including the early return.
            close(reader);
        }
        return "";
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Throwable e) {
            // Any read error gives "" without printing a trace, unlike cpuInfoField.
            return "";
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
