/*
 * Keeps one loaded feed native express ad with its slot id, an optional position and a listener,
 * so it can be reused for a later show. The position can be changed after creation.
 */
package com.kwai.allin.ad.impl.pangolin;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Position;

public class HolderFeed extends PangolinHolder {
    private final String slotId;
    private final TTNativeExpressAd temp;
    private OnADListener onADListener;
    private Position position;

    private boolean loadSuccess;

    public HolderFeed(String slotId, TTNativeExpressAd temp, Position position, OnADListener onADListener) {
        this.slotId = slotId;
        this.temp = temp;
        this.position = position;
        this.onADListener = onADListener;
    }
    
    /**
     * Only callFrom changes when the listener is null; the stored listener stays in place.
     */
    public void updateListener(int callFrom, OnADListener listener) {
        this.callFrom = callFrom;
        if (null != listener) {
            this.onADListener = listener;
        }
    }
    
    public Position getPosition() {
        // A null position yields a new default Position on every call, so edits to the returned
        // object are not kept; use setPosition to store one.
        return position == null ? new Position() : position;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setPosition(Position position) {
        this.position = position;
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
        // The super call is what resets the expiry clock read by isCacheAdExp.
        super.setLoadSuccess(loadSuccess);
        this.loadSuccess = loadSuccess;
    }
}
