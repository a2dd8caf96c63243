/*
 * Lists the web container share targets, each paired with an int.
 */
package com.kwai.common.internal.web.model;

/**
 * web容器分享类型
 */
public enum AllInWebViewShareOption {
    /**
     * Apart from NONE at 0, each value is a distinct power of two, so WECHAT | QQ gives 6 with
     * both bits intact.
     */
    NONE(0),
    KWAI(1),
    WECHAT(2),
    QQ(4),
    WEIBO(8),
    QZONE(16),
    FRIEND(32);

    int value;

    AllInWebViewShareOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
