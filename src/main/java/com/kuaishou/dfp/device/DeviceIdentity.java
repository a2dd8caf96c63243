/*
 * Returns the platform as the fixed text ANDROID and the api level as the decimal text of SDK_INT,
 * for example "30".
 */
package com.kuaishou.dfp.device;

import android.os.Build;

/**
 * The platform and its api level as the collectors report them.
 */
class DeviceIdentity {

    static String getVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    static String getPlatform() {
        return "ANDROID";
    }
}
