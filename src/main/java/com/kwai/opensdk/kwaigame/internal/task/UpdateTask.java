/*
 * Triggers UpdateManager.checkUpdate at most once per task instance, from whichever of app start,
 * config sync or privacy agreement first finds its privacy condition met. isCheckUpdateInvoke
 * guards this. Init success calls checkNeedUpdate every time, and the constructor flag tells
 * UpdateManager whether APK download is allowed.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.permission.PermissionRemindManager;

/**
 * sdk 更新配置任务
 */
public class UpdateTask extends TaskDespatchManager.Task {

    private static final String TAG = "UpdateTask";
    private boolean canDownloadApk = true;
    /**
     * Set just before checkUpdate, so the other callbacks return early afterwards.
     */
    private boolean isCheckUpdateInvoke;

    public UpdateTask(boolean canDownloadApk) {
        this.canDownloadApk = canDownloadApk;
        // UpdateManager is a singleton, so the most recently constructed task's value applies.
        UpdateManager.getInstance().setCanDownloadApk(canDownloadApk);
    }

    public UpdateTask() {
        this(true);
    }

    /**
     * 主进程加载信息
     */
    @Override
    public void onAppStartMainProcess() {
        Flog.d(TAG, "onAppStartMainProcess");
        KwaiSDKlog.v(TAG, " onAppStartMainProcess ,so load update info");
        if (isCheckUpdateInvoke) {
            KwaiSDKlog.v(TAG, "onAppStartMainProcess: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
            return;
        }

        // Either the stored privacy agreement or the overseas privacy state is enough to check.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState() || PermissionRemindManager.getInstance().getOverseaPrivacyState(GlobalData.getContext())) {
            isCheckUpdateInvoke = true;
            UpdateManager.getInstance().checkUpdate();
        }
    }

    @Override
    public void onConfigSync() {
        super.onConfigSync();
        Flog.d(TAG, "onConfigSync");
        if (isCheckUpdateInvoke) {
            KwaiSDKlog.v(TAG, "onConfigSync: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
            return;
        }

        // Config says no privacy dialog is shown, so the check runs without waiting for consent.
        if (!ConfigTask.isShowPrivacyDialog()) {
            isCheckUpdateInvoke = true;
            UpdateManager.getInstance().checkUpdate();
        }
    }

    @Override
    public void onInitSuccess() {
        Flog.d(TAG, "onInitSuccess");
        UpdateManager.getInstance().checkNeedUpdate(null);
    }

    @Override
    public void onPrivacyAgree() {
        super.onPrivacyAgree();
        Flog.d(TAG, "onPrivacyAgree");

        if (isCheckUpdateInvoke) {
            KwaiSDKlog.v(TAG, "onPrivacyAgree: isCheckUpdateInvoke: " + isCheckUpdateInvoke);
            return;
        }

        // Checks only if the stored state confirms that agreement was recorded.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            isCheckUpdateInvoke = true;
            UpdateManager.getInstance().checkUpdate();
        }
    }

}
