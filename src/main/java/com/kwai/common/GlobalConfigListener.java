/*
 * Host-side contract for global configuration: the SDK reports events and results through it and
 * reads from it the environment flag, identifiers, HTTP and JS bridge proxies, password-free
 * operator data and permission results.
 */
package com.kwai.common;

import com.kwai.common.internal.config.JSBridgeProxy;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.HttpProxy;
import com.kwai.common.internal.report.model.StaticsRelation;

import java.util.Collection;
import java.util.Map;

/**
 * 全局配置管理
 */

public interface GlobalConfigListener {
    void onGetAdultResult(int result);

    /**
     * Event reporting with a name and string attributes; the overload below adds a
     * StaticsRelation.
     */
    void onStatistics(String event, Map<String, String> map);

    void onStatistics(String s, Map<String, String> eventAttr, StaticsRelation sr);

    /**
     * @return 免费操作列表
     */
    PWFreeType[] getPWFreeOperators();

    /**
     * @return 免费操作参数
     */
    Map<PWFreeType, PWFreeParam> getPWFreeParams();

    /**
     * @return 获取网络请求代理
     */
    HttpProxy getHttpProxy();

    /**
     * @return 获取Js处理回调
     */
    JSBridgeProxy getJsBridgeProxy();

    /**
     * @return 是否是测试环境;若为true，请使用测试环境的appId和appKey
     */
    boolean isTestEnv();

    /**
     * Returns a collection of scope strings; the interface itself places no rule on emptiness.
     */
    Collection<String> getTempScope();

    /**
     * @return 获取全局 ID
     */
    String getGlobalId();

    /**
     * @return 获取支付需要特殊处理的系统版本
     */
    Collection<String> getWechatPayBugOsVersion();

    String getDeviceId();

    /**
     * @return 获取当前AllInSDK的版本信息
     */
    String getAllInSDKVersion();

    /**
     * @return 是否支持开启实名弹窗
     */
    boolean isEnableCertActivity();

    /**
     * Boolean flag read by the SDK; its effect depends on the calling code.
     */
    boolean needFollowing();
    /**
     * 权限管理回调方法
     */
    void onRequestPermissionsResult(int type, String[] permissions, int[] grantResults);
}
