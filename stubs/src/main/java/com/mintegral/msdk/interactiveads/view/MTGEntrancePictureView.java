/* Stand-in for the missing class MTGEntrancePictureView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.interactiveads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.mintegral.msdk.base.entity.CampaignEx;

public class MTGEntrancePictureView extends RelativeLayout {
    public MTGEntrancePictureView(Context a0) {
        super(a0);
    }
    public MTGEntrancePictureView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setUnitId(String a0) {
    }
    public void refreshUI(Context a0, String a1, CampaignEx a2) {
    }
}
