package com.kwai.common.internal.web;

import android.webkit.WebSettings;

import com.kwai.common.internal.web.model.AllInWebViewShareOption;

/**
 * Callbacks the game gets about page loading, sharing, settings and closing.
 */
public interface AllInWebViewClientListener {
    /**
     * 点击了分享选项
     */
    void didClickWebViewShareOption(AllInWebViewClient allInWebViewClient, AllInWebViewShareOption shareOption);

    /**
     * 开始加载
     */
    void didStartLoad(AllInWebViewClient allInWebViewClient);

    /**
     * 结束加载
     */
    void didFinishLoad(AllInWebViewClient allInWebViewClient);

    /**
     * 拒绝请求
     *
     * @param url
     * @return {@code true} 拦截地址加载
     * {@code false} 不拦截地址加载
     */
    boolean shouldDenyRequest(AllInWebViewClient allInWebViewClient, String url);

    /**
     * 初始化webSettings
     *
     * @param webSettings
     */
    void initWebSetting(AllInWebViewClient allInWebViewClient, WebSettings webSettings);

    /**
     * 关闭了Web
     */
    void onDestroy();
}
