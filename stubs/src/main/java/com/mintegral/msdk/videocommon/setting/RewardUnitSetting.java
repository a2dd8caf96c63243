/* Stand-in for the missing class RewardUnitSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class RewardUnitSetting {
    public int getVcn() {
        return 0;
    }
    public int getAdNum() {
        return 0;
    }
    public int getTemplateNum() {
        return 0;
    }
    public int getMaxOffset() {
        return 0;
    }
    public int getCloseType() {
        return 0;
    }
    public int getVideoSkipTime() {
        return 0;
    }
    public int getCloseAlert() {
        return 0;
    }
    public int getCloseDelayTime() {
        return 0;
    }
    public int getVideoInteractiveType() {
        return 0;
    }
    public int getEndscreenType() {
        return 0;
    }
    public int getOrientation() {
        return 0;
    }
}
