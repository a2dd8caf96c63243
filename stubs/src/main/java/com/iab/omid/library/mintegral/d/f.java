/* Stand-in for the missing class f of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): view checks. */
package com.iab.omid.library.mintegral.d;

import android.view.View;

public class f {
    /** Whether the view is attached and shown on screen. */
    public static boolean c(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }

    /** The view's stacking order. */
    public static float a(View view) {
        return view.getZ();
    }
}
