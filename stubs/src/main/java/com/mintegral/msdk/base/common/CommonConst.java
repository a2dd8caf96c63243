/* Stand-in for the missing class CommonConst of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common;

public class CommonConst {
    public static String KEY_DEVICE_INFO;
    public static String REPORT_URL;
    public static String REQUEST_URL;
}
