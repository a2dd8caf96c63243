/*
 * Handler on the given looper that calls the ISdk plugin's onInit when it receives message code
 * 100. It then logs that initialization ran after the permission request.
 */
package com.kwai.opensdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ISdk;

class InitHandler extends Handler {
    final AllInSDKClientImpl impl;

    InitHandler(AllInSDKClientImpl allInSDKClientImpl, Looper looper) {
        super(looper);
        this.impl = allInSDKClientImpl;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        ISdk pluginSdk;
        // Other message codes, or a missing ISdk plugin instance, are ignored without any log. The
        // plugin lookup runs only when what equals 100.
        if (message.what == 100 && (pluginSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class)) != null) {
            pluginSdk.onInit();
            Flog.d("AllInSDKClient", "申请权限后初始化");
        }
    }
}
