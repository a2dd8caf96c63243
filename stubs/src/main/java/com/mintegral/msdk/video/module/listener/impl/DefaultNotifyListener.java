/* Stand-in for the missing class DefaultNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

import com.mintegral.msdk.video.js.common.H5JSCommon;

public class DefaultNotifyListener {
    public void onEvent(int a0, Object a1) {
    }
    public H5JSCommon getJSCommon() {
        return null;
    }
    public void onNotify(int a0, Object a1) {
    }
}
