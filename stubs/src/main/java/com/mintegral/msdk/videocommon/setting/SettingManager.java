/* Stand-in for the missing class SettingManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class SettingManager {
    private static SettingManager instance;
    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }
    public UnitSetting getUnitSetting(String a0, String a1) {
        return null;
    }
    public UnitSetting getDefaultUnitSetting(String a0, String a1, boolean a2) {
        return new UnitSetting();
    }
    public AppSetting getAppSetting() {
        return null;
    }
    public void loadDefaultAppSetting() {
    }
}
