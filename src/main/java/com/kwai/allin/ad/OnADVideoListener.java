/*
 * Adds a completion callback for video ads: each completion sends one of three analytics events
 * chosen by code, and onAdCompletion is always posted to the main thread.
 */
package com.kwai.allin.ad;

import com.kwai.allin.ad.base.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class OnADVideoListener extends OnADListener {
    public abstract void onAdCompletion(String channel, int code, String msg);

    public final void onAdDidCompletion(String id, int type, int source, final String channel, final int code, final String msg) {
        Log.d("ad", "call Completion => channel" + channel + "/code:" + code + "/msg:" + msg);

        Map<String, String> args = new HashMap<>();
        args.put("ad_product", channel);
        args.put("error_code", String.valueOf(code));
        args.put("error_msg", msg);
        args.put("ad_source", "" + source);
        args.put("ad_slot", id);
        args.put("ad_type", "" + type);
        args.put("seq", seq);
        args.put("ad_game_scene", "" + getScene());
        args.put("ad_group",  getAdGroup());
        // Code 0 is complete, 104 is skip, and any other code is a failure that also goes to
        // Statistics.reportShowError with the listener's position and start time.
        if (code == 0) {
            Log.report("allin_sdk_ad_show_complete", args);
        } else if (code == 104) { // 跳过
            Log.report("allin_sdk_ad_show_skip", args);
        } else {
            Log.report("allin_sdk_ad_show_failure", args);
            Statistics.reportShowError(channel, id, type, source, code, msg, seq, position, startTimestamp, getScene());
        }

        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The subscriber receives channel, code and message but not the slot id.
                OnADVideoListener.this.onAdCompletion(channel, code, msg);
            }
        });
    }
}
