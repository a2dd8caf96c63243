/*
 * Queries the package manager about this app and other installed packages. It covers install and
 * signature checks, declared meta-data, version info, and launching another app.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class PackageUtil {

    private static final String TAG = "PackageUtil";

    public static boolean isAppInstalled(Context context, String packageName) {
        return DataUtil.isAppInstalled(context, packageName);
    }

    /**
     * True only when the package is installed and its signing certificate matches.
     */
    public static boolean validateApp(Context context, String packageName) {
        // The short-circuit skips the signature check when the package is not installed.
        return isAppInstalled(context, packageName)
                && DataUtil.validateSignature(context, packageName);
    }

    /**
     * The authorization SDK level the package declares in its meta-data, or 0.
     */
    public static int getKwaiAppSupportAPILevel(Context context, String packageName) {
        int supportApiLevel = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // A missing key, or a value that is not an int, yields the default of 0.
                supportApiLevel = metaData.getInt("authorizationSdkVersionNumber", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "get api level failed, " + e);
        }
        return supportApiLevel;
    }

    /**
     * The version name of this app, or "" when it cannot be read.
     */
    public static String getPackageVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The version code of this app, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * Opens the launcher screen of the package; does nothing when it is not installed.
     */
    public static void startApp(Context context, String packageName) {
        // A null intent means the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.e(TAG, packageName + " not installed");
            return;
        }
        // NEW_TASK is required when the context is not an activity, for example an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Uses this app's own package name with no extra flags. Any failure becomes null,
            // which the callers map to "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Log.e(TAG, "get package info failed, " + e);
            return null;
        }
    }
}
