/* Stand-in for the missing class JSTemplateBridge of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.bridge;

import com.mintegral.msdk.video.js.common.H5JSCommon;

public class JSTemplateBridge extends H5JSCommon {
    public int getReadyStatus() {
        return 0;
    }
}
