/*
 * Provides screen density conversion and signature checking, the latter delegated to DataUtil.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class KwaiUtil {

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        // The system resources need no context and reflect the device display's density.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean validateSignature(Context context, String packageName) {
        return DataUtil.validateSignature(context, packageName);
    }
}
