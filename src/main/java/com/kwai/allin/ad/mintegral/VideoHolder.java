/*
 * Holds the state of one interstitial video ad from this channel: the SDK interstitial-video
 * handler, slot id, call-from code, extra parameters, a video listener and the load flag.
 * setLoadSuccess also restarts the parent's expiry clock used by isCacheAdExp.
 */
package com.kwai.allin.ad.mintegral;

import com.kwai.allin.ad.OnADVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import java.util.HashMap;
import java.util.Map;

public class VideoHolder extends MintegralHolder {
    private boolean isLoadSuccess;

    private MTGInterstitialVideoHandler mMTGInterstitialVideoHandler;

    private int mCallFrom;
    private String mSlotId = "";
    private Map<String, Object> mParams = new HashMap<>();

    /**
     * Typed as the video listener, unlike the general listener the other holders keep.
     */
    private OnADVideoListener mOnADListener;

    public int getCallFrom() {
        return mCallFrom;
    }

    public void setCallFrom(int callFrom) {
        mCallFrom = callFrom;
    }

    public String getSlotId() {
        return mSlotId;
    }

    public void setSlotId(String slotId) {
        mSlotId = slotId;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(Map<String, Object> params) {
        // Stored as given, null included.
        mParams = params;
    }

    public OnADVideoListener getOnADListener() {
        return mOnADListener;
    }

    public void setOnADListener(OnADVideoListener onADListener) {
        mOnADListener = onADListener;
    }

    public void updateListener(int callFrom, OnADVideoListener listener) {
        // The call-from code is overwritten on every call; a null listener keeps the current one.
        mCallFrom = callFrom;
        if (listener != null) {
            mOnADListener = listener;
        }
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    @Override
    public void setLoadSuccess(boolean loadSuccess) {
        // The parent stamps the current time first, whatever the flag's value.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }

    public MTGInterstitialVideoHandler getMTGInterstitialVideoHandler() {
        return mMTGInterstitialVideoHandler;
    }

    public void setMTGInterstitialVideoHandler(MTGInterstitialVideoHandler MTGInterstitialVideoHandler) {
        mMTGInterstitialVideoHandler = MTGInterstitialVideoHandler;
    }
}
