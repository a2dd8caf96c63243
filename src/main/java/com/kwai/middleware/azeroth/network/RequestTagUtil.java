/*
 * Stores a map of named values as the request's tag, keyed by the private Tags class. setTag
 * builds a new request that carries an extended map, and getTag reads one entry back with a
 * fallback.
 */
package com.kwai.middleware.azeroth.network;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Keeps named values on an okhttp Request, so interceptors can hand timings to whoever reads the
 * response's request.
 */
public class RequestTagUtil {

    private static class Tags extends HashMap<String, Object> {
        /**
         * The constructor copies the earlier map instead of sharing it, so the tags of the
         * original request stay unchanged.
         */
        Tags(Tags source) {
            if (source != null) {
                putAll(source);
            }
        }
    }

    /**
     * Returns a copy of the request that carries the earlier tags plus this one.
     */
    public static Request setTag(Request request, String key, Object value) {
        Tags tags = new Tags(request.tag(Tags.class));
        tags.put(key, value);
        return request.newBuilder().tag(Tags.class, tags).build();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTag(Request request, String key, T defaultValue) {
        Tags tags = request.tag(Tags.class);
        Object value = tags != null ? tags.get(key) : null;
        // The cast is unchecked, so a stored value of a type other than T fails with
        // ClassCastException only where the caller uses the result.
        return value != null ? (T) value : defaultValue;
    }
}
