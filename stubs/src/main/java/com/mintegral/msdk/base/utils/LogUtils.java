/* Stand-in for the missing LogUtils of the Mintegral ad SDK: another name the project uses for LogUtil. */
package com.mintegral.msdk.base.utils;

public class LogUtils extends LogUtil {
}
