/* Stand-in for the missing class a of the IAB Open Measurement SDK bundled with the Mintegral ad SDK (outside code): only the members this project calls. */
package com.iab.omid.library.mintegral.adsession;

import android.view.View;

public class a {
    public View c() {
        return null;
    }
}
