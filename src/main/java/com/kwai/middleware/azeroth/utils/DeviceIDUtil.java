/*
 * Builds a prefixed device id from SystemUtils.getAndroidId. That method returns "" on failure, so
 * the empty branch covers errors as well as a missing id.
 */
package com.kwai.middleware.azeroth.utils;

import android.content.Context;

public class DeviceIDUtil {
    /**
     * "ANDROID_" followed by the android id, or "" when the device has none.
     */
    public static String getDeviceId(Context context) {
        String androidId = SystemUtils.getAndroidId(context);
        return TextUtils.isEmpty(androidId) ? "" : "ANDROID_" + androidId;
    }
}
