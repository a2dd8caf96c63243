/* Stand-in for the missing class UrlUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class UrlUtil {
    public static class UrlOpener {
        public static boolean canOpen(String a0) {
            return false;
        }
        public static void open(Context a0, String a1, Object a2) {
        }
    }
}
