/*
 * Keeps one loaded full-screen video ad and its video listener under a slot id. It has a load flag
 * whose setter also restarts the expiry clock in the base class.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwai.allin.ad.OnADVideoListener;

public class HolderVideo extends PangolinHolder {
    private final String slotId;
    private final TTFullScreenVideoAd temp;
    private OnADVideoListener onADListener;
    private boolean isLoadSuccess;

    public HolderVideo(String slotId, TTFullScreenVideoAd temp, OnADVideoListener listener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = listener;
    }

    public OnADVideoListener getOnADListener() {
        return onADListener;
    }

    public TTFullScreenVideoAd getTemp() {
        return temp;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        super.setLoadSuccess(loadSuccess);
        // The base call stamps the current time before the flag is stored.
        isLoadSuccess = loadSuccess;
    }

    /**
     * Updates callFrom every time but ignores a null listener, so an earlier caller's callbacks
     * survive a source-only update.
     */
    public void updateListener(int callFrom, OnADVideoListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            onADListener = listener;
        }
    }
}
