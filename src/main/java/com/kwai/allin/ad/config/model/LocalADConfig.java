/*
 * Describes a preinstalled ad served by the aggregation platform: app and action ids, name,
 * resource type and url, download link, package name, description, md5 and icon. Only
 * getLocalADConfigs builds instances, filling the private fields straight from a "data" array in a
 * server reply. There are no setters, so the getters return what was parsed.
 */
package com.kwai.allin.ad.config.model;

import com.kwai.allin.ad.base.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 聚合平台预装广告实体类
 */
public class LocalADConfig {
    private static final String TAG = "LocalADConfig";

    private String appId;
    private String actId;
    private String name;
    private int resType;
    private String resUrl;
    private String downloadLink;
    private String packageName;
    private String desc;
    /**
     * The checksum string of the resource is stored as received, and nothing in this class checks
     * it.
     */
    private String md5;
    private String icon;

    /**
     * 获取预装广告配置列表
     *
     * @param jsonObject 预装广告配置json
     * @return 预装广告配置列表
     */
    public static List<LocalADConfig> getLocalADConfigs(JSONObject jsonObject) {
        // Returns null unless "result" is 1. With result 1 but no "data" array, it returns an
        // empty list.
        if (jsonObject != null && jsonObject.optInt("result") == 1) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            List<LocalADConfig> listConfigs = new ArrayList<LocalADConfig>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        LocalADConfig adConfig = new LocalADConfig();
                        // optString and optInt fill missing keys with an empty string or 0, so an
                        // element with no fields still yields a config with empty values.
                        adConfig.appId = obj.optString("app_id");
                        adConfig.actId = obj.optString("act_id");
                        adConfig.name = obj.optString("name");
                        adConfig.resType = obj.optInt("res_type");
                        adConfig.resUrl = obj.optString("res_url");
                        adConfig.downloadLink = obj.optString("download_link");
                        adConfig.packageName = obj.optString("package_name");
                        adConfig.desc = obj.optString("desc");
                        adConfig.md5 = obj.optString("md5");
                        adConfig.icon = obj.optString("icon");

                        listConfigs.add(adConfig);
                    } catch (Exception e) {
                        // Only elements that are not JSON objects reach this catch. They are
                        // skipped while the rest of the array is still parsed.
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
            return listConfigs;
        }
        return null;
    }

    /**
     * 获取APPID
     *
     * @return APPID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取广告行为ID
     *
     * @return 广告行为ID
     */
    public String getActId() {
        return actId;
    }

    /**
     * 获取广告名字
     *
     * @return 广告名字
     */
    public String getName() {
        return name;
    }

    /**
     * 获取资源类型
     *
     * @return 资源类型
     */
    public int getResType() {
        return resType;
    }

    /**
     * 获取资源链接url
     *
     * @return 资源链接
     */
    public String getResUrl() {
        return resUrl;
    }

    /**
     * 获取广告下载链接
     *
     * @return 广告下载链接
     */
    public String getDownloadLink() {
        return downloadLink;
    }

    /**
     * 获取广告包名
     *
     * @return 广告包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取广告描述
     *
     * @return 广告描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取资源的md5值
     *
     * @return 资源的md5值
     */
    public String getMd5() {
        return md5;
    }

    /**
     * 获取广告的icon
     *
     * @return icon的链接
     */
    public String getIcon() {
        return icon;
    }
}
