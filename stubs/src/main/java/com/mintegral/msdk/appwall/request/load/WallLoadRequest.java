/* Stand-in for the missing class WallLoadRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.request.load;

import android.content.Context;

public class WallLoadRequest {
    public WallLoadRequest(Context a0) {
    }
    public void load(String a0, String a1, String a2) {
    }
}
