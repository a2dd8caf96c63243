/*
 * Static helpers around one shared preferences file named KEY_SP_ALL_AD, plus package lookups, app
 * launching and an Android-id-based device id. Only saveSP, getSP, getPackageName and
 * getPackageVersion check for a null context. The other helpers dereference the context directly.
 * Package name and version are cached in static fields after the first successful lookup.
 */
package com.kwai.allin.ad.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class AppUtil {

    public static final String KEY_AD_DRIFT = "KEY_AD_DRIFT_%s";
    public static final String KEY_ACTIVE_TIME = "KEY_ACTIVE_TIME";
    public static final String KEY_CHANNEL_CONFIG = "KEY_CHANNEL_CONFIG";
    public static final String KEY_LOCAL_AD = "KEY_LOCAL_AD_%s";

    private static final String KEY_SP_ALL_AD = "KEY_SP_ALL_AD";

    /**
     * Writes synchronously with commit and returns its result. A null context returns false
     * without writing.
     */
    public static boolean saveSP(Context context, String key, String content) {
        return context == null ? false : context.getSharedPreferences(KEY_SP_ALL_AD, 0).edit().putString(key, content).commit();
    }

    /**
     * Returns "" for a missing key or a null context, so callers test the result with
     * TextUtils.isEmpty rather than against null.
     */
    public static String getSP(Context context, String key) {
        return context == null ? "" : context.getSharedPreferences(KEY_SP_ALL_AD, 0).getString(key, "");
    }


    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getAppIconRes(Context context) {
        return context.getApplicationContext().getApplicationInfo().icon;
    }

    public static int getAppLabelRes(Context context) {
        return context.getApplicationContext().getApplicationInfo().labelRes;
    }

    /**
     * apply updates memory immediately and writes to disk asynchronously, so no result is
     * returned.
     */
    public static void saveSPApply(Context context, String key, String content) {
        context.getSharedPreferences(KEY_SP_ALL_AD, 0).edit().putString(key, content).apply();
    }

    public static void saveSPApply(Context context, String key, int value) {
        context.getSharedPreferences(KEY_SP_ALL_AD, 0).edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0.
     */
    public static int getSPValue(Context context, String key) {
        return context.getSharedPreferences(KEY_SP_ALL_AD, 0).getInt(key, 0);
    }

    public static long getSPValueAsLong(Context context, String key) {
        return context.getSharedPreferences(KEY_SP_ALL_AD, 0).getLong(key, 0);
    }

    public static void saveSPApply(Context context, String key, long value) {
        context.getSharedPreferences(KEY_SP_ALL_AD, 0).edit().putLong(key, value).apply();
    }


    /**
     * True only when the package manager finds the package. NameNotFoundException leaves info
     * null, so the result is false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return false;

        PackageInfo info = null;
        try {
            info = context.getPackageManager()
                    .getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null ? true : false;

    }

    /**
     * Does nothing when the package has no launch intent.
     */
    public static void launchApp(Context context, String pkg) {
        PackageManager pm;
        if ((pm = context.getPackageManager()) != null) {
            Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }


    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";


    /**
     * Accepts exactly 16 hexadecimal characters.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");

    /**
     * Returns the plain string code + "_" + msg: code 102 with msg "err" gives "102_err".
     */
    public static String getErrorMsgAsJSON(int code, String msg) {
        return code + "_" + msg;
    }

    private static String packageName;

    /**
     * The first non-empty name is cached for later calls. Before that, a null context returns
     * null.
     */
    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName) && context != null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }


    /**
     * Slot 0 holds versionName and slot 1 holds versionCode as text. The same array object is
     * returned to every caller, and the lookup repeats while either slot is empty.
     */
    private static String[] version = new String[2];

    public static String[] getPackageVersion(Context context) {
        if ((TextUtils.isEmpty(version[0]) || TextUtils.isEmpty(version[1])) && context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version[0] = packageInfo.versionName;
                version[1] = packageInfo.versionCode + "";
            } catch (Exception e) {
                Log.e("DataUtil", e.getMessage());
            }
        }
        return version;
    }


    /**
     * Both branches apply the same test: a non-empty id that matches the 16-hex pattern.
     */
    private static boolean isLegalAndroidId(String androidId, boolean needCheckDigit) {
        if (needCheckDigit) {
            return !TextUtils.isEmpty(androidId)
                    && ANDROID_ID_PATTERN.matcher(androidId).find();
        }
        return !TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find();
    }

    /**
     * Returns "ANDROID_" followed by the id, or null when the id fails the pattern check.
     */
    public static String getAndroidIdAsDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(androidId, true)) {
            return "ANDROID_" + androidId;
        }
        return null;
    }
}
