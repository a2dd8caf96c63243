/* Stand-in for the missing class DefaultNotifyListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module.listener.impl;

public class DefaultNotifyListener {
    public void onEvent(int a0, Object a1) {
    }
    public void onNotify(int a0, Object a1) {
    }
}
