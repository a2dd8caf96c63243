/*
 * Lists account kinds, each paired with a fixed numeric code that getValue returns.
 */
package com.kwai.common.user.account;

public enum  KwaiGameAccountType {
    //应用内账户
    App(201),
    //手机号
    Mobile(202);

    int value;

    KwaiGameAccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
