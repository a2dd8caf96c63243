/*
 * Abstract request that subclasses run against an Activity: each one supplies a command string and
 * says whether the app must be validated, and toBundle writes that command and the configured app
 * id into an Intent.
 */
package com.kwai.opensdk.data;

import android.app.Activity;
import android.content.Intent;

import com.kwai.common.internal.config.CommonConfig;

/**
 * 数据请求基类
 */
public abstract class BaseReq {
    public abstract boolean execute(Activity activity);

    public abstract String getCommand();

    public abstract boolean needValidateApp();

    public void toBundle(Intent intent) {
        intent.putExtra("command", getCommand());
        intent.putExtra("appId", CommonConfig.getInstance().getAppId());
    }
}
