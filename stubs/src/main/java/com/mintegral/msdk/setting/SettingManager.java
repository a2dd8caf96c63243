/* Stand-in for the missing class SettingManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class SettingManager {
    private static SettingManager instance;
    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }
    public static UnitSetting getUnitSetting(String a0, String a1) {
        return null;
    }
    public static AppSetting getDefaultAppSetting() {
        return new AppSetting();
    }
    public static Setting getDefaultSetting() {
        return new Setting();
    }
    public String getAppSettingJson(String a0) {
        return null;
    }
    public static AppSetting getAppSetting(String a0) {
        return null;
    }
    public static Setting getSetting(String a0) {
        return null;
    }
    public UnitSetting getUnitSettingOrDefault(String appId, String unitId) {
        UnitSetting setting = getUnitSetting(appId, unitId);
        return setting != null ? setting : UnitSetting.getDefault(unitId);
    }
}
