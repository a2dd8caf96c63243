/* Stand-in for the missing class MintegralContainerView of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.mintegral.msdk.base.entity.CampaignEx;

public class MintegralContainerView extends RelativeLayout {
    public MintegralContainerView(Context a0) {
        super(a0);
    }
    public MintegralContainerView(Context a0, AttributeSet a1) {
        super(a0, a1);
    }
    public void setCampaign(CampaignEx a0) {
    }
    public void setUnitID(String a0) {
    }
    public void setShowingTransparent(boolean a0) {
    }
    public void preLoadData() {
    }
    public void showPlayableView() {
    }
    public void setMintegralClickMiniCardViewTransparent() {
    }
    public void defaultShow() {
    }
    public boolean canBackPress() {
        return false;
    }
    public void onMiniEndcardBackPress() {
    }
    public void onPlayableBackPress() {
    }
    public void onEndcardBackPress() {
    }
    public void release() {
    }
    public H5EndCardView getH5EndCardView() {
        return null;
    }
    public void setCloseDelayTime(Object a0) {
    }
    public void setVideoInteractiveType(Object a0) {
    }
    public void setEndscreenType(Object a0) {
    }
    public void setNotifyListener(Object a0) {
    }
    public void setPlayCloseBtnTm(Object a0) {
    }
    public void setVideoSkipTime(Object a0) {
    }
    public static class H5EndCardView {
        public void onCloseViewClick() {
        }
        public void setCloseVisibleForMraid(int a0) {
        }
    }
}
