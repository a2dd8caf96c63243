/* Stand-in for the missing class H5JSCommon of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.js.common;

public class H5JSCommon {
    private int muteState;
    public int getOrientation() {
        return 0;
    }
    public int getCloseType() {
        return 0;
    }
    public int getMuteState() {
        return muteState;
    }
    public boolean isShowingTransparent() {
        return false;
    }
    public void setReady(boolean a0) {
    }
    public void release() {
    }
    public void setMute(int a0) {
    }
    public void setUnitId(String a0) {
    }
    public void setUnitSetting(Object a0) {
    }
    public void setListener(Object a0) {
    }
    public void close() {
    }
    public void click(int a0, Object a1) {
    }
    public void setMuteState(int a0) {
        this.muteState = a0;
    }
}
