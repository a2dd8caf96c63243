/*
 * Turns a licence request's form parameters into a flat JSON object of string values, and answers
 * null when there is nothing to send or the building fails.
 */
package com.kuaishou.android.security.features.license.util;

import android.text.TextUtils;

import com.kuaishou.android.security.features.license.network.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * The form parameters of a licence request as a JSON object; null when the request has no url or
 * no parameters.
 */
public class RequestJsonBuilder {

    public static JSONObject build(HttpRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl()) || request.getParams() == null
                || request.getParams().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                // A null value is written as "", so every key still appears: {a=null, b=1} gives
                // {"a":"","b":"1"}.
                json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
