/*
 * Adds the reward callback: a successful reward (code 0) is reported with ad_type fixed at "3",
 * and onAdReward is posted to the main thread whether or not the reward succeeded.
 */
package com.kwai.allin.ad;

import com.kwai.allin.ad.base.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class OnADRewardListener extends OnADVideoListener {

    public abstract void onAdReward(String channel, String id, int code, String msg);

    public final void onAdDidReward(int source, final String channel, final String id, final int code, final String msg) {
        Log.d("ad", "call Reward => channel" + channel + "/id:" + id + "/code:" + code + "/msg:" + msg);

        // Failed rewards send no analytics event but still reach onAdReward with their code and
        // message.
        if (code == 0) {
            Map<String, String> args = new HashMap<>();
            args.put("ad_product", channel);
            args.put("ad_slot", id);
            args.put("ad_source", "" + source);
            args.put("ad_type", "3");
            // seq is put as is, so a null seq stays null here, unlike the "" + seq used in the
            // base class.
            args.put("seq", seq);
            args.put("ad_game_scene", "" + getScene());
            args.put("ad_group",  getAdGroup());
            Log.report("allin_sdk_ad_reward", args);
        }

        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OnADRewardListener.this.onAdReward(channel, id, code, msg);
            }
        });
    }
}
