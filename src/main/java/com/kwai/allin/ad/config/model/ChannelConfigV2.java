/*
 * Pairs an ad channel number with the app id issued for it. It builds the list of such pairs from
 * the "sdk_config" object of a server reply, which maps channel numbers to arrays of objects
 * carrying "sdk_app_id".
 */
package com.kwai.allin.ad.config.model;

import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 广告渠道配置信息
 */
public class ChannelConfigV2 {
    private static final String TAG = "ChannelConfigV2";

    private String appId;

    //广告渠道号
    private int channelId;

    /**
     * 获取渠道对应的APPID
     *
     * @return
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置渠道对应的APPID
     *
     * @param appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * 设置渠道号
     *
     * @param channelId
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns null when the reply is null or lacks an "sdk_config" object; otherwise it returns a
     * list that may be empty. Keys that are not numbers, or whose value is not an array of
     * objects, are logged and skipped. For {"3":[{"sdk_app_id":"a"},{"sdk_app_id":"b"}]} the
     * result is one config with channel 3 and app id b, since each non-empty id overwrites the
     * previous one.
     */
    public static List<ChannelConfigV2> getChannelConfigs(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject object = jsonObject.getJSONObject("sdk_config");
                if (object != null) {
                    Iterator<String> iterator = object.keys();
                    List<ChannelConfigV2> adConfigs = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            ChannelConfigV2 adConfigModule = new ChannelConfigV2();
                            adConfigModule.setChannelId(Integer.parseInt(key));

                            JSONArray jsonArray = object.getJSONArray(key);
                            if (jsonArray != null) {
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String appId = obj.optString("sdk_app_id");
                                    if (!TextUtils.isEmpty(appId)) {
                                        adConfigModule.setAppId(appId);
                                    }
                                }
                            }

                            // A channel whose array holds no non-empty app id is left out of the
                            // list.
                            if (!TextUtils.isEmpty(adConfigModule.getAppId())) {
                                adConfigs.add(adConfigModule);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage() + "");
                        }
                    }
                    return adConfigs;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + "");
            }
        }
        return null;
    }
}
