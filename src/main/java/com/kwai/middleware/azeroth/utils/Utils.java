/*
 * Generic null fallback: returns the value unless it is null, and then defaultValue, which may
 * itself be null.
 */
package com.kwai.middleware.azeroth.utils;

import android.support.annotation.Nullable;

public class Utils {
    public static <T> T defaultIfNull(@Nullable T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
