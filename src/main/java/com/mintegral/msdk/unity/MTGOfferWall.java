/*
 * Wraps the ad SDK's offer-wall handler for Unity scripts. It creates the handler by reflection
 * and forwards the handler's events to Unity as string messages. The constructor builds a settings
 * map and the handler on the UI thread. loadOfferwall, showOfferwall and queryOfferwallRewards
 * then look up methods on the stored class and invoke them on the stored instance. Each call goes
 * through runOnUiThread, so tasks posted from Unity's thread run in call order and the
 * constructor's task runs before any later load, show or query. If there is no current activity,
 * construction stops early and every method logs and returns.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.mintegral.msdk.out.MTGOfferWallRewardListener;
import com.mintegral.msdk.out.OfferWallListener;
import com.mintegral.msdk.out.OfferWallRewardInfo;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTGOfferWall
{

    private static final String TAG = "MVOfferWall";
    /**
     * Unity's current activity, captured once at construction. When it is null, every public
     * method logs and does nothing.
     */
    private Activity mActivity;


    /** 反射的对象 */
    private Object invoke_offerwall = null;
    /**
     * Both fields stay null until the constructor's UI-thread task gets past reflection. A failed
     * newInstance leaves the class set but the instance null. The guards in show and load then
     * make those calls silent no-ops.
     */
    private Class clazz_offerwall = null;

    /**
     * alertMessage is optional JSON. Its leftButtonTitle, rightButtonTitle and alertContent fields
     * fill the three offerwall_reward_video_* text keys. Unit id, user id and category are passed
     * through unchanged.
     */
    public MTGOfferWall(final String unitId ,final String userId,final String categoryType,final String alertMessage){

        mActivity = MintegralUnityPluginUtils.getActivity();

        if (mActivity == null){
            Log.e("MTGOfferWall"," mActivity is null");
            return;
        }

        final String funitId = unitId;
        final String fuserId = userId;
        final String fcategoryType = categoryType;
        final String falertMessage = alertMessage;
        // The handler is built asynchronously, so it does not exist yet when the constructor
        // returns. Callers must go through the posted methods rather than expect the handler to be
        // ready at once.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These keys go to the handler constructor exactly as written. Only unit, user and
                // category come from the caller; the styling entries are fixed.
                Map<String, Object> offerWallMap = new HashMap<String, Object>();
                offerWallMap.put("unit_id", funitId);
                offerWallMap.put("offerwall_user_id",fuserId);
                offerWallMap.put("catetory",fcategoryType);
                // parseColor yields an ARGB int, so "#ffffff" becomes 0xFFFFFFFF and "#00ff00"
                // becomes 0xFF00FF00.
                offerWallMap.put("offerwall_backgroud_color",Color.parseColor("#ffffff"));
                offerWallMap.put("offerwall_text","MobistaOfferWall");
                offerWallMap.put("offerwall_title_font_color",Color.parseColor("#00ff00"));
                offerWallMap.put("offerwall_font_size",50);
                offerWallMap.put("offerwall_foint_typeface",2);
                offerWallMap.put("open_warn",true);

                try
                {
                    // A null or empty alertMessage selects the built-in texts in the else branch.
                    if (!TextUtils.isEmpty(falertMessage))
                    {
                        // optString returns an empty string for any missing field. A partial
                        // object such as {"alertContent":"x"} still sets all three keys, two of
                        // them to "".
                        JSONObject jsonObject= new JSONObject(falertMessage);
                        offerWallMap.put("offerwall_reward_video_stop_text",jsonObject.optString("leftButtonTitle"));
                        offerWallMap.put("offerwall_reward_video_resume_text",jsonObject.optString("rightButtonTitle"));
                        offerWallMap.put("offerwall_reward_video_wanr_text",jsonObject.optString("alertContent"));
                    }else{
                        offerWallMap.put("offerwall_reward_video_stop_text","关闭");
                        offerWallMap.put("offerwall_reward_video_resume_text","继续看");
                        offerWallMap.put("offerwall_reward_video_wanr_text","不要关闭好么");
                    }
                }catch (JSONException  e){
                    // Malformed JSON throws in the JSONObject constructor before any put. The map
                    // then carries none of the three text keys, and construction of the handler
                    // still goes ahead.
                    e.printStackTrace();
                }

                try {
                    // Any failure here is caught below and only printed, so Unity gets no failure
                    // message. That covers class lookup, the (Context, Map) constructor and
                    // listener registration.
                    clazz_offerwall = Class.forName("com.mintegral.msdk.out.MTGOfferWallHandler");
                    Constructor con = clazz_offerwall.getConstructor(Context.class, Map.class);
                    invoke_offerwall = con.newInstance(mActivity.getApplicationContext(), offerWallMap);

                    Method showMethod = clazz_offerwall.getMethod("setOfferWallListener",OfferWallListener.class);
                    // Each callback relays to a method on the Unity receiver object. Events
                    // without data send an empty string, and failures pass the SDK's error text
                    // through.
                    showMethod.invoke(invoke_offerwall, new OfferWallListener() {
                        @Override
                        public void onOfferWallLoadSuccess()
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallLoaded","");
                        }

                        @Override
                        public void onOfferWallLoadFail(String errorMsg)
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallFailed",errorMsg);
                        }

                        @Override
                        public void onOfferWallOpen()
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallShown","");
                        }

                        @Override
                        public void onOfferWallShowFail(String errorMsg)
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallShownFailed",errorMsg);
                        }

                        @Override
                        public void onOfferWallClose()
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallClosed","");
                        }

                        @Override
                        public void onOfferWallCreditsEarned(String rewardName,int rewardAmount)
                        {
                            // The payload has the same array shape that queryOfferwallRewards
                            // sends. For example, rewardName coins and rewardAmount 50 give
                            // [{"rewardName":"coins","rewardAmount":"50"}].
                            JSONArray jsonArray = new JSONArray();
                            try {
                                JSONObject jsonObjectReward = new JSONObject();
                                jsonObjectReward.put("rewardName", rewardName);
                                // The amount is concatenated into a string, so 50 becomes "50"
                                // rather than a JSON number.
                                jsonObjectReward.put("rewardAmount", rewardAmount + "");
                                jsonArray.put(jsonObjectReward);
                            }catch (JSONException  e){
                                e.printStackTrace();
                            }
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallEarnedImmediately",jsonArray.toString());
                        }

                        @Override
                        public void onOfferWallAdClick()
                        {
                            UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallDidClick","");
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the wall once the handler exists. This task is queued behind the constructor's, so a
     * show issued right after construction still finds the handler if reflection succeeded.
     */
    public void showOfferwall(){
        if (mActivity == null){
            Log.e("MTGOfferWall"," mActivity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // While construction is incomplete or failed, the call is dropped and nothing is
                // sent to Unity.
                if(clazz_offerwall != null&&invoke_offerwall != null){
                    try {
                        Method showMethod = clazz_offerwall.getMethod("show");
                        showMethod.invoke(invoke_offerwall);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Asks the handler for pending rewards. The listener answers later, and only a non-empty
     * result reaches Unity.
     */
    public void queryOfferwallRewards(){
        if (mActivity == null){
            Log.e("MTGOfferWall"," mActivity is null");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Method showMethod = null;
                try {
                    // Any exception from lookup or invocation, including one caused by absent
                    // handler fields, is caught below and only printed.
                    showMethod = clazz_offerwall.getMethod("queryOfferWallRewards", MTGOfferWallRewardListener.class);
                    showMethod.invoke(invoke_offerwall, new MTGOfferWallRewardListener() {
                        public void responseRewardInfo(List<OfferWallRewardInfo> offerWallRewardInfos){
                            // A null or empty list sends no message, so Unity hears nothing when
                            // there are no rewards.
                            if (offerWallRewardInfos !=null && offerWallRewardInfos.size() > 0){
                                JSONArray jsonArray = new JSONArray();
                                try {
                                    for (OfferWallRewardInfo rewardInfo : offerWallRewardInfos){
                                        JSONObject jsonObjectReward = new JSONObject();
                                        jsonObjectReward.put("rewardName",rewardInfo.getRewardName());
                                        // If a put throws partway through, the entries already
                                        // added stay in the array and that partial array is still
                                        // sent.
                                        jsonObjectReward.put("rewardAmount",rewardInfo.getRewardAmount()+"");
                                        jsonArray.put(jsonObjectReward);
                                    }


                                }catch (JSONException  e){
                                    e.printStackTrace();
                                }
                                UnityPlayer.UnitySendMessage(MintegralUnityPluginUtils.unityCallBackClassName,"onOfferWallNotifyCreditsEarnedAfterQuery",jsonArray.toString());
                            }
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Loads the wall's content through the handler's load method. The same null guard as
     * showOfferwall applies.
     */
    public void loadOfferwall(){
        if (mActivity == null){
            Log.e("MTGOfferWall"," mActivity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(clazz_offerwall != null&&invoke_offerwall != null){
                    try {
                        Method preloadMethod = clazz_offerwall.getMethod("load");
                        preloadMethod.invoke(invoke_offerwall);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }
}
