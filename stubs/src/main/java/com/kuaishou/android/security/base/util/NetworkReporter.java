/*
 * Stand-in for the security sdk's event reporting service: it logs each event instead of
 * sending it to the sdk's server.
 */
package com.kuaishou.android.security.base.util;

import com.kuaishou.android.security.base.log.Logger;

public class NetworkReporter {

    public static void report(String eventId, String message, boolean realtime, String sdkVersion, boolean sampled) {
        Logger.log("report " + eventId + " " + sdkVersion + " " + message);
    }
}
