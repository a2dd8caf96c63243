/*
 * Loads per-channel ad ids from the bundled asset ks_ad_config.json into ADApi.params_local, then
 * hands each parsed Param to the registered IAD for that channel. updateLocal parses the JSON and
 * fills or updates one Param per top-level key; an "app" entry also writes its desc and name into
 * shared preferences. For each channel that has an implementation in ADApi.CHANNEL,
 * loadConfigFromAssets posts initParam to the UI thread and calls checkSplash. checkSplash stores
 * the splash channel, app id and splash id under the config_splash_* keys that SplashTask later
 * reads.
 */
package com.kwai.allin.ad.auto.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.LifeUtil;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTask implements Runnable {
    private SharedPreferences mSp;

    @Override
    public void run() {
        loadConfigFromAssets();
    }

    public void loadConfigFromAssets() {
        Log.d("config", "loadConfigFromAssets");
        try {
            // ismFinshLocalAssetsAd is set as soon as updateLocal returns, even when it returns
            // false. It is skipped only when an exception other than JSONException escapes the
            // parse.
            boolean success = updateLocal("ks_ad_config.json", ADApi.params_local);
            ADApi.ismFinshLocalAssetsAd = true;
            if (!success) return;

            for (Map.Entry<String, Param> next : ADApi.params_local.entrySet()) {
                // Channels in the asset that have no registered implementation are skipped, but
                // their Param stays in params_local.
                final IAD ad = ADApi.CHANNEL.get(next.getKey());
                if (ad == null) continue;
                // initParam runs later on the UI thread. It looks the Param up again by the
                // implementation's own SDK channel, not by the loop key.
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        ad.initParam(ADApi.params_local.get(ad.getSDKChannel()));
                    }
                });
                // With false, only the first channel in iteration order that has a splash id gets
                // stored. apply updates the in-memory preferences at once, so the next getSP in
                // checkSplash already sees the stored channel.
                checkSplash(ADApi.params_local.get(ad.getSDKChannel()), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the channel as the splash source when none is stored yet, or unconditionally when b is
     * true. A null param or an empty splash id returns without writing, so even a forced call
     * cannot clear the stored values.
     */
    public static void checkSplash(Param param, boolean b) {
        if (param == null)
            return;
        if (TextUtils.isEmpty(AppUtil.getSP(LifeUtil.getInstance().getAppContext(), "config_splash_channel")) || b) {
            String splashId = param.getSplashId();
            if (TextUtils.isEmpty(splashId)) {
                return;
            }
            Log.d("splash", "save splash config " + param.channel);
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_channel", param.channel);
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_app_id", param.appId);
            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_splash_params", splashId);
        }
    }

    /**
     * Returns true once every key has been read, and false for an empty asset or a JSONException.
     * Keys already present in map are updated in place rather than replaced.
     */
    public boolean updateLocal(String assetsName, Map<String, Param> map) {
        try {
            String json = AllInSdkUtil.getAssetConfigs(LifeUtil.getInstance().getAppContext(), assetsName);
            if (TextUtils.isEmpty(json)) return false;

            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // An empty key stops the loop, so any keys after it are dropped, yet the
                    // method still returns true.
                    if (TextUtils.isEmpty(key)) break;
                    Param param = null;
                    //管理类参数
                    if ("app".equals(key)) {
                        JSONObject object = jsonObject.getJSONObject(key);
                        if (object == null) return true;
                        String desc = object.optString("desc");
                        if (!TextUtils.isEmpty(desc)) {
                            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_base_params_desc", desc);
                        }
                        String name = object.optString("name");
                        if (!TextUtils.isEmpty(name)) {
                            AppUtil.saveSPApply(LifeUtil.getInstance().getAppContext(), "config_base_params_name", name);
                        }
                    } else if (map.containsKey(key)) {
                        param = map.get(key);
                    }

                    JSONObject jo = jsonObject.getJSONObject(key);
                    if (jo == null) break;
                    // A new Param takes the key as its channel plus app_id. For example, "ch":
                    // {"app_id":"1","splash":"s"} yields channel "ch", appId "1", splashId "s" and
                    // extra "". A reused Param keeps its existing appId.
                    if (param == null) {
                        param = new Param();
                        param.channel = key;
                        param.appId = jo.optString("app_id");
                        map.put(key, param);
                    }

                    // Empty or missing ids leave the existing value in place, so the asset can
                    // only set or overwrite ids, never clear them.
                    String banner = jo.optString("banner", "");
                    if (!TextUtils.isEmpty(banner)) {
                        param.setBannerId(banner);
                    }


                    String video = jo.optString("video", "");
                    if (!TextUtils.isEmpty(video)) {
                        param.setVideoId(video);
                    }

                    String reward = jo.optString("reward", "");
                    if (!TextUtils.isEmpty(reward)) {
                        param.setRewardVideoId(reward);
                    }

                    String interact = jo.optString("interact", "");
                    if (!TextUtils.isEmpty(interact)) {
                        param.setInteractId(interact);
                    }

                    String splash = jo.optString("splash", "");
                    if (!TextUtils.isEmpty(splash)) {
                        param.setSplashId(splash);
                    }

                    String feed = jo.optString("feed", "");
                    if (!TextUtils.isEmpty(feed)) {
                        param.setFeedId(feed);
                    }

                    String draw = jo.optString("draw", "");
                    if (!TextUtils.isEmpty(draw)) {
                        param.setDrawId(draw);
                    }

                    // Unlike the ids, extra is always overwritten, and becomes "" when the entry
                    // has no extra.
                    param.setExtra(jo.optString("extra", ""));
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
