/*
 * Wraps one GDT RewardVideoAD and forwards its SDK callbacks to the current listener pair of
 * callFrom and OnADRewardListener. The constructor builds the SDK ad with an inline listener that
 * also updates the shared holder map and the ADLoadStrategy loading list. A later request for the
 * same slot swaps the pair through updateOnADRewardListener. The ad's close clears the pair. A
 * load ends in either onVideoCached (success, code 0) or onError (failure, code 101). Either way
 * the slot leaves the loading list. Only an error removes the slot's holder from the map.
 */
package com.kwai.allin.ad.impl.gdt;

import android.content.Context;
import android.util.Pair;

import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Wraps one GDT reward video and routes its callbacks to the listener registered last for the
 * slot (see updateOnADRewardListener). The load strategy is keyed with type 3, as in GdtAd.
 */
public class RewardVideoAdProxy {
    private static final String CHANNEL = "gdt";

    /**
     * Created once in the constructor; callers reach it through getAD.
     */
    private final RewardVideoAD rewardVideoAD;
    private final String slotId;
    /**
     * first is the callFrom and second the listener. Cleared when the ad closes.
     */
    private Pair<Integer, OnADRewardListener> listener;

    /**
     * The ad counts as loaded once its video is cached: the holder in rewardMap is marked and the
     * listener gets code 0 with the handler. A load error drops the holder.
     */
    public RewardVideoAdProxy(Context context, final IAD iad, String appId, final String slotId, OnADRewardListener adListener,
                              final int type, final int callFrom, final ADHandler handler, final Map<String, HolderRewardVideo> rewardMap) {
        this.slotId = slotId;
        // Stored as a pair so the callFrom sent with every callback always matches the listener
        // that asked for it.
        this.listener = Pair.create(callFrom, adListener);
        this.rewardVideoAD = new RewardVideoAD(context, appId, slotId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Nothing is reported yet; the listener hears of a successful load only in
                // onVideoCached.
                Log.d(CHANNEL, "reward:onADLoad wait for video cache");
            }

            @Override
            public void onVideoCached() {
                Log.d(CHANNEL, "reward:onVideoCached");
                // Releases the slot's loading mark under type 3 before notifying, the same key
                // onError clears.
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, 3);
                // A missing holder only skips the flag; the listener is still told of success.
                HolderRewardVideo holder = rewardMap.get(slotId);
                if (holder != null) {
                    holder.setLoadSuccess(true);
                }
                // Copied to a local because updateOnADRewardListener or onADClose may replace or
                // null the field between the check and the use; every callback below does the
                // same.
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    OnADRewardListener l = pair.second;
                    // Code 0 with the text success and the handler mark a good load; the error
                    // path sends 101 and no handler.
                    l.onAdDidLoad(type, pair.first, CHANNEL, slotId, 0, "success", handler);
                    // Two reports follow for one load, first channel to Allin, then Allin to game,
                    // both with the listener's seq, position, start time and scene.
                    Statistics.reportResultFromChannelToAllin(CHANNEL, slotId, type, pair.first, l.getSeq(), l.getPosition(),
                            l.getStartTimestamp(), l.getScene());
                    Statistics.reportResultFromAllinToGame(CHANNEL, slotId, type, pair.first, false, l.getSeq(), l.getPosition(),
                            l.getStartTimestamp(), l.getScene());
                }
            }

            @Override
            public void onADShow() {
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    pair.second.onAdDidShow(type, pair.first, CHANNEL, slotId);
                }
            }

            @Override
            public void onADExpose() {
                Log.d(CHANNEL, "reward:onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    // Unlike the other callbacks, the reward callback is sent without the ad type;
                    // the SDK's reward map is not passed on.
                    pair.second.onAdDidReward(pair.first, CHANNEL, slotId, 0, "success");
                }
            }

            @Override
            public void onADClick() {
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    pair.second.onAdDidClick(type, pair.first, CHANNEL, slotId);
                }
            }

            @Override
            public void onVideoComplete() {
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    // Note the argument order: slotId comes first here, before type and callFrom.
                    pair.second.onAdDidCompletion(slotId, type, pair.first, CHANNEL, 0, "success");
                }
            }

            @Override
            public void onADClose() {
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    pair.second.onAdDidClose(type, pair.first, CHANNEL, slotId);
                }
                // Cleared after the close is delivered, so any later callback of this ad reaches
                // nobody and getListener returns null.
                listener = null;
            }

            @Override
            public void onError(AdError adError) {
                // A null AdError still yields a message, the text onError.
                String msg = adError == null ? "onError" : adError.getErrorMsg();
                Log.d(CHANNEL, "reward:onError " + msg);
                Pair<Integer, OnADRewardListener> pair = listener;
                if (pair != null && pair.second != null) {
                    OnADRewardListener l = pair.second;
                    // Failure code 101 and a null handler; unlike success, no Allin-to-game report
                    // is sent here.
                    l.onAdDidLoad(type, pair.first, CHANNEL, slotId, 101, msg, null);
                    Statistics.reportFailureFromChannelToAllin(CHANNEL, slotId, type, pair.first, l.getSeq(), l.getPosition(),
                            l.getStartTimestamp(), l.getScene());
                }
                // Dropping the holder means the next load for this slot starts from scratch
                // instead of finding a failed entry.
                rewardMap.remove(slotId);
                // On error the loading mark is released after the listener is told, the reverse of
                // the success order.
                ADLoadStrategy.getInstance().removeLoadingSlotId(iad, slotId, 3);
            }
        });
    }

    public RewardVideoAD getAD() {
        return rewardVideoAD;
    }

    /**
     * A null listener is ignored, so the one registered before keeps the callbacks.
     */
    public void updateOnADRewardListener(String slotId, int callFrom, OnADRewardListener adListener) {
        // The pair is replaced only when the listener is non-null and the slot id matches; a call
        // for another slot leaves it unchanged.
        if (adListener != null && this.slotId.equals(slotId)) {
            listener = Pair.create(callFrom, adListener);
        }
    }

    /**
     * Returns null after the ad closes.
     */
    public Pair<Integer, OnADRewardListener> getListener() {
        return listener;
    }
}
