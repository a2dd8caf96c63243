/*
 * Singleton front end for downloads. It either delegates to a backend class loaded by name or, in
 * mock mode, lets a tester fire listener callbacks by hand. The constructor runs once, on the
 * first getInstance call. It loads the backend reflectively and registers an activity lifecycle
 * listener that turns permission results into calls on the stored permission listener. If the
 * backend can't be loaded, the error is logged and the client stays null, so start and clearCache
 * do nothing. requestPermission stores its listener first because the answer may arrive later
 * through that lifecycle callback.
 */
package com.kwai.opensdk.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

public class KwaiGameDownloader {
    private final String TAG = KwaiGameDownloader.class.getSimpleName();
    /**
     * Null in mock mode or when the backend class can't be loaded; every use checks it.
     */
    private IKwaiDownloadClient downloadClient;
    /**
     * Set by requestPermission and read by the lifecycle callback; a newer request replaces the
     * listener of an earlier one.
     */
    private IKwaiDownloadPermissionListener permissionListener;

    /**
     * The JVM creates INSTANCE when this holder is first used, which happens in getInstance, so
     * creation is lazy and thread-safe without locks.
     */
    private static class KwaiGameDownloaderHolder {
        private static KwaiGameDownloader INSTANCE = new KwaiGameDownloader();
    }

    public static KwaiGameDownloader getInstance() {
        return KwaiGameDownloaderHolder.INSTANCE;
    }

    private KwaiGameDownloader() {
        try {
            Flog.d(TAG, "call KwaiGameDownloader");
            // In mock mode no backend is loaded and no permission callback is registered, so
            // requestPermission only answers when the permission is already held.
            if (AllInSDKClient.isMock) {
                Flog.d(TAG, "call mock kwai game downloader");
                return;
            }
            // Loaded by name so the backend need not be present; if it is absent, forName throws,
            // the catch below logs the error, and the lifecycle listener is never registered.
            this.downloadClient = (IKwaiDownloadClient) Class.forName("com.kwai.opensdk.download.KwaiGameDownloaderImpl").newInstance();
            KwaiGameSDK.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                    if (permissions != null) {
                        // Checks every permission in the result and reports only the write-storage
                        // one, reading its grant result at the same index.
                        for(int i = 0; i < permissions.length; i++) {
                            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[i])) {
                                if (KwaiGameDownloader.this.permissionListener != null) {
                                    KwaiGameDownloader.this.permissionListener.hasWriteExternalStoragePermission(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                                }
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            Flog.d(TAG, "请集成下载模块......");
            e.printStackTrace();
        }
    }


    /**
     * 下载file
     *
     * @param downloadUrl      下载地址
     * @param filePath         文件保存路径
     * @param downloadListener 监听回调
     */
    public void start(String downloadUrl, String filePath, KwaiGameDownloadListener downloadListener) {
        Flog.d(TAG, "call KwaiGameDownloader downloadUrl start");
        // Only the URL and path are set; the other fields take the Builder and getter defaults.
        KwaiGameDownloadTask downloadTask = new KwaiGameDownloadTask.Builder()
                .setDownloadUrl(downloadUrl)
                .setFilePath(filePath).build();
        this.start(downloadTask, downloadListener);
    }

    /**
     * 下载file
     *
     * @param downloadTask     下载任务
     * @param downloadListener 监听回调
     */
    public void start(final KwaiGameDownloadTask downloadTask, final KwaiGameDownloadListener downloadListener) {
        Flog.d(TAG, "call KwaiGameDownloader start");

        // Mock mode is checked before the null task check, and it passes the listener on directly
        // rather than through the proxy wrapper.
        if(AllInSDKClient.isMock) {
            Flog.d(TAG, "call mock KwaiGameDownloader start");
            showStartMock(downloadTask, downloadListener);
            return;
        }

        if (downloadTask == null) {
            Flog.d(TAG, "downloadTask is null");
            return;
        }
        Flog.d(TAG, "start: " + downloadTask.toString());
        if (this.downloadClient != null) {
            // The wrapper lets the backend call back freely even if the caller passed a null
            // listener.
            this.downloadClient.start(downloadTask, new KwaiGameDownloadProxyListener(downloadListener));
        }
    }

    private void showStartMock(final KwaiGameDownloadTask downloadTask, final KwaiGameDownloadListener downloadListener) {
        final String names[] = new String[]{"onStart 开始", "onProgress 下载中", "onFailed 下载失败", "onCompleted 下载完成", "onCancel 下载取消"};
        // A visible activity is needed to host the dialog; without one the listener gets a cancel
        // at once.
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        if (activity == null) {
            downloadListener.onCancel(downloadTask, "mock start cancel, please subpackage test");
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        dialog.setTitle("download listener");

        for (int i = 0; i < names.length; i++) {
            Button button = new Button(activity);
            // The tag holds the index into names, and the click handler switches on it to pick the
            // callback.
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setText(names[i]);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(KwaiUtil.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, KwaiUtil.dp2px(5.0F), 0, KwaiUtil.dp2px(5.0F));
            ll.addView(button, buttonParams);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so each dialog fires at
                    // most one callback.
                    dialog.dismiss();
                    try {
                        int clickId = (int) v.getTag();
                        switch (clickId) {
                            case 0:
                                // Mock values are fixed: a size of 1 byte for start, and 1 of 1
                                // bytes at progress 1.0 for the progress button.
                                downloadListener.onStart(downloadTask, 1L);
                                break;
                            case 1:
                                downloadListener.onProgress(downloadTask, 1L, 1L, 1.0f);
                                break;
                            case 2:
                                downloadListener.onFailed(downloadTask, downloadTask.getDownloadUrl(), -1, -1, "mock fail, please subpackage test");
                                break;
                            case 3:
                                downloadListener.onCompleted(downloadTask, "mock completed, please subpackage test", "mock completed url, please subpackage test");
                                break;
                            case 4:
                                downloadListener.onCancel(downloadTask, "mock cancel, please subpackage test");
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        dialog.addContentView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog, so the tester must pick one
        // of the five buttons.
        dialog.setCancelable(false);
        dialog.show();
    }


    public void clearCache() {
        Flog.d(TAG, "call KwaiGameDownloader clearCache");
        if (this.downloadClient != null) {
            this.downloadClient.clearCache();
        }
    }

    public void requestPermission(IKwaiDownloadPermissionListener permissionListener) {
        Flog.d(TAG, "call KwaiGameDownloader requestPermission");
        this.permissionListener = permissionListener;
        // When the permission is missing, the answer comes later through the lifecycle callback;
        // if the main activity is null or finishing, no request is made and the listener is not
        // called.
        if (!PermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            Activity activity = GlobalData.getMainActivity();
            if (activity != null && !activity.isFinishing()) {
                PermissionUtil.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            if (this.permissionListener != null) {
                // The permission is already held, so the listener is answered with true right away
                // on the calling thread.
                this.permissionListener.hasWriteExternalStoragePermission(true);
            }
        }
    }
}
