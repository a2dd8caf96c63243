package com.kwai.common.plugins.interfaces;

import android.app.Application;

/**
 * Lifecycle: onAppCreate first, then onInitWithActivity once an Activity exists.
 */
public interface IPlugin {

    //插件创建，创建之后注册 IPluginInterface 的实现类
    void onAppCreate(Application app);

    //Activity 创建之后初始化插件用到的各种参数
    void onInitWithActivity();

    //判断插件是否正在运行
    boolean isRuning();
}
