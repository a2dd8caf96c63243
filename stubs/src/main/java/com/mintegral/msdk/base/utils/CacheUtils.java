/* Stand-in for the missing class CacheUtils of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class CacheUtils {
    public static void init() {
    }
    public static void clear() {
    }
}
