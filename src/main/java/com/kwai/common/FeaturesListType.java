/*
 * Enumerates feature entries; FEED_BACK is currently its only constant.
 */
package com.kwai.common;

public enum  FeaturesListType {
    FEED_BACK,//客服中心注册
}
