/*
 * Cache entry for one Kuaishou feed ad: the ad, slot id and Position are fixed when it is built.
 * The listener and caller source follow the latest request through updateListener. The rendered
 * view is attached later with setAdView. Marking it loaded stamps the time that KwaiHolder's
 * expiry check counts from.
 */
package com.kwai.allin.ad.impl.kwai;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;

/**
 * One loaded feed ad of a slot, with its listener and Position. The view is set once the ad has
 * been added to a screen.
 */
public class HolderFeed extends KwaiHolder {
    private final String slotId;
    private final KsFeedAd temp;
    /**
     * Final, so a reused holder keeps the Position of the request that built it even when a later
     * request brings its own.
     */
    private final Position position;
    private OnADListener onADListener;
    private boolean loadSuccess;
    /**
     * null until setAdView; holders never added to a screen keep it null.
     */
    private View adView;

    public HolderFeed(String slotId, KsFeedAd temp, Position position, OnADListener onADListener) {
        this.slotId = slotId;
        this.temp = temp;
        this.position = position;
        this.onADListener = onADListener;
    }

    /**
     * callFrom is always replaced; a null listener leaves the current one in place.
     */
    public void updateListener(int callFrom, OnADListener listener) {
        this.callFrom = callFrom;
        // A null listener is ignored, so callbacks keep going to the one already set.
        if (null != listener) {
            this.onADListener = listener;
        }
    }

    public String getSlotId() {
        return slotId;
    }

    public KsFeedAd getTemp() {
        return temp;
    }

    public Position getPosition() {
        return position;
    }

    public OnADListener getOnADListener() {
        return onADListener;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // The base call restarts the expiry clock on every call, even with false, before the local
        // flag changes.
        super.setLoadSuccess(loadSuccess);
        this.loadSuccess = loadSuccess;
    }
}
