/*
 * Reads and writes boolean flags in one private preference file named by SP_NAME, fetching that
 * file from the Context on every call. setBoolean writes with apply, so later reads see the new
 * value at once while the disk write happens in the background.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the SDK's own preference file, apart from the per-channel ones of PreferenceUtil.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "all_in_sdk_config";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
