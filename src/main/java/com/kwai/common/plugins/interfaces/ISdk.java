package com.kwai.common.plugins.interfaces;

import android.app.Application;

import com.kwai.common.AllInExitListener;

/**
 * Channel SDK contract; not an IPluginInterface, so dispatchers do not resolve it.
 */
public interface ISdk {
    // 获取 SDK 所属渠道
    String getChannel();

    // 获取 SDK 版本
    String getVersion();

    // 初始化sdk
    void initSDK(Application application);

    // 初始化完成之后 调用
    void onInit();

    boolean onExit(AllInExitListener exitListener);

    boolean needHostingAddictionByAllIn();
}
