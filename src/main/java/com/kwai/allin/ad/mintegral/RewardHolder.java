/*
 * Holds the state of one rewarded ad from this channel: its RewardVideoProxy, type, slot id,
 * call-from code, extra parameters, listener and load flag. It also keeps a class-wide map from
 * slot id to a call-from code and reward listener, shared by every RewardHolder.
 */
package com.kwai.allin.ad.mintegral;

import android.util.Pair;

import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;

import java.util.HashMap;
import java.util.Map;

public class RewardHolder extends MintegralHolder {
    private boolean isLoadSuccess;

    /**
     * The SDK handler subclass whose callbacks mark this holder loaded through the cache map it is
     * given.
     */
    private RewardVideoProxy mRewardVideoProxy;
    private int mType;

    private int mCallFrom;
    private String mSlotId = "";
    private Map<String, Object> mParams = new HashMap<>();

    private static Map<String, Pair<Integer, OnADRewardListener>> listeners = new HashMap<>(1);

    private OnADListener mOnADListener;

    /**
     * 调用api
     */
    public int getCallFrom() {
        return mCallFrom;
    }

    public void setCallFrom(int callFrom) {
        mCallFrom = callFrom;
    }

    /**
     * 广告位id
     */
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
        mParams = params;
    }

    public OnADListener getOnADListener() {
        return mOnADListener;
    }

    public void setOnADListener(OnADListener onADListener) {
        mOnADListener = onADListener;
    }

    public void updateListener(int callFrom, OnADListener listener) {
        // The call-from code is overwritten on every call; a null listener is ignored.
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
        // The parent first restarts the expiry clock, for true and false alike.
        super.setLoadSuccess(loadSuccess);
        isLoadSuccess = loadSuccess;
    }

    public void updateOnADRewardListener(String slotId, int callFrom, OnADRewardListener listener) {
        if (listener != null) {
            // One entry per slot id: a later call for the same slot replaces the earlier pair, and
            // a null listener leaves the map unchanged.
            listeners.put(slotId, Pair.create(callFrom, listener));
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public RewardVideoProxy getRewardVideoProxy() {
        return mRewardVideoProxy;
    }

    public void setRewardVideoProxy(RewardVideoProxy rewardVideoProxy) {
        mRewardVideoProxy = rewardVideoProxy;
    }
}
