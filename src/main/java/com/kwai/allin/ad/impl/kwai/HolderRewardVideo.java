/*
 * Cache entry for one Kuaishou reward video: the ad and slot id are fixed, the listener and caller
 * source follow the latest request through updateListener, and scene and skipThird hold per-show
 * settings the caller sets before playing. setLoadSuccess records the flag and restarts
 * KwaiHolder's expiry clock.
 */
package com.kwai.allin.ad.impl.kwai;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwai.allin.ad.OnADRewardListener;

/**
 * One loaded reward video of a slot, with its listener and the play settings that the show
 * params "scene" and "skip_video" give.
 */
public class HolderRewardVideo extends KwaiHolder {
    private final String slotId;
    private final KsRewardVideoAd temp;
    private OnADRewardListener onADListener;
    private boolean isLoadSuccess;
    /**
     * null until setScene; nothing in this class clears it, so a value set for one show stays for
     * the next unless set again.
     */
    private String scene;
    /**
     * false until setSikpThird; read back through getSkipThird.
     */
    private boolean skipThird;

    public HolderRewardVideo(String slotId, KsRewardVideoAd temp, OnADRewardListener listener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = listener;
    }

    public OnADRewardListener getOnADListener() {
        return onADListener;
    }

    public KsRewardVideoAd getTemp() {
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
        // The base call stamps the load time used by isCacheAdExp, whatever the flag's value.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public boolean getSkipThird() {
        return skipThird;
    }

    /**
     * The only writer of skipThird; getSkipThird returns what was set last.
     */
    public void setSikpThird(boolean skipThird) {
        this.skipThird = skipThird;
    }

    /**
     * callFrom is always replaced; a null listener leaves the current one in place.
     */
    public void updateListener(int callFrom, OnADRewardListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            onADListener = listener;
        }
    }
}
