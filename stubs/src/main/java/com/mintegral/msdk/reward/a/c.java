/* Stand-in for the missing class c of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.reward.a;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.j;
import java.util.List;

public class c {
    public Object d;
    public void a(WindVaneWebView a0, Object a1, int a2, CampaignEx a3, List a4, j a5, String a6, com.mintegral.msdk.videocommon.d.c a7, String a8, Object a9) {
    }
}
