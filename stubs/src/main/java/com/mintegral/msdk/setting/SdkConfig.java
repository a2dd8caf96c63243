/* Stand-in for the missing class SdkConfig of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

public class SdkConfig {
    public int getWallMode() {
        return 0;
    }
    public int getWallPreload() {
        return 0;
    }
    public int getWallEntryType() {
        return 0;
    }
}
