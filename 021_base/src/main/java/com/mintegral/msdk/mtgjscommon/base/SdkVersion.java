/*
 * Exposes one static string holding two comma-separated version labels.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
    /**
     * Not final, so any caller can reassign it.
     */
    public static String version = "MAL_13.0.11,3.0.1";
}
