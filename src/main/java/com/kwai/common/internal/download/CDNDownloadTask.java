/*
 * Records CDN download progress and outcomes as JSON report events. onCDNResourceDownloadReport
 * builds the record on the caller's thread and hands it to one lazily started background
 * HandlerThread. There, a DOWNLOADING update is saved to local storage at most once per 5 MB of
 * progress, with its status rewritten to CANCELLED. Any other status is reported at once and its
 * saved record deleted. downloadIdMap, touched only inside posted runnables on that thread, holds
 * the size at each id's last save, and onAppStartMainProcess reports whatever saved records remain
 * at main-process start.
 */
package com.kwai.common.internal.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.download.model.DownloadResourceType;
import com.kwai.common.internal.download.model.DownloadStatusType;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.report.KwaiGameSDKReport;
import com.kwai.common.utils.DataUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CDNDownloadTask extends TaskDespatchManager.Task {
    private static final String TAG = "CDNDownloadTask";

    /**
     * Created once under the class lock and then reused; it is volatile, so a thread that sees it
     * non-null also sees a handler bound to a started looper.
     */
    private static volatile Handler handler = null;

    private static HandlerThread handlerThread = null;//用于运行task的

    /**
     * Maps a download id to downloadedSize at its last save; the entry is dropped when that id
     * gets a terminal status.
     */
    private static Map<String, Long> downloadIdMap = null;

    /**
     * 上报下载中和下载完成的埋点信息，保证每次上报的都是最新的，保存到本地
     *
     * @param cost 下载消耗的时间
     */
    public static void onCDNResourceDownloadReport(String downloadId, String url, String host, String ip,
                                                   DownloadStatusType downloadStatus, String extraMsg, long cost,
                                                   DownloadResourceType downloadResourceType, long downloadedSize,
                                                   long expectedSize, long totalFileSize, int retryCnt, String xKsCache, String downType, String ipStr) {

        final String downloadId_ = downloadId;
        final DownloadStatusType downloadStatus_ = downloadStatus;

        // Any exception while filling the record, such as a null downloadResourceType, is logged
        // and leaves the later keys unset, but the partial record is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("biz_name", "game_platform"); //大业务名
            jsonObject.put("resource_type", downloadResourceType.name());
            jsonObject.put("load_source", "NETWORK");
            jsonObject.put("ratio", "1");
            jsonObject.put("downloaded_size", downloadedSize);
            jsonObject.put("expected_size", expectedSize);
            jsonObject.put("url", TextUtils.isEmpty(url) ? "" : url);
            jsonObject.put("host", TextUtils.isEmpty(host) ? "" : host);
            jsonObject.put("ip", TextUtils.isEmpty(ip) ? "" : ip);
            jsonObject.put("load_status", downloadStatus.name());
            jsonObject.put("network_cost", cost);
            jsonObject.put("total_cost", cost);
            jsonObject.put("extra_message", TextUtils.isEmpty(extraMsg) ? "" : extraMsg);
            jsonObject.put("total_file_size", totalFileSize);
            jsonObject.put("retry_cnt", retryCnt);
            jsonObject.put("x_ks_cache", TextUtils.isEmpty(xKsCache) ? "" : xKsCache);
            jsonObject.put("download_type", TextUtils.isEmpty(downType) ? "" : downType);
            jsonObject.put("redirect_ip", TextUtils.isEmpty(ipStr) ? "" : ipStr);
        } catch (Exception e) {
            KwaiSDKlog.e(TAG, e.getMessage());
        }

        // Double-checked start of the worker thread; getLooper blocks until the thread's looper
        // exists, so the handler is never built without one.
        if (handler == null) {
            synchronized (CDNDownloadTask.class) {
                if (downloadIdMap == null) {
                    downloadIdMap = new HashMap<>();
                }

                if (handlerThread == null) {
                    handlerThread = new HandlerThread(CDNDownloadTask.TAG);
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    handler = new Handler(looper);
                }
            }

        }
        //文件写入本地都放到子线程执行
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (DownloadStatusType.DOWNLOADING.equals(downloadStatus_)) {
                    //下载中，每下载5M缓存一次
                    Long lastDownloadSize = downloadIdMap.get(downloadId_);
                    if (lastDownloadSize == null) {
                        lastDownloadSize = 0l;
                    }

                    // Progress for an empty id is never saved, though a terminal status with an
                    // empty id still reaches the report branch.
                    if (TextUtils.isEmpty(downloadId_)) {
                        return;
                    }

                    // With no entry the baseline is 0, so the first save needs 5 MB; e.g. saved at
                    // 3 MB, an update at 7 MB (diff 4 MB) is skipped, while one at 8.5 MB is saved
                    // and becomes the new baseline.
                    if ((downloadedSize - lastDownloadSize) < (5 * 1024 * 1024l)) {
                        return;
                    }

                    try {
                        // Stored snapshots are labelled CANCELLED, which is the status they are
                        // reported with if onAppStartMainProcess finds them later.
                        jsonObject.put("load_status", DownloadStatusType.CANCELLED);
                    } catch (Exception e) {
                        KwaiSDKlog.e(TAG, e.getMessage());
                    }

                    //缓存起来
                    DataUtil.saveCDNDownloadedStatistic(downloadId_, jsonObject.toString());
                    downloadIdMap.put(downloadId_, downloadedSize);

                } else {
                    //下载成功或者下载失败的情况  都把埋点信息上报，然后把缓存删掉
                    KwaiGameSDKReport.reportCustom("allin_sdk_cdn_download", jsonObject.toString());

                    //删除这个downloadId的相关记录
                    DataUtil.deleteCDNDownloadedStatistic(downloadId_);
                    downloadIdMap.remove(downloadId_);
                }
            }
        });

    }

    @Override
    public void onAppStartMainProcess() {
        String packages = DataUtil.getCDNDownloadedStatistic();
        // Stored records are read as one JSON object whose values are report strings; because they
        // are deleted before parsing, a store that fails to parse is logged and dropped, not
        // retried at the next start.
        if (!TextUtils.isEmpty(packages)) {
            //如果不为空，就代表这部分文件没上报，那么就进行上报，然后删除
            DataUtil.deleteCDNDownloadedStatistic();

            try {
                JSONObject jsonObject = new JSONObject(packages);
                Iterator<String> keyIterator = jsonObject.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        KwaiGameSDKReport.reportCustom("allin_sdk_cdn_download", value);
                    }
                }
            } catch (Exception e) {
                KwaiSDKlog.e(TAG, e.getMessage());
            }
        }
    }
}
