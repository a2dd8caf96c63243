/* Stand-in for the missing class p of the Mintegral ad SDK (outside code): looks resources up by name in the app's package. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class p {
    public static int a(Context a0, String a1, String a2) {
        return ResourceUtil.getResId(a0, a1, a2);
    }
}
