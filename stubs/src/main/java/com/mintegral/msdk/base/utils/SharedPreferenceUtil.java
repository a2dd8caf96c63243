/* Stand-in for the missing class SharedPreferenceUtil of the Mintegral ad SDK (outside code): keeps values in the app's shared preferences. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class SharedPreferenceUtil {
    private static final String FILE = "mintegral";

    public static Long get(Context a0, String a1, Long a2) {
        return a0.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(a1, a2);
    }
    public static void put(Context a0, String a1, Long a2) {
        a0.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(a1, a2).apply();
    }
}
