/* Stand-in for the missing class IntentUtils of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class IntentUtils {
    public static class Opener {
        public static boolean isDeepLink(String a0) {
            return false;
        }
        public static boolean open(Context a0, String a1) {
            return false;
        }
    }
}
