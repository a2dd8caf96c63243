/* Stand-in for the missing class PermissionUtil of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class PermissionUtil {
    private static PermissionUtil instance;
    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }
    public static PermissionUtil initSdk() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }
    public static SdkConfig getConfig(String a0) {
        return null;
    }
    public static SdkConfig getDefaultConfig() {
        return new SdkConfig();
    }
    public boolean checkPermission(String a0) {
        return false;
    }
    public boolean checkPermission(String a0, int a1, Object a2) {
        return false;
    }
    public boolean hasPermission(String a0) {
        return false;
    }
}
