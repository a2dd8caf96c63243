/*
 * Re-exports the SDK version name and the bundled ad SDK version strings from BuildConfig.
 */
package com.kwai.allin.ad;

public class Constant {
    public static final String VERSION = BuildConfig.VERSION_NAME;
    public static final String VERSION_KWAI = BuildConfig.VERSION_KWAI;
    public static final String VERSION_GDT = BuildConfig.VERSION_GDT;
    public static final String VERSION_BT = BuildConfig.VERSION_BT;
}
