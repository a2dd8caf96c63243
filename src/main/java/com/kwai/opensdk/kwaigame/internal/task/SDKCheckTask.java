/*
 * On SDK init success, passes the most recently tracked activity to CheckManager for checking, and
 * logs the configured publish market channel under the "check-allin" tag.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.app.Activity;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.manager.CheckManager;

public class SDKCheckTask extends TaskDespatchManager.Task {
    @Override
    public void onInitSuccess() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        CheckManager.getInstance().checkActivity(activity);

        KwaiSDKlog.d("check-allin", "check channel " + CommonConfig.getInstance().getPublishAppMarket());
    }
}
