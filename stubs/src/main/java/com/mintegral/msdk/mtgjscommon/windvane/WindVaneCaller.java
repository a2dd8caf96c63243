/* Stand-in for the missing class WindVaneCaller of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.webkit.WebView;

public class WindVaneCaller {
    private static WindVaneCaller instance;
    public static WindVaneCaller getInstance() {
        if (instance == null) {
            instance = new WindVaneCaller();
        }
        return instance;
    }
    public static void fireEvent(WebView a0, String a1, String a2) {
    }
}
