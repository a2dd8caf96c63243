/* Stand-in for the missing class b of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): builds a view's geometry as JSON. */
package com.iab.omid.library.mintegral.d;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which ints are not
        }
        return json;
    }
}
