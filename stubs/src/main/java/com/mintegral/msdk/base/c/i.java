/* Stand-in for the missing class i of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.c;

import android.content.Context;

public class i {
    private static i instance;
    public static i a(Context a0) {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }
}
