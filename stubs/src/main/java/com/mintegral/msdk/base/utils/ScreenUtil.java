/* Stand-in for the missing class ScreenUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context a0) {
        return 0;
    }
    public static int getScreenHeight(Context a0) {
        return 0;
    }
    public static float getScale(Context a0) {
        return 0;
    }
}
