/* Stand-in for the missing class RequestUrls of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common;

public class RequestUrls {
    public static String loadUrl;
}
