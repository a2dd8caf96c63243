/*
 * Carrier types for one-tap login, each carrying the int code 1, 2 or 3 that getValue returns.
 */
package com.kwai.common.internal.model;

/**
 * 一键登录支持类型
 */
public enum PWFreeType {
    /**
     * 中国移动
     */
    CMCC(1),
    /**
     * 中国联通
     */
    CUCC(2),
    /**
     * 中国电信
     */
    CTCC(3),
    ;

    int value = 0;

    PWFreeType(int type) {
        value = type;
    }

    /**
     * Inverse of getValue; any other code, such as 0, returns null, so callers must check the
     * result.
     */
    public static PWFreeType toFreeType(int code) {
        if (code == 1) {
            return CMCC;
        } else if (code == 2) {
            return CUCC;
        } else if (code == 3) {
            return CTCC;
        }
        return null;
    }


    public int getValue() {
        return value;
    }

}
