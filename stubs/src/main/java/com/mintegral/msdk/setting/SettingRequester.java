/* Stand-in for the missing class SettingRequester of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.setting;

import android.content.Context;

public class SettingRequester {
    public void request(Context a0, Object a1, Object a2, String a3) {
    }
    public void requestSettings(Context a0, String a1, String a2, Object a3) {
    }
}
