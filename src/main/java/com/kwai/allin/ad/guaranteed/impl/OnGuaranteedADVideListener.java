/*
 * Adapts an OnADVideoListener to the OnADRewardListener type. Load, show, click, close and
 * completion events are passed on to the wrapped listener, and a reward is dropped. The seq,
 * position and scene accessors read and write the wrapped listener's values. A null wrapped
 * listener is allowed: events and setters then do nothing, and getters return an empty string.
 */
package com.kwai.allin.ad.guaranteed.impl;

import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;

public class OnGuaranteedADVideListener extends OnADRewardListener {

    private OnADVideoListener mOnADVideoListener;

    public OnGuaranteedADVideListener(OnADVideoListener onADVideoListener) {
        mOnADVideoListener = onADVideoListener;
    }

    @Override
    public void onAdReward(String seq, String rewardVerify, int rewardAmount, String reward) {
        //奖励回调不转发给外部监听
    }

    @Override
    public void onAdCompletion(String key, int type, String adUnitID) {
            if (null != mOnADVideoListener) {
                mOnADVideoListener.onAdCompletion(key, type, adUnitID);
            }
    }

    @Override
    public void onAdLoad(String slotId, String adUnitId, int type, String scene, ADHandler adHandler) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.onAdLoad(slotId, adUnitId, type, scene, adHandler);
        }
    }

    @Override
    public void onAdShow(String slotId, String requestId) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.onAdShow(slotId, requestId);
        }
    }

    @Override
    public void onAdClick(String slotId, String requestId) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.onAdClick(slotId, requestId);
        }
    }

    @Override
    public void onAdClose(String slotId, String requestId) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.onAdClose(slotId, requestId);
        }
    }

    @Override
    public String getSeq() {
        // The empty string stands in for a missing listener, so callers never get null from here
        // unless the wrapped listener returns it.
        return mOnADVideoListener != null ? mOnADVideoListener.getSeq() : "";
    }

    @Override
    public void setSeq(String seq) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.setSeq(seq);
        }
    }

    @Override
    public String getPosition() {
        return mOnADVideoListener != null ? mOnADVideoListener.getPosition() : "";
    }

    @Override
    public void setPosition(String position) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.setPosition(position);
        }
    }

    @Override
    public String getScene() {
        return mOnADVideoListener != null ? mOnADVideoListener.getScene() : "";
    }

    @Override
    public void setScene(String scene) {
        if(null!=mOnADVideoListener){
            mOnADVideoListener.setScene(scene);
        }
    }
}
