/*
 * Holds a version string that any code can read as a static field.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
    /**
     * Not final, so any caller may reassign it at runtime.
     */
    public static String sdkVersion = "MAL_14.2.31,3.0.1";
}
