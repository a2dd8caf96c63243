/* Stand-in for the missing ResourceUtils of the Mintegral ad SDK: another name the project uses for ResourceUtil. */
package com.mintegral.msdk.base.utils;

public class ResourceUtils extends ResourceUtil {
}
