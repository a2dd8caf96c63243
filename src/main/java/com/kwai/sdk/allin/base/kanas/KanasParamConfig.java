/*
 * Holds the settings KanasManager.init reads: log tag, app id, privacy consent, whether to start
 * Azeroth, and an optional privacy listener. Once a listener is set, it answers device ID and
 * consent queries in place of the stored fields. getDefault returns a config with consent granted,
 * Azeroth enabled and an empty app id.
 */
package com.kwai.sdk.allin.base.kanas;

public class KanasParamConfig {


    private String appId;
    /**
     * kanas log 过滤tag
     */
    private String logTag;
    /**
     * 合规：是否同意隐私协议
     */
    private boolean isAgreePrivacy;
    private KanasPrivacyListener privacyListener;
    private boolean needInitAzeroth;

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * A listener, when present, takes precedence over the stored flag. getAgreePrivacy below
     * always returns the stored flag, which lets a listener read it without calling back into
     * itself.
     */
    public boolean isAgreePrivacy() {
        if (privacyListener != null) {
            return privacyListener.isAgreePrivacy();
        }
        return isAgreePrivacy;
    }

    public boolean getAgreePrivacy() {
        return isAgreePrivacy;
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        isAgreePrivacy = agreePrivacy;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Without a listener, the device ID is an empty string.
     */
    public String getDeviceId() {
        if (privacyListener != null) {
            return privacyListener.getDeviceId();
        }
        return "";
    }

    public void setPrivacyListener(KanasPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public boolean isNeedInitAzeroth() {
        return needInitAzeroth;
    }

    public void setNeedInitAzeroth(boolean needInitAzeroth) {
        this.needInitAzeroth = needInitAzeroth;
    }

    /**
     * Used by KanasManager.init whenever no config, or a null config, is passed.
     */
    public static KanasParamConfig getDefault() {
        KanasParamConfig config = new KanasParamConfig();
        config.logTag = "All_";
        config.isAgreePrivacy = true;
        config.appId = "";
        config.needInitAzeroth = true;
        return config;
    }

    public interface KanasPrivacyListener {
        String getDeviceId();

        boolean isAgreePrivacy();
    }
}
