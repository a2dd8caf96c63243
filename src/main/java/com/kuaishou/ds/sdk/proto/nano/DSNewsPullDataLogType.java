/*
 * Int constants for the item type; DSNewsPullDataLog.mergeFrom drops any type number outside them.
 */
package com.kuaishou.ds.sdk.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 区块类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DSNewsPullDataLogType {
    int NEWS_UNKOWN = 0;//未知
    int LIKE = 1;//喜欢
    int SHARE = 2;//分享
    int MOMENT = 3;//发布
    int FOLLOW = 4;//关注
}
