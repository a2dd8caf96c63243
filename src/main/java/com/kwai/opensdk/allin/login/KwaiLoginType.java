/*
 * Enumerates login methods, each paired with a string code that value() returns; H5, STAND_ALONE
 * and REFRESH carry an empty code rather than a number.
 */
package com.kwai.opensdk.allin.login;

import java.io.Serializable;

/**
 * login type enum
 *
 */
public enum KwaiLoginType implements Serializable {
    APP("1"),
    H5(""),
    VISITOR("2"),            //游客登陆
    STAND_ALONE(""),
    REFRESH(""),
    QQ("6"),                 //qq登陆
    WEIXIN("5"),             //微信登陆
    BLACK_TAG("9"),          //手机号登陆
    BLACK_TAG_QUICK_LOGIN("8"), //手机号闪验登陆
    PHONE("3"),
    PHONE_QUICK("7"),
    QRCODE("10"),             //二维码登陆
    GOOGLE("11"),             //google登陆
    FACEBOOK("12");           //facebook登陆
    private String type;

    KwaiLoginType(String type) {
        this.type = type;
    }

    /**
     * Returns the code fixed at construction, for example "6" for QQ and "" for H5.
     */
    public String value() {
        return this.type;
    }
}
