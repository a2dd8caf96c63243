/*
 * Reads device, process, network and locale facts from Android system services, a sysfs file, JVM
 * system properties and Build fields, each through a static call that needs no set-up. Most
 * readers return "" or 0 instead of throwing when a service or value is missing, so callers can
 * put the results straight into reports. getChineseOperator instead returns null for an unknown
 * carrier. Nothing is cached: every call asks the system again.
 */
package com.kwai.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.model.PWFreeType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

/**
 * Device and system facts read from the framework.
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    /**
     * A system property such as ro.hardware, or "" when it cannot be read.
     */
    public static String getProperty(String key) {
        // android.os.SystemProperties is a hidden framework class, so it is called through
        // JavaCalls by its class-name string; a null result becomes "".
        String value = JavaCalls.callStaticMethodWithoutLog("android.os.SystemProperties", "get", key);
        return value == null ? "" : value;
    }

    public static int getCpuCores() {
        // Counts the cores the VM can use right now, which can be fewer than the physical cores
        // when some are offline.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest frequency of the first core in kHz, or 0 when it cannot be read.
     */
    public static int getCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            // The file holds one number in kHz; "1800000" gives 1800000, that is 1.8 GHz. An empty
            // file makes readLine return null, and text that is not a number fails to parse; both
            // end in the catch and return 0.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        } finally {
            // The value is already returned at this point, so a failure while closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The device's total memory in bytes.
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * The memory this process uses (total PSS) in bytes.
     */
    public static long getProcessMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        // getTotalPss is in KB, so it is scaled by 1024; 51200 KB gives 52428800 bytes.
        // Multiplying by a long keeps large values from overflowing int.
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss() * 1024L;
    }

    public static boolean isWifiProxy(Context context) {
        // The proxy is read from the JVM's http proxy properties rather than from the Wi-Fi
        // configuration.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Host "proxy" with port "8080" gives true; a missing host or port, or port "-1", gives
        // false.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * The first DNS server of the active network, or "".
     */
    public static String getDns(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork exists only from API 23, so older devices return "" before it is
        // called.
        if (cm == null || Build.VERSION.SDK_INT < 23) {
            return "";
        }
        Network network = cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        List<InetAddress> servers = properties.getDnsServers();
        // Only the first server is reported, as text from getHostAddress; a network with no DNS
        // servers gives "".
        return servers.isEmpty() ? "" : servers.get(0).getHostAddress();
    }

    public static String getMacAddress(Context context) {
        try {
            // WifiManager is taken from the application context. Any exception, such as a denied
            // permission, is logged and turned into "".
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            Log.e(TAG, "getMacAddress " + e);
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return ViewUtil.getStatusBarHeight(context);
    }

    /**
     * True when the activity's window hides the status bar.
     */
    public static boolean isFullScreen(Context context) {
        // Only an Activity has a window whose flags can be read, so any other context counts as
        // not full screen.
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * The language tag of the default locale, such as zh-CN.
     */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // With country "US" and language "en" this gives "en-US"; a locale with no country gives
        // only its language, such as "fr".
        return TextUtils.isEmpty(country) ? locale.getLanguage()
                : locale.getLanguage() + "-" + country;
    }

    /**
     * The app's version name; a null context means the SDK's application context.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            context = GlobalData.getContext();
        }
        try {
            // Flags 0 request only the basic package info. A lookup failure lands in the catch and
            // returns "", as does a null versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Log.e(TAG, "getAppVersion " + e);
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The carrier of the SIM from its operator code (MCC 460 + MNC), or null when unknown.
     */
    public static PWFreeType getChineseOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager and a SIM that reports no operator both end up empty and
        // return null.
        String operator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return null;
        }
        // The code must match exactly: "46001" gives CUCC, while any code not listed, such as one
        // from another country, falls to default and returns null.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return PWFreeType.CMCC;
            case "46001":
            case "46006":
            case "46009":
                return PWFreeType.CUCC;
            case "46003":
            case "46005":
            case "46011":
                return PWFreeType.CTCC;
            default:
                return null;
        }
    }
}
