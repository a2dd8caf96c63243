/* Stand-in for the missing class RewardSettingManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class RewardSettingManager {
    private static RewardSettingManager instance;
    public static RewardSettingManager getInstance() {
        if (instance == null) {
            instance = new RewardSettingManager();
        }
        return instance;
    }
    public static RewardUnitSetting getUnitSetting(String a0, String a1) {
        return null;
    }
    public static RewardUnitSetting getDefaultUnitSetting() {
        return new RewardUnitSetting();
    }
    public static RewardSetting getRewardSetting() {
        return null;
    }
    public void createDefaultRewardSetting() {
    }
}
