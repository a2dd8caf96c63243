/* Stand-in for the missing class UnitSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class UnitSetting {
    public int getOrientation() {
        return 0;
    }
    public int getCloseType() {
        return 0;
    }
    public int getSkipTime() {
        return 0;
    }
    public int getCloseAlert() {
        return 0;
    }
    public String getPlayerSetting() {
        return null;
    }
    public int getCloseDelayTime() {
        return 0;
    }
    public int getPlayCloseButtonTime() {
        return 0;
    }
    public int getVideoInteractiveType() {
        return 0;
    }
    public int getEndscreenType() {
        return 0;
    }
}
