/*
 * Wraps the channel's rewarded-video handler so that its SDK callbacks reach the game's reward
 * listener and the ad statistics. A static map, shared by every proxy, holds the call-from code
 * and listener for each slot id. The full constructor and updateOnADRewardListener write to this
 * map, each callback reads it when it fires, and a close removes the slot's entry. A video-load
 * success marks the matching RewardHolder in the given cache map as loaded, which restarts its
 * expiry clock, while a show failure drops that holder from the map. Load success, load failure
 * and show failure each clear the slot's loading mark in ADLoadStrategy.
 */
package com.kwai.allin.ad.mintegral;

import android.content.Context;
import android.util.Pair;

import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoProxy extends MTGRewardVideoHandler {

    /**
     * Keyed by slot id; a new registration for the same slot replaces the old pair.
     */
    private static Map<String, Pair<Integer, OnADRewardListener>> listeners = new HashMap<>(1);

    /**
     * Set only by the full constructor; getListener uses it.
     */
    private String slotId;


    /**
     * This form registers no callbacks and leaves slotId null, so getListener then looks up the
     * null key.
     */
    public RewardVideoProxy(String adUnitId, String userId) {
        super(adUnitId, userId);
    }

    public RewardVideoProxy(Context context, String unitId, String userId, IAD iad, String slotId, OnADRewardListener listener, int type, int callFrom, ADHandler adHandler, Map<String, RewardHolder> cacheADS) {
        super(context, unitId, userId);
        this.playVideoMute(2);
        this.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onLoadSuccess(String placementId, String adUnitId) {
                // The ad itself has loaded; listeners are told only once its video is cached, in
                // onVideoLoadSuccess.
                Log.d("RewardVideoProxy", "onLoadSuccess wait for video cache");
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String adUnitId) {
                // Reading the map here, rather than the constructor arguments, means that a
                // listener set later through updateOnADRewardListener receives the result.
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);

                Log.d("RewardVideoProxy", "onVideoLoadSuccess");
                if (pair != null && pair.second != null) {
                    OnADRewardListener finalListener = pair.second;
                    int finalCallFrom = pair.first;
                    //缓存视频用
                    RewardHolder holder = cacheADS.get(slotId);
                    if (holder != null) {
                        // Marks the cached holder loaded, which also resets the time its expiry is
                        // measured from.
                        holder.setLoadSuccess(true);
                    }
                    // Reports code 0 together with the ad handler, using the call-from code stored
                    // with the listener.
                    pair.second.onAdDidLoad(type, finalCallFrom, "mintegral", slotId, 0, "cache success", adHandler);
                    Statistics.reportResultFromChannelToAllin("mintegral", slotId, type, finalCallFrom, finalListener == null ? "" : finalListener.getSeq(), finalListener == null ? "" : finalListener.getPosition(), finalListener == null ? 0 : finalListener.getStartTimestamp(), finalListener == null ? "" : finalListener.getScene());
                    Statistics.reportResultFromAllinToGame("mintegral", slotId, type, finalCallFrom, false, finalListener == null ? "" : finalListener.getSeq(), finalListener == null ? "" : finalListener.getPosition(), finalListener == null ? 0 : finalListener.getStartTimestamp(), finalListener == null ? "" : finalListener.getScene());

                }

                // Runs whether or not a listener was found, so the slot is no longer treated as
                // loading.
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, 3);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.d("RewardVideoProxy", "onVideoLoadFail");
                //video cache failed
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    // Reports code 101 with the SDK message and no handler, passing the
                    // constructor's call-from code.
                    pair.second.onAdDidLoad(type, callFrom, "mintegral", RewardVideoProxy.this.slotId, 101, errorMsg, null);
                }
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, 3);
            }

            @Override
            public void onShowFail(String errorMsg) {
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    OnADRewardListener finalListener = pair.second;
                    int finalCallFrom = pair.first;
                    // A show failure reaches the listener as a load result with code 101 and is
                    // then logged as a channel failure.
                    pair.second.onAdDidLoad(type, callFrom, "mintegral", slotId, 101, errorMsg, null);
                    Statistics.reportFailureFromChannelToAllin("mintegral", slotId, type, finalCallFrom, finalListener == null ? "" : finalListener.getSeq(), finalListener == null ? "" : finalListener.getPosition(), finalListener == null ? 0 : finalListener.getStartTimestamp(), finalListener == null ? "" : finalListener.getScene());
                }

                //播放失败需要清除缓存
                cacheADS.remove(slotId);
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, 3);

            }

            @Override
            public void onAdShow() {
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    pair.second.onAdDidShow(type, callFrom, "mintegral", slotId);
                }
            }

            @Override
            public void onAdClose(boolean reward, String rewardName, float rewardAmount) {
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    OnADRewardListener listener = pair.second;
                    //未获得奖励时关闭需要调用onAdClose回调
                    if (reward) {
                        listener.onAdDidReward(callFrom, "mintegral", slotId, 0, "success");
                    } else {
                        listener.onAdClose("mintegral", slotId);
                    }

                    // Sent after either the reward call or the plain close call. The entry is then
                    // removed, so later callbacks for this slot reach no listener until one is
                    // registered again.
                    listener.onAdDidClose(type, callFrom, "mintegral", slotId);
                    RewardVideoProxy.listeners.remove(slotId);
                }
            }

            @Override
            public void onVideoAdClicked(String placementId, String adUnitId) {
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    pair.second.onAdDidClick(type, callFrom, "mintegral", slotId);
                }
            }

            @Override
            public void onVideoComplete(String placementId, String adUnitId) {
                Pair<Integer, OnADRewardListener> pair = RewardVideoProxy.listeners.get(slotId);
                if (pair != null && pair.second != null) {
                    OnADRewardListener listener = pair.second;
                    // Completion carries code 0 and "success"; the reward call itself is made only
                    // in onAdClose.
                    listener.onAdDidCompletion(slotId, type, callFrom, "mintegral", 0, "success");
                }

            }

            @Override
            public void onEndcardShow(String placementId, String adUnitId) {

            }
        });

        // Registered after the SDK listener is attached; the callbacks look the pair up by slot id
        // when they fire.
        listeners.put(slotId, Pair.create(callFrom, listener));
        this.slotId = slotId;
    }

    public void updateOnADRewardListener(String slotId, int callFrom, OnADRewardListener listener) {
        if (listener != null) {
            // Follows the same replacement rule as the constructor; a null listener is ignored.
            listeners.put(slotId, Pair.create(callFrom, listener));
        }
    }

    public Pair<Integer, OnADRewardListener> getListener() {
        return RewardVideoProxy.listeners.get(slotId);
    }

}
