/* Stand-in for the missing class DensityUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context a0, int a1) {
        return 0;
    }
    public static int generateViewId() {
        return 0;
    }
    public static int dip2px(Context a0, float a1) {
        return 0;
    }
    public static int getDefaultTextSize(Context a0) {
        return 0;
    }
}
