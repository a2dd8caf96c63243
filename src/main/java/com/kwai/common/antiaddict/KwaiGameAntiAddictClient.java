/*
 * Static entry points through which games control anti-addiction; each call delegates to the
 * KwaiAntiAddictionDispatcher singleton or to KwaiUserDispatcher. The query-result listener
 * registered here lives in this class's own static field, separate from the one in KwaiAntiAddict.
 */
package com.kwai.common.antiaddict;

import com.kwai.common.plugins.router.KwaiUserDispatcher;

public class KwaiGameAntiAddictClient {

    /**
     * Age status codes: 0 error, 1 young, 2 adult.
     */
    public static final int CODE_AGE_STATUS_ADULT = 2;
    public static final int CODE_AGE_STATUS_ERROR = 0;
    public static final int CODE_AGE_STATUS_YOUNG = 1;

    private static final String TAG = "AntiAddictClient";

    /**
     * 是否启用自定义防沉迷界面
     *
     * @param enable 是否打开
     */
    public static void enableCustomUI(boolean enable) {
        KwaiAntiAddictionDispatcher.getIns().enableCustomUI(enable);
    }

    public static KwaiGameAddictedQueryResultListener getQueryListener() {
        return sQueryListener;
    }

    private static KwaiGameAddictedQueryResultListener sQueryListener;

    public static void queryAntiAddiction() {
        // Starts the query through KwaiUserDispatcher with a listener created here.
        KwaiUserDispatcher.getInstance().queryAntiAddiction(new AllInRealNameListener() {
            @Override
            public void onError(int code, String s) {

            }

            @Override
            public void onQueryResult(String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Replaces any earlier listener; getQueryListener returns whatever was last set, possibly
     * null.
     */
    public static void registerAddictedQueryResultListener(KwaiGameAddictedQueryResultListener t) {
        sQueryListener = t;
    }

    /**
     * 设置防沉迷代理，有些防沉迷逻辑由SDK托管处理，有些则需要外部逻辑决定要不要弹，以及托管SDK自动登出
     *
     * @param alingAntiAddictDelegate 防沉迷代理
     */
    public static void setupAntiAddictDelegate(final AllInAntiAddictDelegate alingAntiAddictDelegate) {
        // The dispatcher keeps the delegate and forwards it to the plugin only when anti-addiction
        // is not hosted.
        KwaiAntiAddictionDispatcher.getIns().registerAntiAddictDelegate(alingAntiAddictDelegate);
    }


    /**
     * 同步防沉迷信息
     */
    public static void syncAntiAddictStatus() {
        KwaiAntiAddictionDispatcher.getIns().syncAntiAddictStatus();
    }

}
