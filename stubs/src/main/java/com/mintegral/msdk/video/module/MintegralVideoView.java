/* Stand-in for the missing class MintegralVideoView of the Mintegral ad SDK (outside code): only the members this project calls; it plays
   nothing (no player is rebuilt), and on defaultShow() tells its listener the video started (10). */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.iab.omid.library.mintegral.adsession.AdSession;
import com.iab.omid.library.mintegral.adsession.video.VideoEvents;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.listener.impl.DefaultNotifyListener;

public class MintegralVideoView extends RelativeLayout {
    private Object listener;
    public MintegralVideoView(Context a0) {
        super(a0);
    }
    public MintegralVideoView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public boolean isShowingAlertView() {
        return false;
    }
    public void setIsIV(boolean a0) {
    }
    public void setUnitId(String a0) {
    }
    public void setSoundState(int a0) {
    }
    public void setCampaign(CampaignEx a0) {
    }
    public void setPlayURL(String a0) {
    }
    public void setBufferTimeout(int a0) {
    }
    public void setShowingTransparent(boolean a0) {
    }
    public void preLoadData() {
    }
    public void defaultShow() {
        if (listener instanceof DefaultNotifyListener) {
            ((DefaultNotifyListener) listener).onNotify(10, "");
        }
    }
    public void setAdSession(AdSession a0) {
    }
    public void setVideoEvents(VideoEvents a0) {
    }
    public void notifyVideoClose() {
    }
    public boolean isMiniCardShowing() {
        return false;
    }
    public void onBackPress() {
    }
    public void setVideoSkipTime(Object a0) {
    }
    public void setCloseAlert(Object a0) {
    }
    public void setNotifyListener(Object listener) {
        this.listener = listener;
    }
}
