/*
 * Converts a host's Bundle of params into one JSON object string, key by key; the params(Bundle)
 * overloads of Element, Page and Task call it.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the params a host gives as a Bundle into the JSON text the logs carry.
 */
final class BundleParams {
    private BundleParams() {
    }

    /**
     * For example a Bundle with "level" = 3 becomes {"level":3}; null stays null.
     */
    @Nullable
    static String toJson(@Nullable Bundle bundle) {
        // Null gives null rather than "{}", so no params stays apart from empty params; an empty
        // Bundle gives "{}".
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                // a NaN or infinite number has no JSON form and is left out
            }
        }
        return json.toString();
    }
}
