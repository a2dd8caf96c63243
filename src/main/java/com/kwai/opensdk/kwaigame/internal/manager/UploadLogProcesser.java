/*
 * Handles the outcome of a log-upload ActionTask. A value whose JSON form has need_upload set to
 * true triggers LogReportManager.reportLog; every other outcome, including failure and missing
 * config, falls back to checkNeedRetryReportLog. All the work runs through ThreadUtil.execute.
 */
package com.kwai.opensdk.kwaigame.internal.manager;

import com.kwai.common.action.ActionTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.LogReportManager;
import com.kwai.common.utils.ThreadUtil;

import org.json.JSONObject;

public class UploadLogProcesser implements ActionTask.ActionProcesser {
    private static final String TAG = "UploadLogProcesser";

    @Override
    public void onFailed() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                LogReportManager.checkNeedRetryReportLog();
            }
        });
    }

    @Override
    public void onNoConfig() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                LogReportManager.checkNeedRetryReportLog();
            }
        });
    }

    @Override
    public void process(final Object value) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (value != null) {
                    try {
                        // The value is parsed from its toString form; text that is not a JSON
                        // object is logged and then treated like need_upload being false.
                        JSONObject json = new JSONObject(value.toString());
                        if (json.optBoolean("need_upload", false)) {
                            LogReportManager.reportLog(value);
                            // Returning here skips the retry check, so one value never triggers
                            // both an upload and a retry check.
                            return;
                        }
                    } catch (Exception e) {
                        Flog.e(TAG, e.getMessage());
                    }
                }
                LogReportManager.checkNeedRetryReportLog();
            }
        });
    }

}
