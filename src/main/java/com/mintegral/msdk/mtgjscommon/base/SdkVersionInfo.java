/*
 * Holds one public static string that any code can read or reassign, since it is not final.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersionInfo {
    public static String sdkVersion = "MAL_10.5.01,3.0.1";
}
