/* Stand-in for the missing SdkLog of the Mintegral ad SDK: another name the project uses for LogUtil. */
package com.mintegral.msdk.base.utils;

public class SdkLog extends LogUtil {
}
