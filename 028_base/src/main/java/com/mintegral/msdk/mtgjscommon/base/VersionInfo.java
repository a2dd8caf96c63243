/*
 * Holds one public static version string joining two comma-separated version numbers.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class VersionInfo {
    /**
     * Evaluates to "MAL_14.2.51,3.0.1", but is not final, so any code can reassign it.
     */
    public static String version = "MAL_" + "14.2.51" + "," + "3.0.1";
}
