/* Stand-in for the missing class ViewUtils of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ViewUtils {
    public static int dipToPx(Context a0, float a1) {
        return 0;
    }
    public static int generateViewId() {
        return 0;
    }
}
