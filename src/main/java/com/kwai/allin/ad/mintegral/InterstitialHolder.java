/*
 * Holds the state of one interstitial ad from this channel: the SDK interstitial handler, slot id,
 * call-from code, extra parameters, listener and load flag. Recording a load result through
 * setLoadSuccess also restarts the parent's expiry clock, which isCacheAdExp compares against.
 */
package com.kwai.allin.ad.mintegral;

import com.kwai.allin.ad.OnADListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;
import java.util.Map;

public class InterstitialHolder extends MintegralHolder {
    private boolean isLoadSuccess;

    private MTGInterstitialHandler mMTGInterstitialHandler;

    private int mCallFrom;
    private String mSlotId = "";
    private Map<String, Object> mParams = new HashMap<>();

    private OnADListener mOnADListener;

    public MTGInterstitialHandler getMTGInterstitialHandler() {
        return mMTGInterstitialHandler;
    }

    public void setMTGInterstitialHandler(MTGInterstitialHandler MTGInterstitialHandler) {
        mMTGInterstitialHandler = MTGInterstitialHandler;
    }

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
        // Unlike the banner holder, null is stored as given, so getParams may then return null.
        mParams = params;
    }

    public OnADListener getOnADListener() {
        return mOnADListener;
    }

    public void setOnADListener(OnADListener onADListener) {
        mOnADListener = onADListener;
    }

    public void updateListener(int callFrom, OnADListener listener) {
        // The call-from code is always overwritten; a null listener keeps the current one.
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
        // The parent call stamps the current time before the flag is stored.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }
}
