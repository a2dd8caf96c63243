/*
 * Cache entry for one Kuaishou full-screen video: the ad and slot id are fixed, the listener and
 * caller source follow the latest request through updateListener, and scene and skipThird hold
 * per-show settings set before playing. setLoadSuccess records the flag and restarts KwaiHolder's
 * expiry clock.
 */
package com.kwai.allin.ad.impl.kwai;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwai.allin.ad.OnADVideoListener;

/**
 * One loaded full-screen video of a slot, with its listener and the play settings that the show
 * params "scene" and "skip_video" give.
 */
public class HolderVideo extends KwaiHolder {
    private final String slotId;
    private final KsFullScreenVideoAd temp;
    private OnADVideoListener onADListener;
    private boolean isLoadSuccess;
    /**
     * null until setScene; it is never cleared here, so it carries over between shows unless set
     * again.
     */
    private String scene;
    /**
     * false until setSikpThird; read back through getSkipThird.
     */
    private boolean skipThird;

    public HolderVideo(String slotId, KsFullScreenVideoAd temp, OnADVideoListener listener) {
        this.slotId = slotId;
        this.temp = temp;
        this.onADListener = listener;
    }

    public OnADVideoListener getOnADListener() {
        return onADListener;
    }

    public KsFullScreenVideoAd getTemp() {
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
    public void updateListener(int callFrom, OnADVideoListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            onADListener = listener;
        }
    }
}
