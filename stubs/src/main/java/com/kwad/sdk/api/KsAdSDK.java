/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): only the members this project calls. No ad
 * network is rebuilt: every load serves one placeholder ad for the slot asked, on the main thread.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static Context sContext;
    private static KsLoadManager sLoadManager;

    /**
     * Keeps the application context; loads are possible from here on.
     */
    public static synchronized void init(Context context, SdkConfig config) {
        sContext = context;
        if (sLoadManager == null) {
            sLoadManager = new PlaceholderLoadManager();
        }
    }

    /**
     * Null until init has run.
     */
    public static synchronized KsLoadManager getLoadManager() {
        return sLoadManager;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    public static String getSDKVersion() {
        return "0";
    }
}
