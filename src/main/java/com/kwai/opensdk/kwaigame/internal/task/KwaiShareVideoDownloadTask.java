/*
 * Fetches the last-frame video whose URL comes from ConfigTask, but only when the
 * com.kwai.opensdk.kwaishare.KwaiShare class is present. On config sync it works out the target
 * file, then either reuses an existing file or starts a FileDownloader download. Once the file is
 * present, it saves the local path in shared preferences under KEY_LAST_VIDEO_PATH, and
 * getShareVideoLastFrame reads that path back when the feature is enabled. A later
 * WRITE_EXTERNAL_STORAGE grant reruns the config-sync step, because on API levels above 29 the
 * file location needs that permission.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class KwaiShareVideoDownloadTask extends TaskDespatchManager.Task {

    private static final String TAG = "KwaiShareVideoDownloadT";

    /**
     * Preference key for the absolute path of the video. It is written only when the file already
     * exists or has just finished downloading.
     */
    public static final String KEY_LAST_VIDEO_PATH = "key_last_video_path";

    /**
     * Looked up by reflection so the task runs without the share module; a null result skips the
     * download.
     */
    private Class getGameSharePlugin() {
        try {
            return Class.forName("com.kwai.opensdk.kwaishare.KwaiShare");
        } catch (ClassNotFoundException exception) {
            return null;
        }
    }

    /**
     * 获取已下载的结尾视频本地路径，未开启时返回空字符串
     */
    public static String getShareVideoLastFrame() {
        // When the feature is disabled, "" is returned even if a path was saved. When enabled, the
        // stored path is returned without checking that the file still exists.
        if (ConfigTask.enableAutoAppendLastFrameVideo()) {
            return DataUtil.getSPValue(KEY_LAST_VIDEO_PATH);
        }
        return "";
    }

    /**
     * Returns null on API levels above 29 without the write permission. The file name is derived
     * from the URL, so the same URL maps to the same file, which lets the exists() check avoid a
     * second download.
     */
    private File getVideoFile(String url) {
        File file;
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files dir is then used instead.
        file = GlobalData.getContext().getExternalFilesDir(null);
        if (file == null) {
            file = GlobalData.getContext().getFilesDir();
        }

        //高于 Android 10 时需要写存储权限，并使用固定的根目录
        if (Build.VERSION.SDK_INT > 29) {
            if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return null;
            }
            file = DataUtil.getRootDir(GlobalData.getContext());
        }

        File videoFile = new File(file,
                AllInSdkUtil.getFileNameWithSuffix(url));
        return videoFile;
    }

    @Override
    public void onConfigSync() {
        super.onConfigSync();
        File videoFile = null;
        Class sharePlugin = getGameSharePlugin();
        String videoPath = ConfigTask.getLastFrameVideoUrl();
        Flog.v(TAG, " GamePluginClass:" + sharePlugin + " url:" + videoPath);
        if (null != sharePlugin && !TextUtils.isEmpty(videoPath)) {//有分享插件且配置了结尾视频，提前下载
            videoFile = getVideoFile(videoPath);
            if (videoFile == null) {
                Flog.v(TAG, "videoFile is null check write permission......");
            } else if (videoFile.exists()) {
                Flog.v(TAG, " videoFile has exist " + videoFile.getAbsolutePath());
                DataUtil.saveSPValue(KEY_LAST_VIDEO_PATH, videoFile.getAbsolutePath());
            } else {
                Flog.v(TAG, " videoFile not exist ,准备下载");
                // A final copy lets the anonymous listener save the path once the download
                // completes.
                final File finalFile = videoFile;
                FileDownloader.getImpl().create(videoPath)
                        .setPath(videoFile.getAbsolutePath()).setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        // Only completion saves the path. error() just logs, leaving any
                        // previously saved path unchanged.
                        Flog.v(TAG, " videoFile not exist ,下载完成 " + finalFile.getAbsolutePath());
                        DataUtil.saveSPValue(KEY_LAST_VIDEO_PATH, finalFile
                                .getAbsolutePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        Flog.v(TAG, throwable.getMessage());
                        throwable.printStackTrace();
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                }).start();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Reruns onConfigSync for each WRITE_EXTERNAL_STORAGE entry that was granted. The
        // try/catch also absorbs a grantResults array that is null or shorter than permissions.
        try {
            if (null != permissions && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Flog.v(TAG, "has write permission  reload video");
                            onConfigSync();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
