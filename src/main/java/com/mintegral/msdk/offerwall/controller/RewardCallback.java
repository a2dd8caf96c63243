/*
 * Handles the reply to one reward request sent by requestReward. A failure is only counted. On
 * success, each entry's reward is added to the controller's rewardInfos, and a RewardClickThread
 * is started for the entry's campaign id. Both paths end in onRewardResponse, which delivers the
 * rewards once every request in the batch has answered.
 */
package com.mintegral.msdk.offerwall.controller;

import com.mintegral.msdk.base.common.net.handler.ResponseHandler;
import com.mintegral.msdk.out.OfferWallRewardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

final class RewardCallback extends ResponseHandler
 {
   final OfferWallController controller;

   RewardCallback(OfferWallController paramOfferWallController)
   {
     this.controller = paramOfferWallController;
   }

   public final void onFailed(int paramInt) {
     this.controller.onRewardResponse();
   }

   public final void onSuccess(Object paramObject)
   {
     JSONArray localJSONArray = (JSONArray)paramObject;
     try {
       // Only a non-empty array adds rewards; every answer, a null or empty array or a parse
       // exception included, counts as completed below.
       if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
         for (int i = 0; i < localJSONArray.length(); i++) {
           JSONObject localJSONObject = localJSONArray.getJSONObject(i);
           // optInt and optString return 0 and an empty string for missing keys, so a partial
           // entry still adds a reward. A missing campaign_id is passed to the thread as "0".
           int rewardAmount = localJSONObject.optInt("reward_amount");
           String rewardName = localJSONObject.optString("reward_name");
           localJSONObject.optString("click_id");
           int campaignId = localJSONObject.optInt("campaign_id");
           
           new RewardClickThread(this.controller,String.valueOf(campaignId)).start();

           OfferWallRewardInfo localOfferWallRewardInfo = new OfferWallRewardInfo(rewardName, rewardAmount);
           this.controller.rewardInfos.add(localOfferWallRewardInfo);
         }
       }
     }
     catch (Exception localException)
     {
       localException.printStackTrace();
     }
     this.controller.onRewardResponse();
   }
 }
