/* Stand-in for the missing class p of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class p {
    public static int a(Context a0, String a1, String a2) {
        return 0;
    }
}
