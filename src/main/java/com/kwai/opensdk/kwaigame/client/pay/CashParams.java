package com.kwai.opensdk.kwaigame.client.pay;

/**
 * 取现请求参数
 */

public class CashParams {
    /**
     * Plain holder for cash request values; every field is public and mutable, and the getters
     * only read them.
     */
    public String  userId;   /* 登录用户的userId */
    public String  userToken;  /* 登录用户的userToken */

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public int         mMoney;    /* 取现金额 */
    public String      mGroupKey; /* 取现分组 */

    public String getUrl() {
        return url;
    }

    /**
     * url starts empty rather than null and changes only through setUrl or the public field.
     */
    public String url = "";

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * 构造取现/取现列表参数类
     * @param userId 用户id
     * @param userToken 用户token
     * @param groupKey 取现分组
     */
    public CashParams(String userId, String userToken, String groupKey) {
        // Without an amount, money defaults to 0.
        this(userId, userToken, groupKey, 0);
    }

    /**
     * 构造取现/取现列表参数类
     * @param userId 用户id
     * @param userToken 用户token
     * @param groupKey 取现分组
     * @param money 取现金额
     */
    public CashParams(String userId, String userToken, String groupKey, int money) {
        this.userId     = userId;
        this.userToken  = userToken;
        mMoney      = money;
        mGroupKey   = groupKey;
    }

    /**
     * @return 取现的分组
     */
    public String getGroupKey() {
        return mGroupKey;
    }

    /**
     * @return 取现的金额
     */
    public int getMoney() {
        return mMoney;
    }
}
