/*
 * Stores a loaded interaction native express ad with its slot id and listener for later display,
 * and tracks whether the load succeeded.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwai.allin.ad.OnADListener;

public class HolderInteraction extends PangolinHolder {
    private final String slotId;
    private final TTNativeExpressAd temp;
    private OnADListener onADListener;

    private boolean isLoadSuccess;

    public HolderInteraction(String slotId, TTNativeExpressAd temp, OnADListener listener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = listener;
    }

    public OnADListener getOnADListener() {
        return onADListener;
    }

    public TTNativeExpressAd getTemp() {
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
        // The base call stamps the current time, so isCacheAdExp counts cache age from the latest
        // success report rather than from construction.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }

    public void updateListener(int callFrom, OnADListener listener) {
        // callFrom still changes when the listener is null; only the listener is kept.
        this.callFrom = callFrom;
        if (listener != null) {
            this.onADListener = listener;
        }
    }
}
