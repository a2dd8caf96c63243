/*
 * Holds one build version string in a public static field.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class BuildInfo {

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String version = "MAL_10.7.11,3.0.1";
}
