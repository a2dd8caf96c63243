/*
 * Reads an Android system property by key and falls back to defaultValue whenever the
 * SystemProperties call throws.
 */
package com.kuaishou.dfp.core;

import android.os.SystemProperties;

public class HashUtils {

    public static String getProperty(String key, String defaultValue) {
        String v = defaultValue;
        try {
            v = SystemProperties.get(key, defaultValue);
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
        return v;
    }
}
