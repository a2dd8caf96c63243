/*
 * Cache entry for one Kuaishou draw ad: the ad and slot id are fixed when it is built, while the
 * listener and caller source move to whichever request reuses it. Marking it loaded also restarts
 * the expiry clock in KwaiHolder.
 */
package com.kwai.allin.ad.impl.kwai;

import com.kwad.sdk.api.KsDrawAd;
import com.kwai.allin.ad.OnADListener;

/**
 * One loaded draw ad of a slot; the listener and load flag can change after creation.
 */
public class HolderDraw extends KwaiHolder {
    private final String slotId;
    private final KsDrawAd temp;
    private OnADListener onADListener;
    /**
     * Local flag read by isLoadSuccess; KwaiHolder keeps only the time of the last setLoadSuccess
     * call.
     */
    private boolean loadSuccess;

    public HolderDraw(String slotId, KsDrawAd temp, OnADListener onADListener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = onADListener;
    }

    /**
     * callFrom is always replaced; a null listener leaves the current one in place.
     */
    public void updateListener(int callFrom, OnADListener listener) {
        // callFrom is the protected field of KwaiHolder.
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

    public KsDrawAd getTemp() {
        return temp;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // The base call stamps the current time whether the flag is true or false, so isCacheAdExp
        // counts from this call.
        super.setLoadSuccess(loadSuccess);
        this.loadSuccess = loadSuccess;
    }
}
