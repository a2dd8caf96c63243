/* Stand-in for the missing StringUtils of the Mintegral ad SDK: another name the project uses for StringUtil. */
package com.mintegral.msdk.base.utils;

public class StringUtils extends StringUtil {
}
