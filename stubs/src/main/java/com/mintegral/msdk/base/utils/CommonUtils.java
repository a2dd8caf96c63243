/* Stand-in for the missing CommonUtils of the Mintegral ad SDK: another name the project uses for CommonUtil. */
package com.mintegral.msdk.base.utils;

public class CommonUtils extends CommonUtil {
}
