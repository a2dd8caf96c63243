/*
 * Initializes the KSecurity library once privacy consent is given, or once config says no privacy
 * dialog is shown, and forwards its success and error callbacks to KsSecurityManager.
 * Initialization waits for a device id: initTask posts retryTask again every second until DataUtil
 * returns one, and retryTask hands initTask to AllInSDKClient.retry on a worker thread. On network
 * reconnect, it asks KsSecurityManager for a gid if none is cached.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.base.exception.KSException;
import com.kuaishou.android.security.base.log.KSecuritySdkILog;
import com.kuaishou.android.security.internal.common.KSecurityContext;
import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.kwaigame.internal.manager.KsSecurityManager;

public class SecurityTask extends TaskDespatchManager.Task {

    private static final String TAG = "Sec";

    /**
     * Set when retryTask's worker first runs, so onConfigSync does not start a second init chain.
     * It is volatile because a worker writes it and config sync reads it on another thread.
     */
    private volatile boolean isRetryTaskInvoke = false;

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(DataUtil.getDeviceId())) {
                // With no device id yet, retryTask is posted to the UI thread after 1000 ms, so
                // the loop repeats until an id appears.
                ThreadUtil.executeUIDelay(retryTask, 1000);
            } else {
                try {
                    // Runs in SYNC mode. A thrown KSException is passed to the same log object, so
                    // KsSecurityManager.onSecurityError sees it as well.
                    KSecurity.Initialize(
                            GlobalData.getContext(),
                            "YOUR_KSECURITY_APP_KEY",
                            "YOUR_KSECURITY_SECRET",
                            CommonConfigManager.getAppId(),
                            DataUtil.getDeviceId(),
                            log, KSecurityContext.Mode.SYNC);
                } catch (KSException e) {
                    log.onSeucrityError(e);
                    e.printStackTrace();
                }
            }
        }
    };

    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Moves the work from the UI-thread delay onto a ThreadUtil worker before setting the
            // flag and calling AllInSDKClient.retry.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    isRetryTaskInvoke = true;
                    AllInSDKClient.retry(initTask);
                }
            });
        }
    };

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        // Starts at once if consent is already stored; otherwise it waits for the agree callback.
        if (PermissionRemindManager.getInstance().getPrivacyAgreeState()) {
            retryTask.run();
        } else {
            PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
                @Override
                public void onAgree() {
                    retryTask.run();
                }
            });
        }
    }

    @Override
    public void onConfigSync() {
        super.onConfigSync();

        Flog.d(TAG, "onConfigSync isRetryTaskInvoke: " + isRetryTaskInvoke + " isShowPrivacyDialog：" + ConfigTask.isShowPrivacyDialog());
        // Starts the chain only if no run has begun and config says no privacy dialog is shown.
        // KsSecurityManager is notified on every sync regardless.
        if (!isRetryTaskInvoke && !ConfigTask.isShowPrivacyDialog()) {
            retryTask.run();
        }
        KsSecurityManager.onConfigSync();
    }

    /**
     * 监听网络状态，如果网络状态有变化，且gid为空，尝试获取gid。
     */
    @Override
    public void onNetworkConnectMaiProcess() {
        super.onNetworkConnectMaiProcess();

        // Only when no gid is cached; both callbacks just log the outcome.
        if (TextUtils.isEmpty(DataUtil.getGlobalId())) {
            KsSecurityManager.registerAndRequestGid(new KsSecurityManager.OnSecurityCallBack() {
                @Override
                public void onSuccess(String content) {
                    Flog.v(TAG, "网络发送变化，尝试获取gid成功" + content);
                }

                @Override
                public void onError(int code, String msg) {
                    Flog.v(TAG, "网络发送变化，尝试获取gid失败" + code + " msg:" + msg);
                }
            });
        }
    }

    /**
     * Static, so it is already set when any instance's initTask passes it to KSecurity.Initialize,
     * even though it is declared below.
     */
    private static KSecuritySdkILog log = new KSecuritySdkILog() {

        @Override
        public void onSecuriySuccess() {
            KsSecurityManager.onSecuritySuccess();
        }

        @Override
        public void onSeucrityError(KSException exception) {
            KsSecurityManager.onSecurityError(exception);
        }

        @Override
        public void report(String key, String value) {
            Flog.d(TAG, "S:" + key + " s1:" + value);
        }
    };
}
