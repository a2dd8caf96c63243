package com.kwai.allin.ad.preload;

import com.kwai.allin.ad.ADHandler;

/**
 * 预加载广告接口
 */
public interface IPreloadListener {
    
    /* 预加载广告成功时触发此方法*/
    void onLoadSuccess(String requestId, int exp, String appString, ADHandler handler);

    /* 预加载广告失败时触发此方法*/
    void onLoadFail(String requestId, int exp, String s);
}
