/*
 * Listener for reward video playback and interaction events, several of them keyed by unit id,
 * plus a readiness check callers can query.
 */
package com.mintegral.msdk.reward.adapter;

public interface RewardVideoListener {
    void onStart();

    void onFailure(String message);

    void onFinish(boolean completed, String message);

    void onVideoResult(boolean success, com.mintegral.msdk.videocommon.data.VideoData data);

    void onClick(String unitId);

    void onVideoComplete(String unitId);

    void onEndCardShow(String unitId);

    boolean isReady();
}
