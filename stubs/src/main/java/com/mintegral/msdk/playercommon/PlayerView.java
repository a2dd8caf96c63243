/* Stand-in for the missing class PlayerView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.playercommon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.mintegral.msdk.offerwall.view.MTGOfferWallRewardVideoActivity;

public class PlayerView extends LinearLayout {
    public PlayerView(Context a0) {
        super(a0);
    }
    public PlayerView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void release() {
    }
    public int getCurPosition() {
        return 0;
    }
    public void setOpenAudio(boolean a0) {
    }
    public void playVideo(int a0) {
    }
    public void onPause() {
    }
    public void onResume() {
    }
    public void closeSound() {
    }
    public void openSound() {
    }
    public boolean initVFPData(String a0, Object a1, MTGOfferWallRewardVideoActivity a2) {
        return false;
    }
}
