/*
 * Loads fallback ad slot ids from an asset properties file, or from the .ini asset when the first
 * cannot be opened, on a background thread started through ThreadUtil. It builds one Param for
 * each channel in ADApi.CHANNEL that has an app id, then registers the resulting map with ADApi
 * under seven position names with ad types 0 to 6. isFinishLoad is set only after registration,
 * and only when at least one channel was found. Until then, each call to load schedules another
 * attempt.
 */
package com.kwai.allin.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.kwai.baseapi.AppManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GuaranteeConfigManager {
    private static final String TAG = "GuaranteeConfigManager";
    private final static String CONFIG_NAME = "ad_config_android.properties";
    private final static String CONFIG_NAME_INI = "ad_config_android.ini";
    /**
     * volatile so that the write made on the background thread is seen by callers of
     * isGuaranteeConfigLoad on other threads.
     */
    public static volatile boolean isFinishLoad;

    public static boolean isGuaranteeConfigLoad() {
        return isFinishLoad;
    }

    public static void load() {
        Log.d(TAG, "start GuaranteeConfigManager load");
        // Guards only against a finished load, not one still running, so two calls before
        // completion each schedule a load.
        if (isFinishLoad) return;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                setGuaranteeConfig(loadConfig());
            }
        });
    }

    /**
     * Reads keys named after each channel, e.g. channel "x" uses "x_app_id", "x_banner",
     * "x_reward", "x_video", "x_feed", "x_interact", "x_splash" and "x_draw". Channels without an
     * app id are skipped, and an empty slot value leaves that id unset. Returns an empty map when
     * neither asset loads.
     */
    private static Map<String, Param> loadConfig() {
        Log.d(TAG, "begin load guarantee ad config");
        Properties properties = getProperties(AppManager.getInstance().getContext(), CONFIG_NAME);

        if (properties == null) {
            // 如果 properties 文件不存在，则尝试读取 ini 的兜底使用
            properties = getProperties(AppManager.getInstance().getContext(), CONFIG_NAME_INI);
        }

        Log.d(TAG, "loadConfig Properties is have:" + (properties != null));
        // The channel count is only a capacity hint; the map holds just the channels that have an
        // app id.
        Map<String, Param> params = new HashMap<>(ADApi.CHANNEL.size());
        if (properties == null) {
            return params;
        }
        for (String channel : ADApi.CHANNEL.keySet()) {
            Log.d(TAG, "begin load guarantee channel:" + channel);
            // 1、检查 appId 是否为空，appId 为空则跳过此 channel
            String appId = properties.getProperty(channel + "_app_id");
            if (TextUtils.isEmpty(appId)) {
                continue;
            }
            Param param = new Param(appId, channel);
            //2、依次读取广告对应的ID，组装成结构化对象
            String banner = properties.getProperty(channel + "_banner");
            if (!TextUtils.isEmpty(banner))
                param.setBannerId(banner);

            String reward = properties.getProperty(channel + "_reward");
            if (!TextUtils.isEmpty(reward))
                param.setRewardVideoId(reward);

            String video = properties.getProperty(channel + "_video");
            if (!TextUtils.isEmpty(video))
                param.setVideoId(video);

            String feed = properties.getProperty(channel + "_feed");
            if (!TextUtils.isEmpty(feed))
                param.setFeedId(feed);

            String interact = properties.getProperty(channel + "_interact");
            if (!TextUtils.isEmpty(interact))
                param.setInteractId(interact);


            String splash = properties.getProperty(channel + "_splash");
            if (!TextUtils.isEmpty(splash))
                param.setSplashId(splash);

            String draw = properties.getProperty(channel + "_draw");
            if (!TextUtils.isEmpty(draw))
                param.setDrawId(draw);
            params.put(channel, param);

        }

        //3、到此为止可以拿到各个渠道的广告ID了
        Log.d(TAG, "finish load guarantee ad config, channel size:" + params.size());

        return params;
    }


    private static void setGuaranteeConfig(Map<String, Param> params) {
        // An empty map registers nothing and leaves isFinishLoad false, so a later load call tries
        // again.
        if (params.size() == 0) return;
        Log.d(TAG, "begin setGuaranteeConfig");
        // Each registration gets its own new DefaultADStrategy and the same params map. The
        // strings and numbers are position names and ad types, passed as given.
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "激励", 3);
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "banner", 0);
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "插屏", 1);
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "视频", 2);
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "feed", 5);
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "draw", 6);

        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), params, "开屏", 4);
        Log.d(TAG, "finish setGuaranteeConfig");
        // Set last, so isGuaranteeConfigLoad turns true only after all seven registrations are
        // done.
        isFinishLoad = true;
    }

    /**
     * Returns null when the asset is missing or unreadable, since any Throwable is caught, and
     * that null is what triggers the .ini fallback. The reader uses the platform default charset
     * and is closed in finally on every path.
     */
    private static Properties getProperties(Context context, String name) {
        Properties properties = new Properties();
        InputStreamReader inputStream = null;
        try {
            inputStream = new InputStreamReader(context.getAssets().open(name));
            properties.load(inputStream);
            return properties;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
