/*
 * Adds onCancel, posted on every path where the logoff check fails login.
 */
package com.kwai.opensdk.kwaigame.client.login.logoff;

/**
 * 定义一个扩展接口，登录时检测到账号注销，有记录时。增加手动取消账号登录的回调
 */
public interface LoginLogoffAccountV2Callback extends LoginLogoffAccountCallback{
    void onCancel();
}
