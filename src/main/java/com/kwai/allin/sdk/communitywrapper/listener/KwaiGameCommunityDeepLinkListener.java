/*
 * Callback that receives a community URL string when a deep link is delivered.
 */
package com.kwai.allin.sdk.communitywrapper.listener;

/**
 * 社区deeplink监听
 */
public interface KwaiGameCommunityDeepLinkListener {
    void onDeepLink(String communityURL);
}
