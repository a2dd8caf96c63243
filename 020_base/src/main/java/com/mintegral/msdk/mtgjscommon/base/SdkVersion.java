/*
 * Holds one public static SDK version string readable from anywhere.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
    /**
     * Not final, so any code may reassign it at runtime.
     */
    public static String version = "MAL_10.6.11,3.0.1";
}
