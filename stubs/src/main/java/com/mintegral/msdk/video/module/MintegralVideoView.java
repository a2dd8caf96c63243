/* Stand-in for the missing class MintegralVideoView of the Mintegral ad SDK (outside code): only the members this project calls; it plays
   nothing (no player is rebuilt). On defaultShow() it tells its listener the video started (10); a short while later that it played to
   its end (121) and earned the reward (17), and it shows its close view (android.R.id.closeButton, "Close"), whose tap asks the
   screen to close (16). */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.iab.omid.library.mintegral.adsession.AdSession;
import com.iab.omid.library.mintegral.adsession.video.VideoEvents;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.video.module.listener.impl.DefaultNotifyListener;

public class MintegralVideoView extends RelativeLayout {
    /** How long the stand-in's video lasts. */
    private static final long PLAY_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playedToEnd = new Runnable() {
        @Override
        public void run() {
            notifyListener(121);
            notifyListener(17);
            close.setVisibility(VISIBLE);
        }
    };
    private Object listener;
    private Button close;
    public MintegralVideoView(Context a0) {
        super(a0);
        addClose();
    }
    public MintegralVideoView(Context a0, AttributeSet a1) {
        super(a0, a1);
        addClose();
    }
    private void addClose() {
        close = new Button(getContext());
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setVisibility(GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(16);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_END);
        addView(close, params);
    }
    private void notifyListener(int type) {
        if (listener instanceof DefaultNotifyListener) {
            ((DefaultNotifyListener) listener).onNotify(type, "");
        }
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
        notifyListener(10);
        handler.postDelayed(playedToEnd, PLAY_MS);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(playedToEnd);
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
