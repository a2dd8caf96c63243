/* Stand-in for the missing class SharedPreferenceUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class SharedPreferenceUtil {
    public static Long get(Context a0, String a1, Long a2) {
        return null;
    }
    public static void put(Context a0, String a1, Long a2) {
    }
}
