/* Stand-in for the missing class b of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall.c.a;

import com.mintegral.msdk.base.entity.CampaignUnit;
import java.util.List;

public class b {
    public void a(List<com.mintegral.msdk.base.b.e.c.b> a0, CampaignUnit a1) {
    }
    public void a(int a0, String a1) {
    }
}
