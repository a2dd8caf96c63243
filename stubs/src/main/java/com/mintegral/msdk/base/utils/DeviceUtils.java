/* Stand-in for the missing DeviceUtils of the Mintegral ad SDK: another name the project uses for DeviceUtil. */
package com.mintegral.msdk.base.utils;

public class DeviceUtils extends DeviceUtil {
}
