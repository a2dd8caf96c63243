/* Stand-in for the missing class CommonMD5 of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

public class CommonMD5 {
    public static String getMD5(String a0) {
        return null;
    }
}
