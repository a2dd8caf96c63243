/*
 * Lifecycle contract: init sets up every interface, and isSupport checks an action name.
 */
package com.kwai.common.plugins.interfaces;

public interface IPlugins {
    //初始化所有接口
    void init();

    //此插件是否正常可用
    boolean isSupport(String action);
}
