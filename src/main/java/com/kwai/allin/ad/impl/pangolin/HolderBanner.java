/*
 * Holds one loaded native express banner ad with its slot id, screen position and caller listener,
 * so the ad can be kept and shown later. The listener and call source can be swapped through
 * updateListener. setLoadSuccess records the flag and, through the base class, restarts the clock
 * that isCacheAdExp measures.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;

public class HolderBanner extends PangolinHolder {
    private final String slotId;
    private final TTNativeExpressAd tempBanner;
    private final Position position;
    private OnADListener onADListener;
    private boolean isLoadSuccess;

    public HolderBanner(String slotId, TTNativeExpressAd tempBanner, Position position, OnADListener onADListener) {
        this.slotId = slotId;
        this.tempBanner = tempBanner;
        this.position = position;
        this.onADListener = onADListener;
    }
    
    public String getSlotId() {
        return slotId;
    }
    
    public Position getPosition() {
        return position;
    }
    
    public OnADListener getOnADListener() {
        return onADListener;
    }
    
    public TTNativeExpressAd getTempBanner() {
        return tempBanner;
    }
    
    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }
    
    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }

    public void updateListener(int callFrom, OnADListener listener) {
        // callFrom is always replaced, but a null listener keeps the previous one.
        this.callFrom = callFrom;
        if (listener != null) {
            this.onADListener = listener;
        }
    }
}
