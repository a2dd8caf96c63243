/* Stand-in for the missing SdkLogger of the Mintegral ad SDK: another name the project uses for LogUtil. */
package com.mintegral.msdk.base.utils;

public class SdkLogger extends LogUtil {
}
