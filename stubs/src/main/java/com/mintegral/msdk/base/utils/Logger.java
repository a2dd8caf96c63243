/* Stand-in for the missing Logger of the Mintegral ad SDK: another name the project uses for LogUtil. */
package com.mintegral.msdk.base.utils;

public class Logger extends LogUtil {
}
