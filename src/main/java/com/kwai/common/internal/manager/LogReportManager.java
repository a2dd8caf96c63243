/*
 * Uploads the app's zipped logs when a remote config asks for it, then posts the uploaded file's
 * path to a log save endpoint. UploadLogProcesser gets the config on a ThreadUtil worker and
 * either passes it to reportLog or falls back to checkNeedRetryReportLog, which reads the last
 * config saved under PREF_KEY_LOG_REPORT. reportLog saves the config, checks the network and file
 * size, and calls uploadLogFile. uploadLogFile uses gotoUploadLogFile to zip the logs into log.zip
 * under the root dir and hand the zip to FileUploadManager. The static sIsUploading flag, the
 * saved config and sGameLogDir are shared by all these static methods.
 */
package com.kwai.common.internal.manager;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.action.ActionTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.utils.ZipUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LogReportManager {

    private static final String TAG = "LogReportManager";
    /**
     * The saved config is held under this key. A non-empty value means an upload is still owed,
     * and it is emptied only when the save endpoint answers with result 1.
     */
    private static final String PREF_KEY_LOG_REPORT = "pref_key_log_report";
    /**
     * Keeps uploads from overlapping. It is set in uploadLogFile and cleared in both of its
     * callbacks.
     */
    private static volatile boolean sIsUploading = false;
    /**
     * While this is empty, zipLogs packs only the SDK log root directory.
     */
    private static String sGameLogDir = "";

    /**
     * Read by FileUploadManager.getGameRoleParams as the flag_name URL param.
     */
    public static String logFlagName = "";
    //5m
    private static final long MAX_UPLOAD_FILE_SIZE_NO_WIFI = 1024 * 1024 * 5;

    /**
     * 尝试从sp获取配置信息去上传 log
     */
    public static void checkNeedRetryReportLog() {
        if (sIsUploading) {
            Flog.v(TAG, " 当前正在上报log,cancel next step");
            return;
        }
        // An empty game id is treated as no logged-in user, and the saved config is left for a
        // later retry.
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            Flog.v(TAG, " user not login ,cancel next step");
            return;
        }
        // Reads the config that reportLog saved. An empty value means no earlier request is
        // pending.
        String reportConfigValue = DataUtil.getSPValue(PREF_KEY_LOG_REPORT);
        if (TextUtils.isEmpty(reportConfigValue)) {
            Flog.v(TAG, " 无上次上次失败的记录 cancel next step");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(reportConfigValue);
            // need_upload defaults to false, so a config without the key counts as nothing to
            // upload.
            boolean needUpload = jsonObject.optBoolean("need_upload", false);
            if (needUpload) {
                // The raw string goes back through reportLog, which saves the same value again and
                // applies the network and size rules again.
                reportLog(reportConfigValue);
            } else {
                Flog.v(TAG, " 不需要上传log,cancel next step ");
            }
        } catch (Exception e) {
            // Bad JSON is only logged. The saved value stays in place and is parsed again on the
            // next retry.
            Flog.e(TAG, e.getMessage());
        }

    }

    /**
     * 上报日志配置获取后处理逻辑
     */
    public static void reportLog(Object value) {
        if (sIsUploading) {
            Flog.v(TAG, " 当前正在上报log,cancel next step");
            return;
        }
        if (null == value) {
            Flog.v(TAG, " value is null ,cancel next step");
            return;
        }
        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            Flog.v(TAG, " user not login ,cancel next step");
            return;
        }
        //先保存到sp
        DataUtil.saveSPValue(PREF_KEY_LOG_REPORT, value.toString());
        // The config was saved before this parse, so a request that fails or is deferred below is
        // still there for checkNeedRetryReportLog.
        try {
            JSONObject configObject = new JSONObject(value.toString());
            boolean needUpload = configObject.optBoolean("need_upload", false);
            boolean forceUpload = configObject.optBoolean("force_upload", false);
            if (needUpload) {
                // With no network nothing is uploaded, and the saved config waits for the next
                // trigger.
                if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
                    Flog.v(TAG, " 没有网络，cancel next step");
                    return;
                }
                // force_upload uploads on any network. Otherwise an upload needs wifi, or a zip of
                // at most 5 MB on mobile.
                if (forceUpload) {
                    Flog.v(TAG, " 当前标记为强制上传，准备上传");
                    // A null listener means results are only logged, while sIsUploading and the
                    // saved config are still updated.
                    uploadLogFile(null);
                } else {
                    if (NetworkUtil.isWIFIConnected(GlobalData.getContext())) {
                        Flog.v(TAG, " 当前标记为非强制上传，但当前为wifi，准备上传");
                        uploadLogFile(null);
                    } else {
                        //非强制上传且非wifi：先压缩日志，大于5m则不上传
                        String zipPath = zipLogs();
                        // zipLogs leaves log.zip in the root dir, and gotoUploadLogFile then
                        // reuses that file instead of zipping again. Example: a 3 MB zip is within
                        // the 5,242,880-byte limit and is uploaded, while a 6 MB zip is deleted.
                        if (!TextUtils.isEmpty(zipPath) && new File(zipPath).length() <= MAX_UPLOAD_FILE_SIZE_NO_WIFI) {
                            Flog.v(TAG,
                                    " 当前标记为非强制上传，当前为非wifi，zip文件大小为："
                                            + new File(zipPath).length() + " 小于5m，直接上传");
                            //小于5m，直接上传文件
                            uploadLogFile(null);
                        } else {
                            if (!TextUtils.isEmpty(zipPath)) {
                                // Deleting the oversize zip makes the next attempt rebuild it from
                                // the current logs.
                                new File(zipPath).delete();
                            }
                            Flog.v(TAG,
                                    " 当前标记为非强制上传，当前为非wifi，zip文件大于5m，等下下次触发上传");

                        }
                    }
                }
            } else {
                Flog.v(TAG, " 不需要上传 ,cancel next step");
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }


    /**
     * 压缩log文件并上传
     */
    public static void uploadLogFile(LogUploadListener listener) {
        // Set before the async upload. Early exits in gotoUploadLogFile go through onError, which
        // clears it.
        sIsUploading = true;
        // onComplete sends a second request that records the uri, and onError only reports.
        // sIsUploading is cleared on every path that reaches either callback.
        gotoUploadLogFile(new OkHttpManager.UploadListener() {
            @Override
            public void onComplete(String domain, String uri) {
                Flog.v(TAG, " log upload success " + domain + uri);
                try {
                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("log_file_path", uri);
                    RequestBody body = RequestBody
                            .create(MediaType.parse("application/json"), resultJsonObject.toString());
                    // app_id is read from the properties with an empty default, and the role
                    // params from FileUploadManager are appended only when non-empty.
                    String url = KwaiGameConstant.getLogSaveUrl()
                            + "app_id=" + GlobalData.getPropertieByKey("kwai_app_id", "");
                    String gameParam = FileUploadManager.getGameRoleParams();
                    if(!TextUtils.isEmpty(gameParam)){
                        url = url + gameParam;
                    }
                    Flog.v(TAG, " log upload url "
                            + url);
                    Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                            .post(body)
                            .url(url);
                    // This request runs synchronously inside the upload callback, on whichever
                    // thread delivers it.
                    Response resultResponse = OkHttpManager.getOkHttpClient(null)
                            .newCall(builder.build())
                            .execute();

                    // A null response matches neither branch, so the listener gets no call in that
                    // case.
                    if (resultResponse != null && resultResponse.isSuccessful()) {
                        String strD = resultResponse.body().string();
                        Flog.v(TAG, " report  log domain success " + " "
                                + strD);
                        if (!TextUtils.isEmpty(strD)) {
                            JSONObject json = new JSONObject(strD);
                            if (json.optInt("result") == 1) {
                                // Clearing the saved config stops checkNeedRetryReportLog from
                                // uploading again.
                                DataUtil.saveSPValue(PREF_KEY_LOG_REPORT, "");
                            }
                        }
                        // Any successful HTTP response is reported to the listener as success,
                        // even when result is not 1.
                        if (listener != null) {
                            listener.onResult(0, "upload log success");
                        }
                    } else if (resultResponse != null) {
                        // On a non-2xx reply the HTTP status and message go to the listener, and
                        // the saved config is kept so a later trigger retries.
                        if (listener != null) {
                            listener.onResult(resultResponse.code(), resultResponse.message());
                        }
                        Flog.e(TAG, "上报日志失败:" + resultResponse.code() + "  " + resultResponse.message());
                    }
                } catch (Exception e) {
                    // -1 stands for a local failure caught here, such as a bad body JSON or an
                    // exception from the synchronous call.
                    if (listener != null) {
                        listener.onResult(-1, "upload log fail");
                    }
                    Flog.e(TAG, e.getMessage());
                    Flog.logException(e);
                }
                // Reached after both success and a caught failure.
                sIsUploading = false;
            }

            @Override
            public void onResponseProgress(long currentLength, long totalLength, boolean done) {

            }

            @Override
            public void onError(int errorCode, String message) {
                if (listener != null) {
                    listener.onResult(errorCode, message);
                }
                sIsUploading = false;
                Flog.e(TAG, "上传log 失败:" + errorCode + "  " + message);
            }
        });
    }


    /**
     * Reuses an existing log.zip instead of rebuilding it, otherwise zips now. The zip is deleted
     * after success or error, so the next call zips fresh logs.
     */
    public static void gotoUploadLogFile(OkHttpManager.UploadListener uploadListener) {
        //上传
        File logFile = new File(DataUtil.getRootDir(GlobalData.getContext()), "log.zip");

        if (!logFile.exists()) {
            String tempZipPath = zipLogs();

            Flog.d(TAG, "zip log path:" + tempZipPath);
            // An empty path means zipping failed, so the listener gets onError with 9001. In
            // uploadLogFile that onError clears sIsUploading.
            if (TextUtils.isEmpty(tempZipPath)) {
                if (uploadListener != null) {
                    uploadListener.onError(9001, "Log文件不存在");
                }
                return;
            }
        }
        Flog.v(TAG, " 准备上传log文件");
        final OkHttpManager.UploadListener callbackListener = uploadListener;
        FileUploadManager.upload(logFile, new OkHttpManager.UploadListener() {
            @Override
            public void onComplete(String domain, String uri) {
                // The zip is deleted before the outer callback runs, so only the returned uri is
                // passed on, never the file.
                logFile.delete();
                if (callbackListener != null) {
                    callbackListener.onComplete(domain, uri);
                }
            }

            @Override
            public void onResponseProgress(long currentLength, long totalLength, boolean done) {

            }

            @Override
            public void onError(int errorCode, String message) {
                // The zip is deleted on error as well, so a retry zips the current logs again.
                logFile.delete();
                if (callbackListener != null) {
                    callbackListener.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * This takes effect on the next zip. An empty or nonexistent path is ignored by zipLogs.
     */
    public static void setGameLogDir(String logDir) {
        sGameLogDir = logDir;
    }

    private static String zipLogs() {
        File[] logs;
        // The game log directory is added only when it is set and exists on disk.
        if (!TextUtils.isEmpty(sGameLogDir) && new File(sGameLogDir).exists()) {
            // Both directories go into one zip, with the SDK log root listed first.
            logs = new File[]{DataUtil.getLogRootDir(GlobalData.getContext()), new File(sGameLogDir)};
        } else {
            logs = new File[]{DataUtil.getLogRootDir(GlobalData.getContext())};
        }

        return zipLogs(logs, DataUtil.getRootDir(GlobalData.getContext()));
    }

    /**
     * 压缩日志文件
     */
    private static String zipLogs(File[] file, File dir) {
        // Replaces any previous log.zip. Returns "" for a null dir or a failed zip.
        if (dir != null) {
            File zipFile = new File(dir, "log.zip");
            if (zipFile.exists()) {
                zipFile.delete();
            }
            // The ZipUtils.zip result decides the return: true gives the zip's absolute path and
            // false gives the empty string.
            boolean isSuccess = ZipUtils.zip(file, zipFile);
            if (isSuccess) {
                return zipFile.getAbsolutePath();
            }
        }

        return "";
    }


    /**
     * Receives 0 on success, an HTTP status on a non-2xx reply, -1 for a caught exception, or the
     * error code passed to the upload's onError, such as 9001.
     */
    public interface LogUploadListener {

        void onResult(int resCode, String msg);
    }

    /**
     * 上报日志配置获取后回调
     */
    public static class UploadLogProcesser implements ActionTask.ActionProcesser {
        /**
         * When no config arrives, only an earlier saved request can start an upload.
         */
        @Override
        public void onNoConfig() {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    checkNeedRetryReportLog();
                }
            });
        }

        @Override
        public void process(final Object value) {
            // Each callback hands its work to ThreadUtil, so zipping and the blocking network call
            // stay off the thread that calls it.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (value != null) {
                        try {
                            // reportLog saves whatever it gets, so it is called only when
                            // need_upload is true. A config with need_upload false or with invalid
                            // JSON leaves any earlier saved request in place for
                            // checkNeedRetryReportLog.
                            JSONObject configObject = new JSONObject(value.toString());
                            boolean needUpload = configObject.optBoolean("need_upload", false);
                            if (needUpload) {
                                //需要上报
                                reportLog(value);
                            } else {
                                checkNeedRetryReportLog();
                            }
                        } catch (Exception e) {
                            Flog.e(TAG, e.getMessage());
                            checkNeedRetryReportLog();
                        }
                    } else {
                        checkNeedRetryReportLog();
                    }
                }
            });

        }

        @Override
        public void onFailed() {
            // If fetching the config fails, any saved request can still be uploaded.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    //失败，尝试进行sp的取值
                    checkNeedRetryReportLog();
                }
            });
        }
    }

}
