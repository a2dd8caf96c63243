/*
 * Runs at startup to start a splash ad load from values that ConfigTask saved in shared
 * preferences. If a cached splash ad already exists, it first starts SplashContainActivity in a
 * new task, independently of every check that follows. It then returns early unless
 * config_splash_show allows showing, a splash channel is stored, the exposure limit and interval
 * checks pass, an implementation exists, and a slot id can be resolved. An uninitialised
 * implementation is given a Param before loadAd is called with a cell whose listener only logs.
 */
package com.kwai.allin.ad.auto.task;

import android.content.Intent;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.OnADSceneListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.activity.SplashContain;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADExposeLimitManager;
import com.kwai.allin.ad.preload.ADPreloadManager;

public class SplashTask implements Runnable {
    private SplashContain splashContain;

    @Override
    public void run() {
        String canShow = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_show");
        Log.d("splash", "splash task start: canShow: " + canShow);
        // Type 4 is the value used for every cache, limit, implementation and load call in this
        // task. The activity launch here does not stop the load path below.
        if (ADPreloadManager.getCacheSuccessVideoSize(4) > 0) {
            Log.d("splash", "splash 有缓存直接展示");
            Intent intent = new Intent(LifeUtil.getInstance().getAppContext(), SplashContainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LifeUtil.getInstance().getAppContext().startActivity(intent);
        }

        // Any stored value other than empty or "false" (case-insensitive) lets the load continue,
        // for example "true" or "1".
        if (TextUtils.isEmpty(canShow) || "false".equalsIgnoreCase(canShow)) {
            Log.d("splash", "can not show with game");
            return;
        }

        String channel = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_channel");
        if (TextUtils.isEmpty(channel)) {
            Log.d("splash", "get local channel fail");
            return;
        }

        if (ADExposeLimitManager.getInstance().isReachExposureLimit(4)) {
            Log.d("splash", "开屏广告超过曝光限制....");
            return;
        }

        if (ADExposeLimitManager.getInstance().isInIntervalRange(4)) {
            Log.d("splash", "开屏广告曝光太频繁....");
            return;
        }

        String params = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_params");

        // This changes ADApi's default channel to the stored splash channel, which currentAdImpl
        // then resolves.
        ADApi.getApi().setDefault(channel);
        IAD api = ADApi.getApi().currentAdImpl(4);
        if (api == null) {
            Log.d("splash", "task fail channel is null");
            return;
        }


        String slotId = ADApi.fixId(params, api, 4);
        if (TextUtils.isEmpty(slotId)) {
            Log.d("splash", "get params load fail");
            return;
        }

        if (!api.isInit()) {
            // The Param comes from the channel params first. Otherwise it is built from the stored
            // splash app id and the SDK's channel name.
            Param param = ADApi.getApi().getChannelParams(api.getSDKChannel());
            if (param == null) {
                String appid = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_app_id");
                Log.d("splash", "appid:" + appid);
                param = new Param(appid, api.getSDKChannel());
            }
            String paramsName = AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_base_params_name");
            // When extra is empty, it is filled with the "app" name that ConfigTask saved under
            // config_base_params_name.
            if (TextUtils.isEmpty(param.getExtra())) {
                param.setExtra(paramsName);
            }
            api.initParam(param);
        } else {
            Log.d("splash", "init:" + api.isInit());
        }
        // The boolean result of loadAd is not checked. The task logs the run either way.
        api.loadAd(slotId, 4, ADControl.createCell(slotId, 4, 0, channel, listener));
        Log.d("splash", String.format("task run with channel:%s slotId:%s", channel, slotId));
    }

    /**
     * Only logs each callback. Showing the ad is left to whatever reacts to the load elsewhere.
     */
    private OnADSceneListener listener = new OnADSceneListener() {
        @Override
        public void onAdLoad(String channel, String slotId, int code, String msg, ADHandler handler) {
            Log.d("splash", "task:onAdLoad:");
        }

        @Override
        public void onAdShow(String channel, String slotId) {
            Log.d("splash", "task:onAdShow");
        }

        @Override
        public void onAdClick(String channel, String slotId) {
            Log.d("splash", "task:onAdClick");
        }

        @Override
        public void onAdClose(String channel, String slotId) {
            Log.d("splash", "task:onAdClose");
        }

        @Override
        public void onAdCompletion(String channel, int code, String msg) {
            Log.d("splash", "task:onAdCompletion");
        }

        @Override
        public void onAdReward(String channel, String slotId, int amount, String ruleId) {

        }
    };

}
