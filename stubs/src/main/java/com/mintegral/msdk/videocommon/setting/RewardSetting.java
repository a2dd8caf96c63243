/* Stand-in for the missing class RewardSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class RewardSetting {
    public int getBufferTimeout() {
        return 0;
    }
    public long getCacheTimeout() {
        return 0;
    }
}
