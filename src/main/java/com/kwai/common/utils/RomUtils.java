/*
 * Identifies the vendor ROM through vendor-specific system properties, falling back to the build
 * display id for Flyme and others.
 */
package com.kwai.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the vendor ROM from the system properties each ROM sets.
 */
public class RomUtils {

    private static final String KEY_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_VIVO = "ro.vivo.os.version";
    private static final String KEY_OPPO = "ro.build.version.opporom";

    public static boolean isMiui() {
        // A missing or empty property counts as not being this ROM.
        return !TextUtils.isEmpty(SystemUtil.getProperty(KEY_MIUI));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(SystemUtil.getProperty(KEY_EMUI));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(SystemUtil.getProperty(KEY_VIVO));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(SystemUtil.getProperty(KEY_OPPO));
    }

    public static boolean isFlyme() {
        // Flyme is detected from the display id text instead. Lowercasing with Locale.US lets a
        // value such as "Flyme 8.0" match regardless of the device locale.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }

    /**
     * The ROM and its version, such as "MIUI_V12"; the build display id for other ROMs.
     */
    public static String getRom() {
        // The first matching check wins, so a device that sets two of the properties is reported
        // as the earlier ROM in this order.
        if (isMiui()) {
            return "MIUI_" + SystemUtil.getProperty(KEY_MIUI);
        } else if (isEmui()) {
            return "EMUI_" + SystemUtil.getProperty(KEY_EMUI);
        } else if (isVivo()) {
            return "VIVO_" + SystemUtil.getProperty(KEY_VIVO);
        } else if (isOppo()) {
            return "OPPO_" + SystemUtil.getProperty(KEY_OPPO);
        } else if (isFlyme()) {
            return "FLYME_" + Build.DISPLAY;
        }
        // A null display id becomes "", so the result is never null.
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }
}
