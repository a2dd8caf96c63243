/*
 * Report calls are handled by one shared implementation, built on first use. Every static method
 * except reportCDNDownloadTask hands its call to that implementation. The only implementation
 * here, KanasImpl, sends IReportData to Flog.report. It turns an action plus a string map into a
 * LogData task and feeds it back through the same static report path. The init and quit calls have
 * no effect beyond creating the instance, because the shown initImpl and quitImpl are empty.
 */
package com.kwai.common.internal.report.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.kwai.common.internal.download.CDNDownloadTask;
import com.kwai.common.internal.download.model.TaskCDNDownload;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

import java.util.Map;

public abstract class Report {

    /**
     * The JVM initializes this holder, and so builds the implementation, only when Instance.report
     * is first read by init, quit or a report call. Class initialization runs once, so concurrent
     * first calls still share a single instance.
     */
    private static class Instance {
        static Report report = new KanasImpl();
    }

    /**
     * SELECT_GAME_SERVER(1),        //选择服务器
     * CREATE_GAME_ROLE(2),        //角色创建
     * ENTER_GAME(3),                //进入应用
     * LEVEL_UPGRADE(4),            //角色升级
     * EXIT_GAME(5);                //退出应用
     */

    private static final String KEY_LEVEL = "level";

    //报点通道初始化
    public static void init(Context context) {
        Instance.report.initImpl(context);
    }

    //退出
    public static void quit() {
        Instance.report.quitImpl();
    }

    public static void report(IReportData data) {
        Instance.report.reportImpl(data);
    }

    protected abstract void reportImpl(IReportData data);

    protected abstract void reportImpl(String action, Map<String, String> params);

    protected abstract void initImpl(Context context);

    protected abstract void quitImpl();

    //cdn 下载埋点
    public static void reportCDNDownloadTask(TaskCDNDownload downloadTask) {
        // Skips the implementation and passes the task's fields straight to CDNDownloadTask, with
        // the last two arguments always empty strings.
        CDNDownloadTask.onCDNResourceDownloadReport(downloadTask.getDownloadId(),
                downloadTask.getUrl(),
                downloadTask.getHost(),
                downloadTask.getIp(),
                downloadTask.getDownloadStatus(),
                downloadTask.getErroMsg(),
                downloadTask.getTotalCost(),
                downloadTask.getDownloadResourceType(),
                downloadTask.getDownloadedSize(),
                downloadTask.getExpectedSize(),
                downloadTask.getFileSize(),
                downloadTask.getRetryCnt(),
                downloadTask.getxKsCache(),
                "", "");
    }

    public static void report(String action, Map<String, String> params) {
        // The map is written to logcat only when the "All_" tag is loggable at DEBUG. A null map
        // logs as empty text but is still passed on as null.
        if (Log.isLoggable("All_", Log.DEBUG)) {
            Log.d("All_", "Report report map =" + (params != null ? params.toString() : ""));
        }
        Instance.report.reportImpl(action, params);
    }

    private static class KanasImpl extends Report {
        @Override
        protected void reportImpl(IReportData data) {
            Flog.report(data);
        }

        /**
         * Every entry is copied into a Bundle as a string, so a null or empty map gives an empty
         * Bundle apart from the level rule below.
         */
        @Override
        protected void reportImpl(String action, Map<String, String> params) {

            LogData.TaskBuilder builder = LogData.createTaskBuilder();
            Bundle bundle = new Bundle();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }

            //透传角色等级
            if (params!= null && !params.containsKey(KEY_LEVEL)) {
                // Fills in the role level only when the caller gave none; only the report gets it,
                // the caller's map stays as it was. A null map gets no level, but an empty one
                // does.
                String level = KwaiUserDispatcher.getInstance().getGameRoleLevel();
                bundle.putString(KEY_LEVEL, level);
            }

            // The session id is the text "sessionId" followed by the current millisecond time, so
            // each call gets a new one. Status is 7. Type 1 and operationType 1 equal
            // ReportLogType.USER_OPERATION and LogOperationType.CLICK.
            builder.action(action)
                    .params(bundle)
                    .realTime(true)
                    .sessionId("sessionId" + System.currentTimeMillis())
                    .status(7)
                    .operationType(1)
                    .type(1);
            // This resolves to the one-argument static report, so the built task goes back through
            // the shared instance to reportImpl(IReportData) and then to Flog.report.
            report(builder.build());
        }

        @Override
        protected void initImpl(Context context) {

        }

        @Override
        protected void quitImpl() {

        }
    }

}
