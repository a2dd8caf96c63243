/* Stand-in for the missing class Tracker of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.common.track;

import android.content.Context;

public class Tracker {
    public Tracker(Context a0) {
    }
}
