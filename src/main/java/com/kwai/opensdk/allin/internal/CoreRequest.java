/*
 * Abstract base for a command request. Subclasses supply the command name, whether the calling app
 * must be validated, a hook for a failed validation, and the action run against an Activity.
 * toBundle writes the command, the configured app id and the calling package into a Bundle.
 */
package com.kwai.opensdk.allin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.kwai.common.internal.config.CommonConfig;

/**
 * @description: 小游戏请求
 */
public abstract class CoreRequest {

    private static final String REQUEST_PROP_APP_ID = "kwai_request_app_id";

    private static final String REQUEST_CALLING_PACKAGE = "kwai_request_calling_package";

    private static final String REQUEST_PROP_COMMAND = "kwai_command";
    /**
     * 请求包名
     */
    private String packageName;

    /**
     * 获取command
     */
    public abstract String getCommand();

    /**
     * 是否需要验证app
     */
    public abstract boolean needValidateApp();

    public abstract void onValidateAppError();

    /**
     * 执行命令
     */
    public abstract boolean execute(Activity activity);

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Call setPackageName before this, or the calling-package entry is written as null.
     */
    public void toBundle(Bundle bundle) {
        bundle.putString(REQUEST_PROP_COMMAND, getCommand());
        bundle.putString(REQUEST_PROP_APP_ID, CommonConfig.getInstance().getAppId());
        bundle.putString(REQUEST_CALLING_PACKAGE, packageName);
    }
}
