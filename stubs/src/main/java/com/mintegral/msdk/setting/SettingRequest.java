/* Stand-in for the missing class SettingRequest of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

import android.content.Context;

public class SettingRequest {
    public void requestUnitSetting(Context a0, Object a1, Object a2, String a3) {
    }
}
