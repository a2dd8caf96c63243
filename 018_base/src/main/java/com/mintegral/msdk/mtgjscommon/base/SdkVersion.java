/*
 * Exposes one public static string that other code reads or reassigns.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
    /**
     * Not final, so any reassignment changes what every reader sees.
     */
    public static String version = "MAL_10.4.01,3.0.1";

}
