/*
 * Holds one version string in a public static field.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class MtgJsVersion {
    /**
     * Not final, so other code can reassign it at runtime.
     */
    public static String version = "MAL_13.0.01,3.0.1";

}
