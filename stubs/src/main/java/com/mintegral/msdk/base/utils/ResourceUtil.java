/* Stand-in for the missing class ResourceUtil of the Mintegral ad SDK (outside code): looks resources up by name in the app's package. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getResId(Object a0, String a1, String a2) {
        Context context = (Context) a0;
        return context.getResources().getIdentifier(a1, a2, context.getPackageName());
    }
    public static int getResourceId(Object a0, String a1, String a2) {
        return getResId(a0, a1, a2);
    }
}
