/* Stand-in for the missing class f of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.c;

import com.mintegral.msdk.base.entity.CampaignEx;
import java.util.List;

public class f {
    private static f instance;
    public List<CampaignEx> a(int a0, Object a1, String a2) {
        return new java.util.ArrayList<>();
    }
    public void a(Object a0, String a1) {
    }
    public static f a(Object a0) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }
}
