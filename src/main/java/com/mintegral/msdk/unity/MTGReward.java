/*
 * Bridges a reward-video handler from the ad SDK to Unity. The constructor creates the handler for
 * one unit id on the UI thread and registers a listener that relays each event to the Unity
 * receiver object as a string message. Load, show and clean post their work to the UI thread and
 * skip it while the handler is still null, so they depend on the constructor's task having run
 * first. isReady instead reads the handler directly on the caller's thread. Without a current
 * activity, every method logs and returns.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频className
 */

public class MTGReward
{
    private static final String TAG = "MTGReward";

    private MTGRewardVideoHandler mTGRewardVideoHandler;
    /**
     * Field initializers run before the constructor body, so this lookup happens first. The
     * activity is then fixed for the lifetime of this instance.
     */
    private Activity mActivity = MintegralUnityPluginUtils.getActivity();

    public MTGReward(String unitId){
        if (mActivity == null){
            Log.e("MTGReward"," mActivity is null");
            return;
        }

        final String funitId = unitId;
        // This is a static SDK flag, so setting it affects the whole process, not just this
        // instance. It is set again on every construction, before the handler is created.
        MIntegralConstans.IS_DOWANLOAD_FINSH_PLAY = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is assigned on the UI thread. Until this runs, isReady returns false
                // and the posted methods skip their work.
                mTGRewardVideoHandler = new MTGRewardVideoHandler(mActivity,funitId);
                mTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onLoadSuccess(String unitId)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoLoadSuccess",unitId);
                    }

                    @Override
                    public void onVideoLoadSuccess(String unitid)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoLoaded",unitid);
                    }

                    @Override
                    public void onVideoLoadFail(String errorMsg)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoFailed",errorMsg);
                    }

                    @Override
                    public void onShowFail(String errorMsg)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoShownFailed",errorMsg);
                    }

                    @Override
                    public void onAdShow()
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoShown","");
                    }

                    @Override
                    public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout)
                    {
                        // The close payload merges the reward with completion. For example, a
                        // fully watched video rewarding 5 Coins gives
                        // {"rewardName":"Coins","rewardAmount":"5.0","converted":"1"}.
                        JSONObject jsonObjectReward = new JSONObject();
                        try {
                            jsonObjectReward.put("rewardName",RewardName);
                            // Concatenating a float gives decimal notation, so 5f is sent as
                            // "5.0".
                            jsonObjectReward.put("rewardAmount",RewardAmout+"");
                            if (isCompleteView)
                            {
                                jsonObjectReward.put("converted","1");
                            }
                            else
                            {
                                jsonObjectReward.put("converted","0");
                            }
                        } catch (JSONException e) {
                            // If a put fails, the object is still sent with whatever fields were
                            // set before the failure.
                            e.printStackTrace();
                        }

                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoClosed",jsonObjectReward.toString());
                    }

                    @Override
                    public void onVideoAdClicked(String unitId)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoClicked",unitId);
                    }

                    @Override
                    public void onEndcardShow(String unitId)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoEndCardShowSuccess",unitId);
                    }

                    @Override
                    public void onVideoComplete(String unitId)
                    {
                        UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onRewardedVideoPlayCompleted",unitId);
                    }
                });

            }
        });
    }

    /**
     * Passes rewardId and userId unchanged to the handler's show. The call does nothing if the
     * handler was never created.
     */
    public void showRewardView(final String rewardId,final String userId){
        if (mActivity == null){
            Log.e("MTGReward"," mActivity is null");
            return;
        }
        final String frewardId = rewardId;
        final String fuserId = userId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTGRewardVideoHandler != null)
                {
                    mTGRewardVideoHandler.show(frewardId,fuserId);
                }
            }
        });

    }

    /**
     * Starts loading the video for the unit given at construction. The result arrives through the
     * listener callbacks, not a return value.
     */
    public void loadRewardView(){
        if (mActivity == null){
            Log.e("MTGReward"," mActivity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTGRewardVideoHandler != null)
                {
                    mTGRewardVideoHandler.load();
                }
            }
        });

    }

    /**
     * Clears the handler's video cache on the UI thread. The same null guard applies as for load
     * and show.
     */
    public void cleanRewardView(){
        if (mActivity == null){
            Log.e("MTGReward"," mActivity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTGRewardVideoHandler != null)
                {
                    mTGRewardVideoHandler.clearVideoCache();
                }
            }
        });

    }

    /**
     * Runs on the caller's thread without posting. It returns false until the constructor's
     * UI-thread task has created the handler.
     */
    public boolean isReady(){
        if (mTGRewardVideoHandler != null)
        {
            return mTGRewardVideoHandler.isReady();
        }
        return false;
    }



}
