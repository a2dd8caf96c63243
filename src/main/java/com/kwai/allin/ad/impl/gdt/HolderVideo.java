/*
 * Cache entry for one GDT full-screen video slot: it is built with the slot id, listener and
 * caller source, gets its ad through setAD, and records whether loading worked. Expiry comes from
 * the inherited GdtHolder logic, with getCacheExpTime choosing the interaction timeout.
 * updateListener lets a later request for the same slot take over the callbacks.
 */
package com.kwai.allin.ad.impl.gdt;

import com.kwai.allin.ad.OnADVideoListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Holds a GDT full-screen video, loaded through UnifiedInterstitialAD, with its video listener.
 * It expires after interactionExpTime minutes.
 */
public class HolderVideo extends GdtHolder {
    private final String slotId;
    /**
     * null until setAD is called.
     */
    private UnifiedInterstitialAD temp;
    private OnADVideoListener onADListener;
    private boolean isLoadSuccess;

    /**
     * Replaced on every updateListener call, unlike the listener.
     */
    private int callFrom;

    /**
     * The ad is attached later through setAD, so getTemp returns null until then.
     */
    public HolderVideo(String slotId, OnADVideoListener onADListener, int callFrom) {
        this.slotId = slotId;
        this.onADListener = onADListener;
        this.callFrom = callFrom;
    }

    public void setAD(UnifiedInterstitialAD temp) {
        this.temp = temp;
    }

    public OnADVideoListener getOnVideoADListener() {
        return onADListener;
    }

    public UnifiedInterstitialAD getTemp() {
        return temp;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public int getCallFrom() {
        return callFrom;
    }

    /**
     * Calls the base first, so GdtHolder's own bookkeeping runs, then keeps a local copy that
     * isLoadSuccess reads.
     */
    public void setLoadSuccess(boolean success) {
        super.setLoadSuccess(success);
        this.isLoadSuccess = success;
    }

    @Override
    public int getCacheExpTime() {
        // interactionExpTime is inherited from GdtHolder; this holder uses it as its expiry value.
        return interactionExpTime;
    }

    public void updateListener(int callFrom, OnADVideoListener onADListener) {
        // callFrom is always replaced. A null listener keeps the previous one.
        this.callFrom = callFrom;
        if (onADListener != null) {
            this.onADListener = onADListener;
        }
    }
}
