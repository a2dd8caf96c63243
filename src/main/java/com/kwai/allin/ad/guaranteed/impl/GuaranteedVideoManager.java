/*
 * Keeps an in-memory list of reward-video ads built from two sources, server config entries and ad
 * directories bundled in the app's assets, and picks one of them to show. init runs on a
 * background AsyncTask executor. It first maps server entries to RewardVideoInfo, adds them to the
 * list and queues downloads for any missing video or icon; the download callbacks later fill in
 * those paths. It then copies asset ad directories to internal storage and adds them too.
 * getRewardVideoInfo chooses an entry by a fixed preference order. Adds and selection lock on the
 * singleton, but the download callbacks set item fields without that lock.
 */
package com.kwai.allin.ad.guaranteed.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;

import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.DefaultADConfigManager;
import com.kwai.allin.ad.config.model.LocalADConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告管理类
 */
public class GuaranteedVideoManager {

    private static final String TAG = "GuaranteedVideoManager";

    /**
     * Filled only through addServerRewardVideoInfo, in insertion order: server entries first, then
     * asset entries. Each selection loop returns the first match, so this order decides priority.
     */
    private List<RewardVideoInfo> mLocalRewardVideos;

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile GuaranteedVideoManager sInstance;

    private GuaranteedVideoManager() {
        mLocalRewardVideos = new ArrayList<>(2);
    }

    public static GuaranteedVideoManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (GuaranteedVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new GuaranteedVideoManager();
                }
            }
        }
        return sInstance;
    }


    // 1、首先获取一个视频已下载且没有安装的广告
    // 2、如果没有，返回任意一个视频已下载的广告
    // 3、如果仍然没有，返回第一个有视频地址的广告
    public synchronized RewardVideoInfo getRewardVideoInfo(Context context) {
        // Returns null until init has added something. It can also return null with a non-empty
        // list when no entry passes any step, so callers must handle null.
        if (mLocalRewardVideos == null || mLocalRewardVideos.size() <= 0) {
            return null;
        }
        // Example: A's video exists but its app is installed, and B's video exists and its app is
        // not installed, so B is returned. If both apps are installed, step two returns A.
        RewardVideoInfo result = getUnInstallRewardVideo(context);
        if (result == null) {
            result = getRewardVideo();
        }
        if (result == null) {
            result = getFirstHasUrlVideo();
        }
        return result;
    }

    /**
     * Only called from the synchronized getRewardVideoInfo, so the list is not modified while it
     * iterates. Install status comes from AppUtil using the entry's package name.
     */
    private RewardVideoInfo getUnInstallRewardVideo(Context context) {
        if (mLocalRewardVideos != null && mLocalRewardVideos.size() > 0) {
            for (RewardVideoInfo videoInfo : mLocalRewardVideos) {
                // 已经下载
                if (!TextUtils.isEmpty(videoInfo.getVideoPath()) &&
                        new File(videoInfo.getVideoPath()).exists()) {
                    // 没有安装
                    if (!AppUtil.isAppInstalled(context, videoInfo.getApkPackageName())){
                        return videoInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same file-existence test as the step above, without the install check.
     */
    private RewardVideoInfo getRewardVideo() {
        if (mLocalRewardVideos != null && mLocalRewardVideos.size() > 0) {
            for (RewardVideoInfo videoInfo : mLocalRewardVideos) {
                if (!TextUtils.isEmpty(videoInfo.getVideoPath()) &&
                        new File(videoInfo.getVideoPath()).exists()) {
                    return videoInfo;
                }
            }
        }
        return null;
    }

    /**
     * Checks only that a local path and a video URL are set, not that the file exists. Asset
     * entries never get a video URL, so only server entries can match here.
     */
    private RewardVideoInfo getFirstHasUrlVideo() {
        if (mLocalRewardVideos != null && mLocalRewardVideos.size() > 0) {
            for (RewardVideoInfo videoInfo : mLocalRewardVideos) {
                if (!TextUtils.isEmpty(videoInfo.getVideoPath()) &&
                        !TextUtils.isEmpty(videoInfo.getVideoADUrl())) {
                    return videoInfo;
                }
            }
        }
        return null;
    }

    // 初始化的流程：
    // 1、从服务端配置获取广告列表，视频或图标不存在时下载
    // 2、加载assets中内置的广告
    public void init(final Context context) {
        // AsyncTask.execute(Runnable) runs on the shared serial executor, so this work queues
        // behind other AsyncTasks. Each call to init appends entries again; nothing removes
        // duplicates.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs before the asset step, so server entries sit ahead of bundled ones in the
                // list.
                getADVideoFromServer(context);
                copyLocalVideoAD(context);
            }
        });
    }

    /**
     * 从服务获取视频的配置
     *
     * @param context
     */
    private void getADVideoFromServer(Context context) {
        // A null or empty config list adds nothing and starts no downloads.
        List<LocalADConfig> rewardedVideoADConfigs = ADConfigManagerV2.getInstance().getLocalADConfig();
        List<RewardVideoInfo> downloadInfos = new ArrayList<>();
        if (rewardedVideoADConfigs != null && rewardedVideoADConfigs.size() > 0) {
            for (LocalADConfig config : rewardedVideoADConfigs) {
                RewardVideoInfo videoInfo = new RewardVideoInfo();
                videoInfo.setApkName(config.getName());
                videoInfo.setApkPackageName(config.getPackageName());
                videoInfo.setApkDesc(config.getDesc());
                videoInfo.setApkDownloadUrl(config.getDownloadLink());
                videoInfo.setApkIconUrl(config.getIcon());
                videoInfo.setVideoADUrl(config.getResUrl());
                videoInfo.setApkMd5(config.getMd5());
                videoInfo.setAppId(config.getAppId());
                // Set when the video or icon URL is non-empty but its cached file is missing or
                // cannot be resolved. An unresolvable URL is later skipped by
                // startDownloadADVideo.
                boolean needDownload = false;
                if (!TextUtils.isEmpty(config.getResUrl())) {
                    File file = getFileByUrl(context, config.getResUrl());
                    if (file != null && file.exists()) {
                        videoInfo.setVideoPath(file.getAbsolutePath());
                    } else {
                        needDownload = true;
                    }
                }
                if (!TextUtils.isEmpty(config.getIcon())) {
                    File iconFile = getFileByUrl(context, config.getIcon());
                    if (iconFile != null && iconFile.exists()) {
                        videoInfo.setApkIconPath(iconFile.getAbsolutePath());
                    } else {
                        needDownload = true;
                    }
                }
                // The entry is still added to the list below even when files are missing. Its
                // paths stay empty until the downloads complete.
                if (needDownload) {
                    // 视频或图标不存在时需要下载
                    downloadInfos.add(videoInfo);
                }
                // 放到可展示列表里
                addServerRewardVideoInfo(videoInfo);
            }
        }
        if (downloadInfos.size() > 0) {
            startDownloadADVideo(context, downloadInfos);
        }
    }


    /**
     * Maps a URL to a deterministic cache file, so a file downloaded in one run is found by the
     * existence checks in the next. Returns null for empty input, a null context, or a string that
     * does not match Patterns.WEB_URL.
     */
    private File getFileByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(url);
        if (!matcher.matches()) {
            return null;
        }
        String suffix = url.substring(url.lastIndexOf("."), url.length());
        String fileName = FileUtils.getMd5Digest(url) + suffix;
        File file = FileUtils.getFile(context, fileName);
        return file;
    }


    /**
     * 下载本地不存在的视频和图标，下载完成后更新对应的路径
     *
     * @param context
     * @param adConfig
     */
    private void startDownloadADVideo(Context context,
                                      final List<RewardVideoInfo> adConfig) {
        // Every item here needs at least one file. Both downloads start asynchronously and this
        // loop does not wait for them.
        for (final RewardVideoInfo item : adConfig) {
            String filePath = item.getVideoPath();
            // 视频没有下载，需要先下载
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                final File videoFile = getFileByUrl(context, item.getVideoADUrl());
                if (videoFile == null) {
                    // This continue also skips the icon download for the item.
                    continue;
                }
                // The same URL digest that names the cache file; it identifies the video in the
                // statistics reports.
                final String md5 = TextUtils.isEmpty(item.getVideoADUrl()) ? "" : FileUtils.getMd5Digest(item.getVideoADUrl());
                Statistics.reportGuaranteedVideoDownload(item.getAppId(), md5);
                // Captured before start() and passed to the success report.
                final long startTime = System.currentTimeMillis();
                // Up to two automatic retries. The file is written straight to the cache path, so
                // a completed file is found by later runs.
                FileDownloader.getImpl().create(item.getVideoADUrl())
                        .setAutoRetryTimes(2)
                        .setPath(videoFile.getAbsolutePath())
                        .setListener(new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // The path is set only after a complete download, so the selection
                                // steps skip this entry until then.
                                item.setVideoPath(videoFile.getAbsolutePath());
                                Statistics.reportGuaranteedAdVideoDownloadSuccess(item.getAppId(), md5, startTime);

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // Reports -1 as the code. Concatenating with "" turns a null
                                // message into the text "null".
                                Statistics.reportGuaranteedAdVideoDownloadFail(item.getAppId(), md5, -1, "" + e.getMessage());
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        })
                        .start();
            }

            // 图标不存在时需要下载
            String apkIcon = item.getApkIconPath();
            // An icon path is set only when the cached icon already existed, so this test matches
            // any entry without one.
            if (TextUtils.isEmpty(apkIcon) || !new File(apkIcon).exists()) {
                final File iconFile = getFileByUrl(context, item.getApkIconUrl());
                if (iconFile == null) {
                    continue;
                }
                FileDownloader.getImpl().create(item.getApkIconUrl())
                        .setAutoRetryTimes(2)
                        .setPath(iconFile.getAbsolutePath())
                        .setListener(new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Icon completion is only logged, not reported to Statistics.
                                item.setApkIconPath(iconFile.getAbsolutePath());
                                Log.e(TAG, " download 完成 " + iconFile.getAbsolutePath());
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                Log.e(TAG, " download error " + e.getMessage() + iconFile.getAbsolutePath());
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        })
                        .start();
            }

        }
    }

    /**
     * 将assets中内置的视频广告复制到内部目录，并加入可展示列表
     *
     * @param context
     */
    private void copyLocalVideoAD(Context context) {
        // Each non-empty string names an asset directory expected to hold an adinfo.json.
        List<String> guaranteedADConfig = DefaultADConfigManager.getInstance().getCustomGuaranteedADConfig();
        if (guaranteedADConfig != null && guaranteedADConfig.size() > 0) {
            for (String dirPath : guaranteedADConfig) {
                if (TextUtils.isEmpty(dirPath)) {
                    continue;
                }
                // Catches per directory, so one unreadable or malformed adinfo.json does not stop
                // the rest.
                try {
                    String configPath = dirPath + "/" + "adinfo.json";
                    String configString = readLocalVideoADConfig(context, configPath);
                    if (!TextUtils.isEmpty(configString)) {
                        JSONObject jsonObject = new JSONObject(configString);
                        copyVideosIfNeed(context, dirPath, jsonObject);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        }
        // Optional root-level JSON array whose objects name further asset ad directories. If it is
        // missing, the read returns "" and the method stops here. A directory listed both here and
        // in the custom config is added twice.
        String adsJsonString = readLocalVideoADConfig(context, "ads.json");
        if (TextUtils.isEmpty(adsJsonString)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(adsJsonString);
            parsePath(context, jsonArray);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 读取本地的视频广告配置，返回一个json字符串
     *
     * @param context
     * @param fileName
     * @return
     */
    private String readLocalVideoADConfig(Context context, String fileName) {
        // Lines are joined without separators, which is enough for JSON content.
        StringBuffer sb = new StringBuffer();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStream is = assetManager.open(fileName);
            bf = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            // The finally block still closes the reader after this early return.
            return "";
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    Log.v(TAG, e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    private void parsePath(Context context, JSONArray jsonArray) {
        if (context == null || jsonArray == null) {
            return;
        }
        // A missing adinfo.json yields "", and new JSONObject("") throws. That exception is caught
        // per element, so only that entry is skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String path = jsonObject.optString("name");
                if (!TextUtils.isEmpty(path)) {
                    String configPath = path + "/" + "adinfo.json";
                    String configString = readLocalVideoADConfig(context, configPath);
                    jsonObject = new JSONObject(configString);
                    copyVideosIfNeed(context, path, jsonObject);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 内部目录中不存在该广告目录时，先从assets复制，然后加入可展示列表
     *
     * @param context
     * @param path
     * @param adConfig
     */
    private void copyVideosIfNeed(Context context, String path, JSONObject adConfig) {
        // optString returns "" for absent keys, so missing fields become empty strings rather than
        // null.
        String id;
        String name;
        String packageName;
        String desc;
        String apkUrl;
        if (adConfig != null) {
            id = adConfig.optString("id");
            name = adConfig.optString("name");
            packageName = adConfig.optString("package");
            desc = adConfig.optString("desc");
            apkUrl = adConfig.optString("apkUrl");
        } else {
            return;
        }
        String appId = adConfig.optString("appId");
        // Copies from assets only when the target directory does not exist. An existing directory
        // is reused as is, without checking its contents.
        File fileDir = FileUtils.getFile(context, path);
        if (!fileDir.exists()) {
            FileUtils.copyAssetDir(context, path);
        }
        RewardVideoInfo guaranteedVideo = new RewardVideoInfo();
        guaranteedVideo.setApkName(name);
        guaranteedVideo.setApkPackageName(packageName);
        guaranteedVideo.setApkDesc(desc);
        guaranteedVideo.setApkDownloadUrl(apkUrl);
        guaranteedVideo.setAppId(appId);

        String iconFileName = adConfig.optString("icon");
        String videoFileName = adConfig.optString("video");
        // Paths are built from the adinfo.json file names and set without checking that the files
        // exist. Selection checks existence later.
        File iconFile = new File(fileDir, iconFileName);
        File videoFile = new File(fileDir, videoFileName);
        guaranteedVideo.setApkIconPath(iconFile.getAbsolutePath());
        guaranteedVideo.setVideoPath(videoFile.getAbsolutePath());
        addServerRewardVideoInfo(guaranteedVideo);
    }


    /**
     * Locks the same monitor as getRewardVideoInfo, so adds from the init thread never interleave
     * with the selection loops.
     */
    private synchronized void addServerRewardVideoInfo(RewardVideoInfo videoADConfig) {
        mLocalRewardVideos.add(videoADConfig);
    }


}
