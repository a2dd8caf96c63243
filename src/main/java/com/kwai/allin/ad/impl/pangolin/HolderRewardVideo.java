/*
 * Holds a loaded reward video ad and its reward listener under a slot id until it is shown. The
 * listener type differs from the native holders, so reward callbacks reach the caller.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwai.allin.ad.OnADRewardListener;

public class HolderRewardVideo extends PangolinHolder {
    private final String slotId;
    private final TTRewardVideoAd temp;
    private OnADRewardListener onADListener;
    private boolean isLoadSuccess;

    public HolderRewardVideo(String slotId, TTRewardVideoAd temp, OnADRewardListener listener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = listener;
    }

    public OnADRewardListener getOnADListener() {
        return onADListener;
    }

    public TTRewardVideoAd getTemp() {
        return temp;
    }

    public String getSlotId() {
        return slotId;
    }
    /**
     * Replaces callFrom unconditionally; the reward listener only changes when a non-null one is
     * given.
     */
    public void updateListener(int callFrom, OnADRewardListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            onADListener = listener;
        }
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // Refreshes the base load time before storing the flag.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }
}
