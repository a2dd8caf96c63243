/* Stand-in for the missing class SdkConfig of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common;

public class SdkConfig {
    public static boolean checkNetwork;
}
