/*
 * Holds a GDT UnifiedInterstitialAD with its slot, listener and caller code. The ad is attached
 * through setAD after construction, so getTemp returns null until then. Expiry uses
 * interactionExpTime, 28 minutes unless changeExpTime divides it.
 */
package com.kwai.allin.ad.impl.gdt;

import com.kwai.allin.ad.OnADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class HolderInteraction extends GdtHolder {
    private final String slotId;
    private UnifiedInterstitialAD temp;
    private OnADListener onADListener;
    private boolean isLoadSuccess;

    private int callFrom;

    public HolderInteraction(String slotId, OnADListener onADListener, int callFrom) {
        this.slotId = slotId;
        this.onADListener = onADListener;
        this.callFrom = callFrom;
    }

    public void setAD(UnifiedInterstitialAD temp) {
        this.temp = temp;
    }

    public OnADListener getOnADListener() {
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

    public void setLoadSuccess(boolean success) {
        // The super call restarts the expiry clock whatever the value; then the flag stores it.
        super.setLoadSuccess(success);
        this.isLoadSuccess = success;
    }

    @Override
    public int getCacheExpTime() {
        return interactionExpTime;
    }

    public void updateListener(int callFrom, OnADListener onADListener) {
        // callFrom is always replaced, but a null listener keeps the previous one.
        this.callFrom = callFrom;
        if (onADListener != null) {
            this.onADListener = onADListener;
        }
    }
}
