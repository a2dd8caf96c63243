/* The reward module's missing controller, written from its callers (MTGRewardVideoActivity, the handler): loads through
   RewardMVVideoAdapter, tells the developer's listener, and shows by starting MTGRewardVideoActivity with the listener it reads. */
package com.mintegral.msdk.reward.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.reward.adapter.CampaignCallback;
import com.mintegral.msdk.reward.adapter.RewardMVVideoAdapter;
import com.mintegral.msdk.reward.callback.RewardListener;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.videocommon.download.VideoDownloadManager;
import com.mintegral.msdk.videocommon.entity.RewardInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoController implements CampaignCallback {
    public static Map<String, RewardListener> listenerMap = new HashMap<>();
    private final Context context;
    private final String placementId;
    private final String unitId;
    private final RewardMVVideoAdapter adapter;
    private RewardVideoListener listener = new RewardVideoListener();
    private int muteState = 2;

    public RewardVideoController(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
        this.adapter = new RewardMVVideoAdapter(context, unitId);
    }

    public void setListener(RewardVideoListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public void load() {
        adapter.load(this);
    }

    public boolean isReady() {
        return adapter.isReady();
    }

    public void clearVideoCache() {
        VideoDownloadManager.getInstance().clear(unitId);
    }

    public void show(String rewardId, String userId) {
        if (!isReady()) {
            listener.onShowFail("no video is ready");
            return;
        }
        listenerMap.put(unitId, new RewardListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClose(boolean complete, RewardInfo reward) {
                clearVideoCache();
                listener.onAdClose(complete, reward.getRewardName(), reward.getRewardAmount());
            }

            @Override
            public void onAdClick(boolean complete, String unitId) {
                listener.onVideoAdClicked(unitId);
                listener.onVideoAdClicked(placementId, unitId);
            }

            @Override
            public void onEndcardShow(String unitId) {
                listener.onEndcardShow(unitId);
                listener.onEndcardShow(placementId, unitId);
            }

            @Override
            public void onShowFail(String message) {
                listener.onShowFail(message);
            }

            @Override
            public void onVideoComplete(String unitId) {
                listener.onVideoComplete(unitId);
                listener.onVideoComplete(placementId, unitId);
            }
        });
        Intent intent = new Intent(context, MTGRewardVideoActivity.class)
                .putExtra(MTGRewardVideoActivity.INTENT_UNITID, unitId)
                .putExtra(MTGRewardVideoActivity.INTENT_USERID, userId)
                .putExtra(MTGRewardVideoActivity.INTENT_REWARD, rewardId)
                .putExtra(MTGRewardVideoActivity.INTENT_MUTE, muteState);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void resetShowState(boolean a0, boolean a1) {
    }

    @Override
    public void onCampaign(CampaignEx campaign) {
        listener.onLoadSuccess(unitId);
        listener.onLoadSuccess(placementId, unitId);
        listener.onVideoLoadSuccess(unitId);
        listener.onVideoLoadSuccess(placementId, unitId);
    }

    @Override
    public void onFailure(String message) {
        listener.onVideoLoadFail(message);
    }

    @Override
    public void onMessage(String message) {
    }
}
