/* Stand-in for the missing class WallViewCleaner of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.util;

import android.view.View;
import android.widget.RelativeLayout;

public class WallViewCleaner {
    public static void clean(View a0) {
    }
    public static void recycle(RelativeLayout a0) {
    }
}
