/*
 * Callback pair for community initialization, where failure carries a code string.
 */
package com.kwai.allin.sdk.communitywrapper.listener;

/**
 * 社区初始化状态监听
 */
public interface KwaiGameCommunityInitListener {
    void initSuccess();

    void initFailed(String code);
}
