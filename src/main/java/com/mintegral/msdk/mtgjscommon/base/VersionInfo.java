/*
 * Exposes one shared version string that any code can read or overwrite.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class VersionInfo {
    /**
     * Not final, so any caller can reassign it at runtime.
     */
    public static String sdkVersion = "MAL_14.4.31,3.0.1";
}
