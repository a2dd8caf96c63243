/* Stand-in for the missing class Constants of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common;

public class Constants {
    public static String REPORT_URL;
}
