/*
 * Null-safe checks: an activity counts as valid only when non-null and not finishing, and a string
 * only when non-null and non-empty, so whitespace passes.
 */
package com.kwai.common.utils;

import android.app.Activity;

public class NoneUtil {

    public static boolean isValidActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public static boolean isValidString(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        return true;
    }
}
