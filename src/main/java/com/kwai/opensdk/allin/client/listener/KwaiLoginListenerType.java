package com.kwai.opensdk.allin.client.listener;

/**
 * Each constant's meaning is noted above it; reordering the constants changes their ordinals.
 */
public enum KwaiLoginListenerType {
    //拉起快手app（省略了suico) and 前端手机号登录（省略了后续suico）
    APP_OR_PHONE,
    //刷新suico
    REFRESH,
    //从后台拿到账号并自动触发KwaiLogin
    AUTO_LOGIN,
    //切换账号（login 成功）
    SWITCH_ACCOUNT
}
