/*
 * Caches one loaded draw-style native express ad with its slot id and listener, using the same
 * load-flag and listener-replacement rules as the other holders in this package.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwai.allin.ad.OnADListener;

public class HolderDraw extends PangolinHolder{
    private final String slotId;
    private final TTNativeExpressAd temp;
    private OnADListener onADListener;
    
    private boolean loadSuccess;

    public HolderDraw(String slotId, TTNativeExpressAd temp, OnADListener onADListener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = onADListener;
    }

    /**
     * callFrom is overwritten every time, but a null listener keeps the earlier one, so a caller
     * can update the source without losing callbacks.
     */
    public void updateListener(int callFrom, OnADListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            this.onADListener = listener;
        }
    }

    public String getSlotId() {
        return slotId;
    }

    public OnADListener getOnADListener() {
        return onADListener;
    }

    public TTNativeExpressAd getTemp() {
        return temp;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // The base call refreshes the load timestamp used for cache expiry.
        super.setLoadSuccess(loadSuccess);
        this.loadSuccess = loadSuccess;
    }
}
