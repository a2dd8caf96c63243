/*
 * Defines the contract every community backend implements: preparation from a configuration URI,
 * initialization, language and profile setup, login state, showing pages and jumping to deep
 * links, sharing, and forwarding activity lifecycle events. KwaiGameCommunity exposes this
 * interface through a dynamic proxy that chooses a backend for each call, so any method here may
 * be called when no backend exists. In that case boolean methods yield false, getCurrentAccount
 * yields an empty CommunityUser, and every other method yields null.
 */
package com.kwai.allin.sdk.communitywrapper;

import android.app.Activity;
import android.net.Uri;

import com.kwai.allin.sdk.communitywrapper.data.CommunityLanguage;
import com.kwai.allin.sdk.communitywrapper.data.CommunityShareType;
import com.kwai.allin.sdk.communitywrapper.data.CommunityUser;
import com.kwai.allin.sdk.communitywrapper.listener.KwaiGameCommunityAccountListener;
import com.kwai.allin.sdk.communitywrapper.listener.KwaiGameCommunityDeepLinkListener;
import com.kwai.allin.sdk.communitywrapper.listener.KwaiGameCommunityInitListener;
import com.kwai.allin.sdk.communitywrapper.listener.KwaiGameCommunityStateListener;

import java.util.Map;

/**
 * Before each forwarded call the proxy invokes prepare with the configured provider URI, so
 * implementations receive prepare repeatedly, possibly before init, and twice when prepare itself
 * is called. Any method added here passes through the proxy automatically. A new method returning
 * another primitive type, such as int, would get null on the no-backend path, and the proxy cannot
 * unbox that null.
 */
public interface IKwaiGameCommunity {

    /**
     * 进行准备操作
     */
    void prepare(Uri uri);

    /**
     * 初始化
     */
    void init(Activity activity, KwaiGameCommunityInitListener listener);

    /**
     * 初始化社区系统
     *
     * @param activity  当前Activity
     * @param appSecret 游戏的Secret
     * @param listener  社区初始化监听
     */
    void init(Activity activity, String appSecret, KwaiGameCommunityInitListener listener);


    /**
     * 当前社区对象是否可操作
     */
    boolean isEnable();


    /**
     * 设置与社区对象绑定的语言环境
     */
    void setLanguage(CommunityLanguage language, String extra);

    /**
     * 设置与社区对象绑定的语言环境
     *
     * @param language 语言
     * @param country  国家
     * @param variant  变体
     * @param extra    附加信息
     */
    void setLanguage(String language, String country, String variant, String extra);


    /**
     * 对角色信息进行更新
     */
    void updateProfile(String username, String avatarUrl, int gender);
    /**
     * 更新VIP信息
     */
    void updateVipLevel(int vipLevel);


    /**
     * 用于监听社区行为
     */
    void setCommunityListener(KwaiGameCommunityStateListener listener);


    /**
     * 判断社区用户是否已登录
     */
    boolean isLoggedIn();
    /**
     * 查看当前登录社区用户的账号信息
     */
    CommunityUser getCurrentAccount();
    /**
     * 登录
     */
    void login(KwaiGameCommunityAccountListener listener);

    /**
     * 登录账号并跳转至指定版块
     */
    void login(String moduleId, KwaiGameCommunityAccountListener listener);

    /**
     * 退出登录
     */
    void logout();


    /**
     * 显示社区页面
     */
    void show(Activity activity);

    /**
     * 根据特定链接显示社区页面
     *
     * @param url 链接
     */
    void show(String url);

    /**
     * 处理跳转内部页面
     */
    void jump(String url, KwaiGameCommunityDeepLinkListener listener);

    /**
     * 处理跳转内部页面
     *
     * @param extra 附加参数
     */
    void jump(String url, Map<String, String> extra, KwaiGameCommunityDeepLinkListener listener);


    /**
     * 数据分享到社区页面
     *
     * @param shareType 分享类型
     */
    void share(CommunityShareType shareType, String title, String text, String extra);


    /**
     * 当前页面处于前台
     */
    void onResume(Activity activity);

    /**
     * 当前页面进入后台
     */
    void onPause(Activity activity);

}
