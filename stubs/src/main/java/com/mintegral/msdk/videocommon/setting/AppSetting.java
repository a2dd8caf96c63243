/* Stand-in for the missing class AppSetting of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.setting;

public class AppSetting {
    public int getBufferTimeout() {
        return 0;
    }
}
