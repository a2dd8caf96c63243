/*
 * Exposes one public, static, non-final version string, so other code can reassign it.
 */
package com.mintegral.msdk.mtgjscommon.base;

public final class VersionInfo {
    public static String VERSION = "MAL_10.5.11,3.0.1";// 版本信息
}
