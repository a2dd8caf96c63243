/* Stand-in for the missing class SystemUiUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.view.View;

public class SystemUiUtil {
    public static void hideSystemUi(View a0) {
    }
}
