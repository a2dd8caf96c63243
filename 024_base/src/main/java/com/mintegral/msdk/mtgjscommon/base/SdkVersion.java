/*
 * Exposes one static string holding two comma-separated version labels.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class SdkVersion {
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String version = "MAL_10.7.01,3.0.1";
}
