/*
 * Base for ad event callbacks: SDK adapters call the final onAdDid* methods, which log, send an
 * analytics event tagged with channel, slot, source, type, seq, scene and group, update the
 * strategy, preload, exposure-limit and reward-exception managers, and then post the matching
 * abstract onAd* method to the main handler. Callers set seq, scene, position, group and the
 * timeout and channel-switch flags before loading. The time recorded in onAdDidShow decides
 * whether onAdDidClose counts as a normal exposure or as error 108, and close is handled at most
 * once per show.
 */
package com.kwai.allin.ad;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.loadstrategy.IADSelectStrategy;
import com.kwai.allin.ad.loadstrategy.RewardVideoCloseWithoutShowExceptionManager;
import com.kwai.allin.ad.netspeed.NetSpeedManager;
import com.kwai.allin.ad.preload.ADPreloadManager;

import java.util.HashMap;
import java.util.Map;

public abstract class OnADListener {
    protected String seq = "";
    protected String scene = "";
    protected String position;
    /**
     * Cleared by onAdDidShow and set by onAdDidClose, so repeated close calls after one show are
     * ignored.
     */
    private boolean mIsCallClose;
    /**
     * Stays 0 until onAdDidShow stores the show time in epoch millis; 0 at close means the ad
     * closed without ever showing.
     */
    private long mPlayVideoTime;
    protected String adGroup = "";
    protected boolean loadHasTimeOut;
    protected boolean needSwitchChannelRequest;
    protected long startTimestamp;

    public abstract void onAdLoad(String channel, String id, int errorCode, String errorMsg, ADHandler item);

    public abstract void onAdShow(String channel, String id);

    public abstract void onAdClick(String channel, String id);

    public abstract void onAdClose(String channel, String id);

    /**
     * 结果回调
     */
    public final void onAdDidLoad(int type, int source, final String channel, final String id, final int code, final String msg, final ADHandler lastHandler) {
        Log.d("ad", "call load finish => channel:" + channel + "/id:" + id + "/code:" + code + "/msg:" + msg + "/handler:" + lastHandler);
        String eMsg = msg;
        int eCode = code;
        boolean allowAdShow = true;//是否允许上报展示失败及上层回调

        // Type 3, the value reward reports send as ad_type, converts the SDK error through the
        // channel's own mapping when the channel implementation exists.
        if (type == 3) {
            if (ADApi.getApi().getAllChannelImpl() != null && ADApi.getApi().getAd(channel) != null) {
                Pair<Integer, String> pair = ADApi.getApi().getAd(channel).convertSDKErrorCode(code, msg);
                if (pair != null) {
                    eCode = pair.first;
                    eMsg = pair.second;
                }
            }
            //source为3时不限制，其他条件下不上报
            if (!(source == 3 || loadHasTimeOut || !needSwitchChannelRequest || eCode == 0)) {
                allowAdShow = false;
            }
        }

        Log.d("ad", "call load finish by convert => channel:" + channel + "/id:" + id + "/code:" + eCode + "/msg:" + eMsg + "/handler:" + lastHandler);

        Map<String, String> args = new HashMap<>();
        args.put("ad_product", channel);
        args.put("ad_slot", id);
        args.put("error_code", "" + eCode);
        args.put("error_msg", "" + eMsg);
        args.put("ad_source", "" + source);
        args.put("ad_type", "" + type);
        args.put("seq", "" + seq);
        args.put("ad_game_scene", "" + getScene());
        args.put("ad_group",  getAdGroup());
        // Code 102 and suppressed failures send no event, yet the caller's onAdLoad is still
        // posted below with the converted code.
        if (eCode == 0) { // 广告加载成功
            Log.report("allin_sdk_ad_load_result", args);
        } else if (!(eCode == 102 || !allowAdShow)) { // 广告加载失败
            Log.report("allin_sdk_ad_load_failure", args);
            Statistics.reportShowError(channel, id, type, source, eCode, "" + eMsg, seq, position, startTimestamp, getScene());
        }

        final int realCode = eCode;
        final String realMsg = eMsg;
        // Posting keeps every subscriber callback on the main thread, whichever thread the SDK
        // reported from.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OnADListener.this.onAdLoad(channel, id, realCode, realMsg, lastHandler);
            }
        });
    }

    public final void onAdDidShow(int type, int source, final String channel, final String id) {
        Log.d("ad", "call show => channel:" + channel + "/id:" + id);
        ADControl.clear(id);
        // Re-arms the close guard so the close after this show is handled.
        mIsCallClose = false;

        Map<String, String> args = new HashMap<>();
        args.put("ad_product", channel);
        args.put("ad_slot", id);
        args.put("ad_source", "" + source);
        args.put("ad_type", "" + type);
        args.put("seq", "" + seq);
        args.put("ad_game_scene", "" + getScene());
        args.put("ad_group",  getAdGroup());
        Log.report("allin_sdk_ad_show", args);
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OnADListener.this.onAdShow(channel, id);
            }
        });
        ADPreloadManager.onADShow(type);
        mPlayVideoTime = System.currentTimeMillis();
        // Exposure counts toward selection strategy and exposure limits at show time; close
        // reports success again if the ad had shown.
        IADSelectStrategy.getInstance().onADExposureSuccess(channel, type, id);
        RewardVideoCloseWithoutShowExceptionManager.onShow(channel, type);
        ADExposeLimitManager.getInstance().addAdExposedNum(type);
    }

    public final void onAdDidClick(int type, int source, final String channel, final String id) {
        Log.d("ad", "call click => channel:" + channel + "/id:" + id);

        Map<String, String> args = new HashMap<>();
        args.put("ad_product", channel);
        args.put("ad_slot", id);
        args.put("ad_source", "" + source);
        args.put("ad_type", "" + type);
        args.put("seq", "" + seq);
        args.put("ad_game_scene", "" + getScene());
        args.put("ad_group",  getAdGroup());
        Log.report("allin_sdk_ad_click", args);
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                OnADListener.this.onAdClick(channel, id);
            }
        });
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public final void onAdDidClose(int type, int source, final String channel, final String id) {
        Log.d("ad", "call close => channel" + channel + "/" + id + "/" + mIsCallClose);
        if(mIsCallClose){
            return;
        }
        mIsCallClose = true;
        Map<String, String> args = new HashMap<>();
        args.put("ad_product", channel);
        args.put("ad_slot", id);
        args.put("ad_source", "" + source);
        args.put("ad_type", "" + type);
        args.put("seq", "" + seq);
        args.put("ad_game_scene", "" + getScene());
        args.put("ad_group",  getAdGroup());

        // 未回调展示就关闭，按展示异常处理
        if (mPlayVideoTime == 0) {
            args.put("ad_play_duration", "UNKNOWN");
            Statistics.reportShowError(channel, id, type, source, 108, ADCode.code2msg(108), seq, position, startTimestamp, getScene());
            IADSelectStrategy.getInstance().onADExposureException(channel, type, id);
            NetSpeedManager.getInstance().tryStartNetSpeedTest();
            RewardVideoCloseWithoutShowExceptionManager.onException(channel, type);
        } else {
            // Sends the recorded show timestamp, in epoch millis, as ad_play_duration.
            args.put("ad_play_duration", String.valueOf(mPlayVideoTime));
            IADSelectStrategy.getInstance().onADExposureSuccess(channel, type, id);
            RewardVideoCloseWithoutShowExceptionManager.onShow(channel, type);
        }
        Log.report("allin_sdk_ad_close", args);
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Removes the LifeUtil listener registered under this slot id on the main thread
                // before the subscriber's onAdClose runs.
                LifeUtil.getInstance().unRegister(id);
                OnADListener.this.onAdClose(channel, id);
            }
        });
        ADPreloadManager.onADShowComplete(type);
    }

    public String getSeq() {
        // Concatenation turns a null seq into the string "null" rather than returning null.
        return "" + seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getScene() {
        return this.scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAdGroup() {
        // Never returns null; a null or empty group becomes "".
        return TextUtils.isEmpty(adGroup) ? "" : adGroup;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }
}
