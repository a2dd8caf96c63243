/*
 * Pretty-prints JSON text with four-space indentation, returning the input unchanged when it is
 * not JSON.
 */
package com.kwai.allin.ad;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json工具类
 */

public class JsonUtil {

    /**
     * Only text starting with { or [ is parsed, so leading whitespace skips formatting. A parse
     * error, or a null source whose NullPointerException is caught, returns source as given.
     */
    public static String formatDataFromJson(String source) {
        try {
            if (source.startsWith("{")) {
                JSONObject obj = new JSONObject(source);
                return obj.toString(4);
            }
            if (source.startsWith("[")) {
                JSONArray obj = new JSONArray(source);
                return obj.toString(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

}
