package com.kwai.opensdk.kwaigame.client.listener;

import java.util.Map;

/**
 * @Desc: 监听拉到快手后回传的参数监听⬇️
 */
public interface KwaiGameSchemeListener {

    /**
     * 回调
     *
     * @param params 拉起快手携带的参数
     * @param url    拉起快手后返回的参数
     * @param path   拉起快手后返回的参数
     */
    void onResult(Map<String, String> params, String url, String path);
}
