/* Stand-in for the missing class JsonUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import org.json.JSONArray;

public class JsonUtil {
    public static String arrayToString(JSONArray a0) {
        return null;
    }
}
