/*
 * Reads the host app's own version name and code from the package manager; any failure, including
 * a null context, yields the empty string or 0 rather than an exception.
 */
package com.kwai.baseapi.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version of the host app, read from the package manager. "" and 0 are returned when the lookup
 * fails.
 */
public class AppUtil {

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // A package with no versionName also gives the empty string.
        return packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "";
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Uses the int versionCode field, which only holds the lower 32 bits of a long version
        // code.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for the basic package info, enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
