/*
 * Keeps one process-wide set of sharing-platform credentials in the eager singleton returned by
 * getInstance. Each platform slot is filled either explicitly by an add call or lazily by its
 * getter from GlobalData properties; once a slot holds a value, its getter no longer reads the
 * properties. A getter whose properties are missing returns null and reads them again on its next
 * call. Values are carried in Param, whose p1, p2 and p3 hold the app id, the key or secret, and
 * the redirect URL, in constructor order.
 */
package com.kwai.common.internal;

import android.text.TextUtils;

import com.kwai.common.GlobalData;

/**
 * 类功能描述:三方平台信息的相关配置类
 * 支持相关的微信，QQ，新浪的第三方配置
 */
public class PlatformConfig {
    private Param mQQParam;
    private Param mWeiXinParam;
    private Param mSinaParam;

    /**
     * Created when the class loads, so getInstance returns this same object every time.
     */
    private static final PlatformConfig config = new PlatformConfig();

    private PlatformConfig() {

    }

    /**
     * 实例化单例的配置信息
     *
     * @return 平台配置实例
     */
    public static PlatformConfig getInstance() {
        return config;
    }

    /**
     * 设置QQ的APPID与APPKEY
     * 不传入，相关参数会自动获取
     *
     * @param appId  应用程序的id
     * @param appKey 应用程序在平台的appkey
     */
    public void addQQParam(String appId, String appKey) {
        mQQParam = new Param(appId, appKey);
    }

    /**
     * 设置sina新浪的相关配置
     *
     * @param appId       应用程序的id
     * @param appKey      应用程序在平台的key
     * @param redirectUrl 应用的重定向URL
     */
    public void addSinaParam(String appId, String appKey, String redirectUrl) {
        mSinaParam = new Param(appId, appKey, redirectUrl);
    }

    /**
     * 添加相关的微信的参数
     *
     * @param appId 应用程序的id
     */
    public void addWinXinParam(String appId) {
        mWeiXinParam = new Param(appId);
    }

    /**
     * QQ平台的APPId与APPKEY
     *
     * @return qq平台配置信息
     */
    public Param getQQParam() {
        if (mQQParam == null) {
            String qqAppId = GlobalData.getPropertieByKey("share_qq_app_id", "");
            String qqAppKey = GlobalData.getPropertieByKey("share_qq_app_key", "");
            // Both values must be non-empty. For example, an id with an empty key leaves mQQParam
            // null, so this call returns null and the next call reads the properties again.
            if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
                mQQParam = new Param(qqAppId, qqAppKey);
            }
        }
        return mQQParam;
    }
    /**
     * 获取sina的配置信息
     *
     * @return sina平台配置信息
     */
    public Param getSinaParam() {
        if (mSinaParam == null) {
            String sinaAppId = GlobalData.getPropertieByKey("share_sina_app_key", "");
            String sinaAppKey = GlobalData.getPropertieByKey("share_sina_app_key", "");
            String sinaAppDirect = GlobalData.getPropertieByKey("share_sina_app_direct", "");

            if (!TextUtils.isEmpty(sinaAppId) && !TextUtils.isEmpty(sinaAppKey) ||
                    !TextUtils.isEmpty(sinaAppDirect)) {
                mSinaParam = new Param(sinaAppId, sinaAppKey, sinaAppDirect);
            }
        }
        return mSinaParam;
    }


    public Param getWeiXinParam() {
        if (mWeiXinParam == null) {
            String weiXinAppId = GlobalData.getPropertieByKey("share_wx_app_key", "");
            if (!TextUtils.isEmpty(weiXinAppId)) {
                mWeiXinParam = new Param(weiXinAppId);
            }
        }
        return mWeiXinParam;
    }

    /**
     * 添加相关的微信的参数
     *
     * @param appId     应用程序的id
     * @param appSecret 应用的appsecret
     */
    public void addWinXinParam(String appId, String appSecret) {
        // Replaces whatever either addWinXinParam overload or getWeiXinParam stored before; the
        // secret goes into p2, which the one-argument form leaves null.
        mWeiXinParam = new Param(appId, appSecret);
    }


    /**
     * 具体实例化的参数
     */
    public class Param {
        public String p1;
        public String p2;
        public String p3;

        public Param(String appId) {
            this.p1 = appId;
        }

        public Param(String appId, String appKey) {
            this.p1 = appId;
            this.p2 = appKey;
        }

        public Param(String appId, String appKey, String redirectUrl) {
            this.p1 = appId;
            this.p2 = appKey;
            this.p3 = redirectUrl;
        }
    }

}
