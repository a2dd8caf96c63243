package com.kwai.allin.sdk.communitywrapper.listener;

import com.kwai.allin.sdk.communitywrapper.data.CommunityUser;

/**
 * 登录、登出监听
 */
public interface KwaiGameCommunityAccountListener {
    // 登录
    void communityLoginSuccess(CommunityUser user);
    //登录失败
    void communityLoginFailed(String code, String detail);
    //退出登录
    void communityLogout(CommunityUser user);
    //更新用户信息成功
    void onUpdateProfileSuccess(CommunityUser communityUser);
    //更新用户信息失败
    void onUpdateProfileFailed(CommunityUser communityUser, String detail);
}
