/* Stand-in for the missing interface a of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.c;

import android.view.View;
import org.json.JSONObject;

public interface a {
    JSONObject a(View a0);
    void a(View a0, JSONObject a1, a.a_2 a2, boolean a3);
    public static class a_2 {
        public void a(View a0, a a1, JSONObject a2) {
        }
    }
}
