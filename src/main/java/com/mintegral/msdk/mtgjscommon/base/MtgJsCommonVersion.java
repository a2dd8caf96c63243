package com.mintegral.msdk.mtgjscommon.base;

/**
 * Holds only a mutable static string; nothing here reads or parses it.
 */
public final class MtgJsCommonVersion {

    /**
     * Two version names joined by a comma.
     */
    public static String version = "MAL_14.0.11,3.0.1";
}
