package com.kwai.opensdk.remoteconfig;

import java.util.HashMap;

/**
 * @desc 远程配置接口，具体逻辑外部应用注入配置
 */
public interface IKwaiRemoteInteface {

    /**
     * 设置远程配置默认值
     */
    void setRemoteDefaultsValues(HashMap<String, String> map);

    /**
     * 获取远程配置
     */
    String getRemoteConfigConfigValue(String configName);

    /**
     * 获取所有远程配置
     */
    HashMap<String, String> getRemoteConfigAllValues();

    /**
     * 设置远程配置拉取频率（单位：秒）
     */
    void setRemoteFetchIntervalInSeconds(int stageSeconds);

    /**
     * 远程配置拉取并激活
     */
    void remoteFetchAndActive(KwaiRemoteFetchListener mKwaiRemoteFetchListener);
}
