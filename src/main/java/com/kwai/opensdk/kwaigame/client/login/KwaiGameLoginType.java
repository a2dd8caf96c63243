/*
 * Enumerates the game login methods, each with an explicit sort value: visitor 1, Kwai app 2,
 * phone 3.
 */
package com.kwai.opensdk.kwaigame.client.login;

/**
 * 快手游戏登录方式
 */
public enum KwaiGameLoginType {
    APP(2),          //快手侧登录
    PHONE(3),        //手机号登录
    VISITOR(1);      //游客

    private KwaiGameLoginType(int sort){
        sortValue = sort;
    }
    int sortValue;

    public int getSortValue() {
        return sortValue;
    }
}
