/*
 * Carries one ad request from its creation through the channel callbacks. Its fields are public
 * and can change, and they are set once through create. onLoadStart, onCallShow and onComplete
 * advance the step. onClick and onClose only log and leave the step as it is. The step appears
 * only in toString. onLoadStart also reports a statistics event, and for it a missing listener
 * falls back to empty values.
 */
package com.kwai.allin.ad;

import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;

import java.util.Map;

/**
 * One load request as it travels from ADApi to a channel: slot, ad type, caller source, channel,
 * sequence, the caller's listener and its params. Its step follows the ADConstant.AD_STEP_* codes.
 */
public class ADCell {
    private static final String TAG = "ADCell";

    public String slotId;
    public int type;
    public int callFrom;
    public String channel;
    public String seq;
    public OnADListener listener;
    public Map<String, Object> params;
    /**
     * False until justLoad is called, and no method in this class sets it back to false.
     */
    private boolean justLoad;
    /**
     * Starts at AD_STEP_NONE and moves only forward: load start, then show, then show complete.
     */
    private int step = ADConstant.AD_STEP_NONE;

    private ADCell(String slotId, int type, int callFrom, String channel, String seq, OnADListener listener) {
        this.slotId = slotId;
        this.type = type;
        this.callFrom = callFrom;
        this.channel = channel;
        this.seq = seq;
        this.listener = listener;
    }

    /**
     * The only way to build a cell. params stays null until setParams is called.
     */
    public static ADCell create(String slotId, int type, int callFrom, String channel, String seq, OnADListener listener) {
        return new ADCell(slotId, type, callFrom, channel, seq, listener);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Stores the map reference that was passed in, so later changes the caller makes to that map
     * are seen here.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Marks a load that only fills the cache: the channel hands an ADHandler to the listener
     * instead of showing the ad at once.
     */
    public void justLoad() {
        justLoad = true;
    }

    public boolean isJustLoad() {
        return justLoad;
    }

    public String getAdGroup() {
        // A cell without a listener gives the empty string instead of throwing.
        return listener == null ? "" : listener.getAdGroup();
    }

    /**
     * Called by a channel once it has sent the request to its SDK.
     */
    public void onLoadStart(IAD ad) {
        step = ADConstant.AD_STEP_LOAD_START;
        // The reported channel is the ad's SDK channel when an ad is passed in, and the cell's own
        // channel otherwise. Without a listener, position and scene are reported as empty and the
        // start time as 0.
        Statistics.reportLoadStartFromAllinToChannel(ad == null ? channel : ad.getSDKChannel(), slotId, type, callFrom, seq,
                listener == null ? "" : listener.getPosition(), listener == null ? 0 : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene());
    }

    public void onCallShow() {
        step = ADConstant.AD_STEP_SHOW;
        Log.d(TAG, "show " + slotId);
    }

    public void onClick() {
        Log.d(TAG, "click " + slotId);
    }

    public void onComplete(int code, String msg) {
        // Sets the completed step whatever the code is, so a failed completion also counts as
        // complete.
        step = ADConstant.AD_STEP_SHOW_COMPLETE;
        Log.d(TAG, "complete " + slotId + " code:" + code + " msg:" + msg);
    }

    public void onClose() {
        Log.d(TAG, "close " + slotId);
    }

    @Override
    public String toString() {
        // The listener and params are left out of this text, so logging a cell does not print the
        // caller's data.
        return "ADCell{" +
                "slotId='" + slotId + '\'' +
                ", type=" + type +
                ", callFrom=" + callFrom +
                ", channel='" + channel + '\'' +
                ", seq='" + seq + '\'' +
                ", justLoad=" + justLoad +
                ", step=" + step +
                '}';
    }
}
