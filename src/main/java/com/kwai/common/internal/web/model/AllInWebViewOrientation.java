/*
 * Lists the web container screen orientations, each tied to an int code, and converts codes back
 * to constants.
 */
package com.kwai.common.internal.web.model;

/**
 * web容器屏幕方向
 */
public enum AllInWebViewOrientation {
    AUTO(0),
    Portrait(1),
    Landscape(2);

    int value;

    AllInWebViewOrientation(int value) {
        this.value = value;
    }

    /**
     * Any code outside 0 to 2, such as 7 or -1, yields AUTO rather than null or an exception.
     */
    public static AllInWebViewOrientation valueInstance(int type) {
        switch (type) {
            case 0:
                return AUTO;
            case 1:
                return Portrait;
            case 2:
                return Landscape;
        }
        return AUTO;
    }

    public int getValue() {
        return value;
    }
}
