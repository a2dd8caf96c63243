/*
 * Holds app credentials for WeChat, QQ and Sina sign-in in one eagerly created instance. Each add
 * method replaces any earlier value for that platform, and each getter returns null until its add
 * has run.
 */
package com.kwai.opensdk.kwaigame.client.model;

public class TripartitePlatformConfig {
    // 单例
    private static final TripartitePlatformConfig config = new TripartitePlatformConfig();
    private Param mWeiXinParam;// 微信
    private Param mQQParam;// QQ
    private Param mSinaParam;// 新浪

    private TripartitePlatformConfig() {
    }

    public static TripartitePlatformConfig getInstance() {
        return config;
    }

    /**
     * 添加QQ参数
     */
    public void addQQParam(String appId, String appSecret) {
        mQQParam = new Param(appId, appSecret);
    }

    /**
     * 添加新浪参数
     */
    public void addSinaParam(String appKey, String appSecret, String redirectUrl) {
        mSinaParam = new Param(appKey, appSecret, redirectUrl);
    }

    /**
     * 微信
     */
    public void addWinXinParam(String appId) {
        mWeiXinParam = new Param(appId);
    }

    public Param getQQParam() {
        return mQQParam;
    }

    public Param getSinaParam() {
        return mSinaParam;
    }

    public Param getWeiXinParam() {
        return mWeiXinParam;
    }

    /**
     * p1, p2 and p3 are filled by position: WeChat fills only p1, QQ fills p1 and p2 with id and
     * secret, and Sina fills all three with key, secret and redirect URL. Unfilled slots stay
     * null, and each instance holds a reference to the enclosing config.
     */
    public class Param {
        public String p1;
        public String p2;
        public String p3;

        //微信
        public Param(String wxAppId) {
            this.p1 = wxAppId;
        }

        // QQ
        public Param(String qqAppId, String qqAppKey) {
            this.p1 = qqAppId;
            this.p2 = qqAppKey;
        }

        // 微博
        public Param(String wbAppId, String wbAppKey, String redirectUrl) {
            this.p1 = wbAppId;
            this.p2 = wbAppKey;
            this.p3 = redirectUrl;
        }
    }
}
