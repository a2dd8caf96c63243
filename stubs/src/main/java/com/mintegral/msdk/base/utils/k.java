/* Stand-in for the missing class k of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.utils;

import android.content.Context;
import com.mintegral.msdk.base.entity.CampaignEx;

public class k {
    public static int b(Context a0, float a1) {
        return 0;
    }
    public static boolean b(Object a0) {
        return false;
    }
    public static boolean a(CampaignEx a0) {
        return false;
    }
    public static int f(Context a0) {
        return 0;
    }
    public static boolean a(Context a0, Object a1) {
        return false;
    }
}
