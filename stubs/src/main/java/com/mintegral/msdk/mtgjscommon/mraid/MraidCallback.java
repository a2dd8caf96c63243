/* Stand-in for the missing interface MraidCallback of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.mtgjscommon.mraid;

import com.mintegral.msdk.base.entity.CampaignEx;

public interface MraidCallback {
    void open(String a0);
    void close();
    void unload();
    CampaignEx getMraidCampaign();
    void useCustomClose(boolean a0);
    void expand(String a0, boolean a1);
}
