/*
 * Gives static entry points for the APK upgrade flow, each passing the call on to the
 * KwaiUpgradeDispatcher singleton. The dispatcher is fetched again on every call, so no state is
 * kept here. Going by their descriptions, the download call comes first and the install call after
 * the download finishes, each with its own cancel call, plus a stop for a running download. Only
 * the free-space query guards against failures; every other call lets dispatcher exceptions reach
 * the caller.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;

import com.kwai.common.plugins.router.KwaiUpgradeDispatcher;

/**
 * Every method is static and holds no state, so the class is never instantiated.
 */
public class AllInApkUpgradeClient {

    /**
     * 通知客户端开始下载APK文件
     */
    public static void gotoDownloadApk(Activity activity) {
        // Passes the caller's Activity on to the dispatcher to start the download step.
        KwaiUpgradeDispatcher.getInstance().gotoDownloadApk(activity);
    }

    /**
     * 通知客户端APK下载完毕开始跳转安装页面
     */
    public static void gotoInstallApk(Activity activity) {
        // Meant for after the download completes, when the install page should open.
        KwaiUpgradeDispatcher.getInstance().gotoInstallApk(activity);
    }

    /**
     * 通知客户端取消安装
     */
    public static void cancelGotoInstallApk(Activity activity) {
        // Cancels the install step for the given Activity.
        KwaiUpgradeDispatcher.getInstance().cancelGotoInstallApk(activity);
    }


    /**
     * 通知客户端取消下载
     */
    public static void cancelGotoDownloadApk(Activity activity) {
        KwaiUpgradeDispatcher.getInstance().cancelGotoDownloadApk();
    }

    /**
     * 检查当前手机sdcard的可用空间，获取失败时返回 Long.MAX_VALUE
     */
    public static long getSdcardFreeSpace() {
        // Catches Throwable, not just Exception, so Errors thrown while reaching the dispatcher
        // are absorbed too.
        try {
            long freeSpace = KwaiUpgradeDispatcher.getInstance().getSdcardFreeSpace();
            return freeSpace;
        } catch (Throwable e) {
            // Long.MAX_VALUE makes a "free space at least needed size" check pass. For example, a
            // 200 MB requirement is met when the query fails.
            return Long.MAX_VALUE;
        }
    }


    /**
     * 停止下载
     */
    public static void stopDownloadWhenDownloading() {
        // Unlike getSdcardFreeSpace, this has no try/catch, so dispatcher exceptions reach the
        // caller.
        KwaiUpgradeDispatcher.getInstance().stopDownloadWhenDownloading();
    }


}
