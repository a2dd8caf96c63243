/*
 * Singleton that downloads game APKs through FileDownloader, stores progress in shared preferences
 * and opens the system installer when a download completes. Each URL maps to one file, the MD5 of
 * the URL plus ".apk" under external files. That same MD5 keys the saved progress percent, so
 * getProgress can still answer when the downloader reports no total. Downloads requested without a
 * network are also recorded in a JSON list in shared preferences. onNetWorkConnect replays that
 * list, and an entry leaves it on first progress or on completion.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.common.utils.NetworkUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameApkDownloadManager {

    /**
     * Shared by all tasks and read when each callback fires, so the progress, finish and error
     * events of every running download go to the listener registered last; it is weak, so holding
     * it does not keep the listener alive.
     */
    private WeakReference<GameApkDownloadListener> lastListener;

    private static volatile GameApkDownloadManager sInstance;

    private GameApkDownloadManager() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static GameApkDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (GameApkDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new GameApkDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public int getProgress(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // The id comes from the URL and target path, so it matches the task startDownloadGame
        // creates for the same URL.
        int downloadId = FileDownloader.getImpl().create(url)
                .setPath(getFilePath(context, url))
                .getId();
        // With no known total, the percent saved under the URL's MD5 is returned; completion and
        // error reset that value to 0.
        if (FileDownloader.getImpl().getTotal(downloadId) <= 0) {
            return AppUtil.getSPValue(context, FileUtils.getMd5Digest(url));
        }
        // The multiply is done in long to avoid int overflow; e.g. 30,000,000 of 120,000,000 bytes
        // gives 25.
        return (int) ((long) FileDownloader.getImpl().getSoFar(downloadId) * 100 / FileDownloader.getImpl().getTotal(downloadId));

    }

    public int getStatus(Context context, String url) {
        return FileDownloader.getImpl().getStatus(url, getFilePath(context, url));
    }

    public void startDownloadGame(final Context context, String appId, String url, final String md5, final GameApkDownloadListener listener) {
        // True when NetworkUtil reports any network; without one the request joins the waiting
        // list for onNetWorkConnect to retry, and the task below is still started.
        boolean wifiConnected = NetworkUtil.hasNetwork(context);
        if (!wifiConnected) {
            addWaitingDownloadUrl(context, appId, url, md5);
        }
        // Two automatic retries happen before error fires.
        BaseDownloadTask task =
                FileDownloader.getImpl().create(url)
                        .setAutoRetryTimes(2)
                        .setPath(getFilePath(context, url));
        if (listener != null) {
            lastListener = new WeakReference<>(listener);
        }

        final String fileKey = FileUtils.getMd5Digest(url);

        final long startTimeStamp = System.currentTimeMillis();
        // Only a download started with a network removes its waiting entry on first progress; one
        // queued offline keeps its entry until completion, so a reconnect can restart it.
        final boolean needRemoveDownloadingUrl = wifiConnected;
        FileDownloadLargeFileListener fileDownloadListener = new FileDownloadLargeFileListener() {
            boolean hasRemoveWaitingDownloadUrl = false;
            long lastSaveProgressTime = 0;

            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                //正在等待下载
            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (lastListener != null && lastListener.get() != null) {
                    // An unknown total returns from the whole callback, which also skips the save
                    // and waiting-list steps below.
                    if (totalBytes <= 0) return;
                    lastListener.get().onProgress((int) (soFarBytes * 100 / totalBytes));
                }
                // The percent is written at most every 500 ms to limit preference writes; e.g. 45
                // MB of 90 MB stores 50 under fileKey.
                if (totalBytes > 0 && System.currentTimeMillis() - lastSaveProgressTime > 500) {
                    AppUtil.saveSPApply(context, fileKey, (int) (soFarBytes * 100 / totalBytes));
                    lastSaveProgressTime = System.currentTimeMillis();
                }
                if (needRemoveDownloadingUrl && !hasRemoveWaitingDownloadUrl) {
                    removeWaitingDownloadUrl(context, url);
                    hasRemoveWaitingDownloadUrl = true;
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // 暂停下载
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // 下载完毕
                AppUtil.saveSPApply(context, fileKey, 0);
                removeWaitingDownloadUrl(context, url);
                // Installs from the main activity held by ADApi, and the file is checked against
                // md5 first.
                gotoInstallApk(ADApi.getApi().getMainActivity(), md5, getFilePath(context, url));
                String key = FileUtils.getMd5Digest(url);
                Statistics.reportGuaranteedAdApkDownloadSuccess(appId, key, startTimeStamp);
                if (lastListener != null && lastListener.get() != null) {
                    lastListener.get().onFinish();
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (lastListener != null && lastListener.get() != null) {
                    lastListener.get().onError();
                }
                AppUtil.saveSPApply(context, fileKey, 0);
                // A null exception message is sent as the text "null" through the concatenation,
                // and -1 is passed as the code.
                Statistics.reportGuaranteedAdApkDownloadFailed(appId, md5, -1, e.getMessage() + "");
                // 下载失败
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        task.setListener(fileDownloadListener);
        // replaceListener also attaches this listener to a running task with the same id, so a
        // repeated call takes over that task's callbacks.
        FileDownloader.getImpl().replaceListener(task.getId(), fileDownloadListener);
        task.start();
    }

    public String getFilePath(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            return new File(context.getExternalFilesDir(""), FileUtils.getMd5Digest(url) + ".apk").getAbsolutePath();
        }
        // An empty path is returned for a null context or an empty URL.
        return "";
    }

    public void gotoInstallApk(Activity activity, String md5, String apkFilePath) {
        if (TextUtils.isEmpty(apkFilePath)) {
            return;
        }
        File file = new File(apkFilePath);
        if (!file.exists()) {
            return;
        }

        // The md5 argument is compared against the file's SHA-256 hex digest; a mismatch deletes
        // the file and stops, and an empty md5 skips the check.
        String fileSign = FileUtils.getFileSign(apkFilePath, "SHA-256");
        if (!TextUtils.isEmpty(md5) && !md5.equals(fileSign)) {
            new File(apkFilePath).delete();
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        //修改文件权限644
        try {
            // chmod is started without waiting for it, and its failures are ignored.
            String[] command = {"chmod", "644", file.toString()};
            new ProcessBuilder(command).start();
        } catch (IOException e) {
        }
        // From Android N, file URIs cannot be passed to other apps, so a FileProvider content URI
        // is used; its authority, the package name plus ".guaranteed.fileprovider", must match a
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity.getApplication(), activity.getPackageName() + ".guaranteed.fileprovider", file);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            Uri contentUri = Uri.fromFile(file);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(install);
    }

    private static final String KEY_WAITING_DOWNLOAD_URLS = "key_waiting_download_url";

    /**
     * Appends {url, md5, appId} to the stored JSON array without checking for an existing entry,
     * so the same URL can be queued more than once; a parse error leaves the stored list
     * unchanged.
     */
    private void addWaitingDownloadUrl(Context context, String appId, String url, String md5) {
        String urlsStr = AppUtil.getSP(context, KEY_WAITING_DOWNLOAD_URLS);
        try {
            JSONObject object = new JSONObject();
            object.put("url", url);
            object.put("md5", md5);
            object.put("appId", appId);

            if (TextUtils.isEmpty(urlsStr)) {
                JSONArray urls = new JSONArray();
                urls.put(object);
                AppUtil.saveSP(context, KEY_WAITING_DOWNLOAD_URLS, urls.toString());
            } else {
                JSONArray urlsArray = new JSONArray(urlsStr);
                urlsArray.put(object);
                AppUtil.saveSP(context, KEY_WAITING_DOWNLOAD_URLS, urlsArray.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the list without any entry whose url matches, so all duplicates go at once; a parse
     * error leaves the list unchanged.
     */
    private void removeWaitingDownloadUrl(Context context, String url) {
        String urlsStr = AppUtil.getSP(context, KEY_WAITING_DOWNLOAD_URLS);
        if (TextUtils.isEmpty(urlsStr)) {
            return;
        }
        try {
            JSONArray oldUrlsArray = new JSONArray(urlsStr);
            JSONArray newUrlsArray = new JSONArray();
            for (int i = 0; i < oldUrlsArray.length(); i++) {
                JSONObject object = (JSONObject) oldUrlsArray.getJSONObject(i);
                if (!object.optString("url").equals(url)) {
                    newUrlsArray.put(object);
                }


            }
            AppUtil.saveSP(context, KEY_WAITING_DOWNLOAD_URLS, newUrlsArray.toString());
        } catch (Exception e) {
        }
    }

    private void startDownloadWaitingUrl(Context context) {
        String urlsStr = AppUtil.getSP(context, KEY_WAITING_DOWNLOAD_URLS);
        if (TextUtils.isEmpty(urlsStr)) {
            return;
        }
        try {
            JSONArray urlsArray = new JSONArray(urlsStr);
            for (int i = 0; i < urlsArray.length(); i++) {
                JSONObject object = urlsArray.getJSONObject(i);
                // A null listener leaves lastListener as it is, and each entry stays stored until
                // its download makes progress or finishes.
                startDownloadGame(context, object.optString("appId"), object.optString("url"), object.optString("md5"), null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restarts every queued download, but only when a network is present at the time of the call.
     */
    public void onNetWorkConnect() {
        if (NetworkUtil.hasNetwork(ADApi.getApi().getContext())) {
            startDownloadWaitingUrl(ADApi.getApi().getContext());
        }
    }
}
