package com.kwai.common;

/**
 * 此文档用于定义Gad中所有插件之间交互的code
 */

public interface ApiCode {

    enum plugin {
        KwaiCash,
        AutoRenewal,
        KBox,
        SystemVideoRecordPlugin,//系统录屏实现
        GameVideoRecordPlugin,//游播录屏实现
        LiveRoomImpl,  // 直播实现类
        GameLiveApi,  // 游戏直播
        ShareImpl,   //分享实现
        ShareManager,
        AdImpl,   //广告
        PushImpl,   //推送
        MessageSdkInitPlugin, // 消息
        VoipClient,
    }

    enum user {
        logoff,  // 申请注销账号
        logoffAccount,  // app 返回此账号的注销信息
        switchLogin,  // 切换账号
        showAccountCenter,  // 显示用户所有账号页面
        showFloat,
        hideFloat,
        realNameRegister,
        queryAntiAddiction,
        close_float,
        bind,
        bind_v2,
        REFRESH_TOKEN,
        GAME_EXTEND, //游戏上报游戏角色信息
        SWITCH_ACCOUNT,
        projectDetails, //客服中心的订单详情
    }

    /**
     * 自定义服务的接口定义
     */
    enum other {
        showCustomServicePage,//展示客服页面
        showAccountManager,//账号管理页面
        bindUserAccount,//绑定账号
    }

}
