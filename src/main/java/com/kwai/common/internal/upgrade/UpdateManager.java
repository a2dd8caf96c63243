/*
 * Checks a server for a newer build of the host app, keeps the answer in shared preferences, and
 * steers the upgrade through a replaceable AllInApkUpgradeListener. That upgrade covers a
 * FileDownloader download, an MD5 check of an earlier download, and an install through the system
 * package installer. checkUpdate or checkUpdateWithTimeOut fetch the version into the shared info
 * field. checkNeedUpdate then decides on the UI thread, via hasUpdate and startUpdate, whether to
 * hand control to the listener. A caller's continuation is kept in doNextCallback and runs when a
 * non-forced upgrade is cancelled, while a storage-permission request is finished by the
 * permission-result listener registered in the constructor.
 */
package com.kwai.common.internal.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.net.KwaiNetwork;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.login.model.LoginStatusType;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Process-wide singleton whose state lives in instance fields shared by the UI thread and worker
 * threads.
 */
public final class UpdateManager {

    private static final String TAG = "AllInUpdateManager";
    private static final String PREF_KEY_UPDATE_VERSION = "PREF_KEY_UPDATE_VERSION";

    private static UpdateManager sInstance;

    /**
     * Latest known version data, read by nearly every method and replaced by checkUpdate and
     * checkUpdateWithTimeOut; the download and install methods read it without null checks, so it
     * must be set before they are called.
     */
    private VersionInfo info;

    /**
     * Continuation from the last startUpdate call that received a non-null Runnable; only the
     * cancel methods run it, and only when the upgrade is not forced.
     */
    private Runnable doNextCallback;
    /**
     * Set when hasUpdate has asked for storage permission, so the permission-result listener
     * reacts only to that request.
     */
    private boolean isBlockByStoragePermission;
    /**
     * The permission listener compares against this default class by name to skip the automatic
     * recheck.
     */
    private AllInApkUpgradeListener allinApkUpgradeListener = new DefaultApkUpgradeListener();
    /**
     * Once true, needShowUpgradeDialog returns false for non-forced versions, so later checks skip
     * the upgrade flow for the life of this instance.
     */
    private boolean userManualCancelUpgrade;

    private boolean canDownloadApk = true;

    /**
     * Registers a permission-result listener with the SDK that lives as long as the singleton.
     */
    private UpdateManager() {
        KwaiGameSDK.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                // Results are ignored until version data exists.
                if (info == null) {
                    return;
                }

                // Acts only when hasUpdate made the request and the request code matches; clearing
                // the flag first keeps a repeated result from being handled twice.
                if (isBlockByStoragePermission && requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
                    isBlockByStoragePermission = false;
                    // Only the first entry is checked, matching the single permission hasUpdate
                    // asks for. On grant, a custom listener gets a fresh checkNeedUpdate pass with
                    // no continuation; on denial or empty results the listener is told the forced
                    // upgrade cannot proceed.
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //默认监听器不重新检查更新
                        String className = DefaultApkUpgradeListener.class.getName();
                        if (className.equals(allinApkUpgradeListener.getClass().getName())) {
                            return;
                        }
                        checkNeedUpdate(null);
                    } else {
                        allinApkUpgradeListener.onForceUpgradeFailNoStorePermission(info);
                    }
                }
            }
        });
    }

    //获取安装包的 包名
    private static String getApkPackageName(Activity activity, File apkFile) {
        // Reads the package name from the APK archive itself; returns an empty string when the
        // file is missing, the archive cannot be parsed, or it carries no application info.
        if (apkFile == null || !apkFile.exists()) {
            return "";
        }
        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            return "";
        }
        PackageInfo pi = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;
            if (appInfo != null) {
                String packageName = appInfo.packageName;
                return packageName;
            }
        }
        return "";
    }

    /**
     * Returns the version saved by saveVersionInfo, or null when nothing is stored or the JSON
     * does not parse.
     */
    private VersionInfo getInfoFromPF() {
        String jsonString = DataUtil.getSPValue(PREF_KEY_UPDATE_VERSION);
        if (jsonString == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(jsonString);
            return new VersionInfo(json);
        } catch (Exception e) {
            KwaiSDKlog.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Lazy creation; the second null check inside the lock stops two threads that both saw null
     * from each building an instance.
     */
    public static UpdateManager getInstance() {
        if (sInstance == null) {
            synchronized (UpdateManager.class) {
                if (sInstance == null) {
                    sInstance = new UpdateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Queries the version endpoint with the app id and builds a new VersionInfo only when the
     * response's result field is 1. For no response, an empty body, any other result, a JSON
     * error, or a package name naming a different app, it returns the current info unchanged, so a
     * failed fetch keeps the data already loaded.
     */
    private VersionInfo getVersionInfo() {
        Map<String, String> map = new HashMap<>();
        String appid = CommonConfigManager.getAppId();
        map.put("app_id", appid);

        Statics.logAllinBeginUpdateEvent("allin_sdk_update_request", null);
        String res = KwaiNetwork.get(KwaiGameConstant.getAppVersionUrl(), map, KwaiNetwork.getDefaultHeaders());
        Flog.d(TAG, "update res:" + res);
        // A null response is only logged; the isEmpty check below also covers null.
        if (res == null) {
            KwaiSDKlog.e(TAG, "获取强更信息失败");
        }

        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject json = new JSONObject(res);
                int status = json.optInt("result");
                HashMap<String, String> params = new HashMap<>();
                params.put("result", status + "");
                Statics.logAllinUpdateEvent("allin_sdk_update_request_result", params);
                if (1 == status) {
                    VersionInfo info = new VersionInfo();
                    String packageName = json.optString("package");
                    // An empty package name is accepted; a non-empty one must equal this app's
                    // package.
                    if (!TextUtils.isEmpty(packageName) && !packageName.equals(DataUtil.getPackageName())) {
                        return this.info;
                    }
                    int maxVersion = json.optInt("latest_version_code");
                    String versionName = json.optString("latest_version_name");
                    String desc = json.optString("description");
                    boolean isForceUpdate = json.optBoolean("force_update");
                    String path = json.optString("download_url");
                    long size = json.optLong("file_size");
                    String md5 = json.optString("checksum");
                    info.setPackageName(packageName);
                    info.setVersion(maxVersion);
                    info.setVersionName(versionName);
                    info.setDescription(desc);
                    info.setForce(isForceUpdate);
                    info.setUrl(path);
                    info.setSize(size);
                    info.setMd5(md5);

                    // When version and force flag match the previous info, its saved MD5 and
                    // download path carry over so startUpdate can verify an existing file.
                    // Example: cached version 12 forced with path and hash, server again says 12
                    // forced, both fields kept; server says 13, they are dropped.
                    if (this.info != null
                            && this.info.getVersion() == info.getVersion()
                            && this.info.isForce() == info.isForce()) {
                        if (!TextUtils.isEmpty(this.info.getMd5()) && !TextUtils.isEmpty(this.info.getDownloadFilePath())) {
                            info.setMd5(this.info.getMd5());
                            info.setDownloadFilePath(this.info.getDownloadFilePath());
                        }
                    }

                    return info;
                }
            } catch (Exception e) {
                KwaiSDKlog.e(TAG, "拉取升级数据错误:" + e.getMessage() + "  " + res);
            }
        }

        return this.info;
    }


    /**
     * Rejects and deletes the file unless its archive package name equals the running app's, so an
     * unreadable or foreign APK never reaches the installer.
     */
    private void gotoInstallApk(Activity activity, File apkPath) {
        String packageName = getApkPackageName(activity, apkPath);
        if (TextUtils.isEmpty(packageName) || !packageName.equals(activity.getPackageName())) {
            Toast.makeText(activity, "install cancel ,apk illege", Toast.LENGTH_SHORT).show();
            if (apkPath != null) {
                apkPath.delete();
            }
            return;
        }
        KwaiSDKlog.v(TAG, " gotoInstallApk ");
        Intent intent = new Intent(Intent.ACTION_VIEW);//Action_VIEW隐式意图

        try {
            // Mode 644 gives other processes read access to the file in the app's private files
            // directory; the process is not awaited and an IOException is ignored.
            ProcessBuilder pm = new ProcessBuilder("chmod", "644", apkPath.toString());
            pm.start();
        } catch (IOException e) {

        }

        // From Android 7.0 a file URI handed to another app throws, so a FileProvider content URI
        // is used; its authority must match a provider declared as the package name plus
        // .allin.fileprovider, and the read-grant flag lets the installer open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断Android版本是否兼容7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予临时权限
            //参数1：上下文，参数2：provider中获取FileProvider的值, 参数3：表示要安装的APK文件
            Uri apkUri = FileProvider.getUriForFile(activity.getApplication(), activity.getPackageName() + ".allin.fileprovider", apkPath);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkPath), "application/vnd.android.package-archive");//传统的uri获取方式
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);//安装apk
    }

    /**
     * Returns true only when info holds a higher version code than the installed app, e.g. 13
     * against 12. It then also requests storage permission if missing, yet still returns true, so
     * startUpdate runs while the request is pending.
     */
    private boolean hasUpdate(Activity activity) {
        Flog.d(TAG, "hasUpdate...");
        if (activity == null || activity.isFinishing()) {
            KwaiSDKlog.w(TAG, "activity is finish so cancel update");
            return false;
        }
        final int appVersionCode = DataUtil.getAppVersionCode();

        KwaiSDKlog.w(TAG, "now versionIs :" + appVersionCode + " newVersion:" + (info != null ? info.getVersion() : " no data"));
        if (info != null
                && info.getVersion() > appVersionCode) {
            //need storage permission
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                String permission[] = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionUtil.requestPermissions(activity, permission, PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
                KwaiSDKlog.w(TAG, "no storage permission is finish so request");
                isBlockByStoragePermission = true;
            } else {
                isBlockByStoragePermission = false;
            }
            return true;
        } else {//已经是新版本 则删除历史安装包
            // When no upgrade is needed a stale APK from an earlier download is deleted, but only
            // if storage access is granted or the API level is below 23.
            if (info != null && !TextUtils.isEmpty(info.getDownloadFilePath()) && (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
                if (new File(info.getDownloadFilePath()).exists()) {
                    new File(info.getDownloadFilePath()).delete();
                    KwaiSDKlog.w(TAG, "app is new ,so delete apk file");
                }
            }

            isBlockByStoragePermission = false;
        }


        return false;
    }

    /**
     * True when no data is known, the version is forced, or the user has not cancelled. Example:
     * non-forced info after cancelDownloadApk gives false; forced info gives true whatever the
     * user did.
     */
    private boolean needShowUpgradeDialog() {
        return info == null || info.force || !userManualCancelUpgrade;
    }

    /**
     * Persists info as JSON; null info or a null JSON form leaves the stored value untouched.
     */
    private void saveVersionInfo(VersionInfo info) {
        if (info == null) {
            return;
        }
        JSONObject json = info.toJSONObject();
        if (json == null) {
            return;
        }

        DataUtil.saveSPValue(PREF_KEY_UPDATE_VERSION, json.toString());
    }

    /**
     * Re-checks the version, stores the continuation if given, and hands control to the listener.
     * onApkNeedDownload is called right away on the calling thread, before the background MD5
     * check below finishes, so the listener may later also get onApkDownloadComplete for the same
     * info.
     */
    private void startUpdate(Activity activity, Runnable doNextCallback) {
        Flog.d(TAG, "startUpdate...");

        final int appVersionCode = DataUtil.getAppVersionCode();

        if (info != null
                && info.getVersion() > appVersionCode) {
            KwaiSDKlog.w(TAG, "startUpdate");
            if (doNextCallback != null) {
                this.doNextCallback = doNextCallback;
            }

            // An earlier download is checked only when both path and expected hash are known and
            // the file exists; hashing runs on a worker thread and the comparison on the UI
            // thread.
            if (!TextUtils.isEmpty(info.getDownloadFilePath()) && !TextUtils.isEmpty(info.getMd5())) {
                if (new File(info.getDownloadFilePath()).exists()) {
                    try {
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String md5 = MD5Utils.toHexString(MD5Utils.getFileMD5Digest(new File(info.getDownloadFilePath())));
                                    ThreadUtil.executeUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A matching hash reports the file ready to install; a
                                            // mismatch deletes it so the next download starts
                                            // fresh. Hashing errors are only printed and leave the
                                            // file in place.
                                            if (info.getMd5().equals(md5)) {
                                                allinApkUpgradeListener.onApkDownloadComplete(info);
                                            } else {
                                                //需要删除重新下载
                                                new File(info.getDownloadFilePath()).delete();
                                            }
                                        }
                                    });
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        KwaiSDKlog.e(TAG, e.getMessage());
                    }
                }
            }
            allinApkUpgradeListener.onApkNeedDownload(info);

        }

    }

    /**
     * For a non-forced upgrade the caller's continuation runs; for a forced one it does not.
     * pauseAll pauses every FileDownloader task in the process, not only the APK download.
     */
    public void cancelDownloadApk() {
        if (info != null && !info.isForce()) {
            if (doNextCallback != null) {
                doNextCallback.run();
            }
        }

        FileDownloader.getImpl().pauseAll();

        //标记用户手动取消 下次不弹窗
        userManualCancelUpgrade = true;
    }

    /**
     * Same continuation and cancel flag as cancelDownloadApk, but downloads keep running.
     */
    public void cancelInstallApk() {
        if (info != null && !info.isForce()) {
            if (doNextCallback != null) {
                doNextCallback.run();
            }
        }

        //标记用户手动取消 下次不弹窗
        userManualCancelUpgrade = true;
    }

    /**
     * @param runnable 这个runnable只执行一次 当真的进入下个场景去的时候开始执行 主线程执行
     * @desc 外界主动调用方法进行判断是否需要强更
     */
    public void checkNeedUpdate(final Runnable runnable) {
        // Posts the decision to the UI thread. The runnable runs at once when there is no main
        // activity, when the login status is anything but NONE_LOGIN, or when no upgrade flow is
        // needed; otherwise startUpdate keeps it, and this class runs it only when a non-forced
        // upgrade is cancelled.
        Flog.d(TAG, "begin checkNeedUpdate runnable is null:" + (runnable == null));
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                //没有主Activity时不检查强更
                if (KwaiGameSDK.getMainActivity() == null) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }

                if ((KwaiUserDispatcher.getInstance().getLoginStatusType() != LoginStatusType.NONE_LOGIN)) {
                    if (runnable != null) {
                        runnable.run();
                    }

                    return;
                }

                //如果用户手动取消过更新，不在检查强更
                if (needShowUpgradeDialog() && UpdateManager.getInstance().hasUpdate(KwaiGameSDK.getMainActivity())) {
                    UpdateManager.getInstance().startUpdate(KwaiGameSDK.getMainActivity(), runnable);
                } else {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        });

    }

    /**
     * KwaiNetwork.get returns the body directly, so this method waits on the network in the
     * calling thread.
     */
    public void checkUpdate() {
        Flog.d(TAG, "begin checkUpdate....");

        //读取本地保存的版本信息
        info = getInfoFromPF();

        //读取服务器返回保存的版本信息
        info = getVersionInfo();
        saveVersionInfo(info);

        // onWithoutForceUpgrade fires only when there is no data or the server version is not
        // above the installed one; a newer non-forced version does not trigger it.
        if (allinApkUpgradeListener != null && (info == null || info.getVersion() <= DataUtil.getAppVersionCode())) {
            allinApkUpgradeListener.onWithoutForceUpgrade();
        }
        checkNeedUpdate(null);
    }

    //用于限时检查是否强更，超时则按照不需要强更处理
    public void checkUpdateWithTimeOut(final Runnable runnable) {
        // Races a background fetch against a 3,000 ms UI-thread timer. Whichever finds the flag
        // still false sets it and proceeds, and the other skips. If the fetch wins with forced
        // info, the runnable goes through checkNeedUpdate, otherwise it is posted to the UI
        // thread; if the timer wins, the runnable runs directly and the late fetch only updates
        // info.
        final AtomicBoolean isRunnableInvoke = new AtomicBoolean(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike checkUpdate, saved prefs are not loaded first, so the fallback and MD5
                // carry-over use whatever info is already in memory.
                info = getVersionInfo();
                saveVersionInfo(info);

                Flog.d(TAG, "checkUpdateWithTimeOut: load info task invoke: " + isRunnableInvoke.get());
                if (!isRunnableInvoke.get()) {
                    isRunnableInvoke.set(true);
                    if (info != null) {
                        Flog.d(TAG, "checkUpdateWithTimeOut: isForce: " + info.isForce());
                    }

                    if (info != null && info.isForce()) {
                        checkNeedUpdate(runnable);
                    } else {
                        ThreadUtil.executeUI(runnable);
                    }
                }

            }
        });

        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                Flog.d(TAG, "checkUpdateWithTimeOut: time out...... task invoke: " + isRunnableInvoke.get());
                if (!isRunnableInvoke.get()) {
                    isRunnableInvoke.set(true);
                    runnable.run();
                }
            }
        }, 3000);
    }

    /**
     * Builds a path in internal storage from package name, version code and version name; version
     * 12 named 1.2.0 gives <package>_12_1.2.0.apk. Returns an empty string when info is null.
     * installApp looks for the finished download at this same path.
     */
    public String getApkDownloadPath() {
        if (info == null) {
            return "";
        }
        String fileName = KwaiGameSDK.getApplicationContext().getPackageName() + "_" + info.getVersion() + "_" + info.getVersionName() + ".apk";
        String path = new File(KwaiGameSDK.getApplicationContext().getFilesDir(), fileName).getAbsolutePath();

        return path;
    }

    public boolean getCanDownloadApk(){
        return canDownloadApk;
    }

    /**
     * Requires info to be set, since its URL is read directly. Downloader events map to listener
     * calls: pending and paused both become onDownloadWaiting, and warn is ignored.
     */
    public void gotoDownloadByDownloder(Activity activity) {
        KwaiSDKlog.v(TAG, " gotoDownloadByDownloder ");
        FileDownloader.getImpl().create(info.getUrl())
                .setPath(getApkDownloadPath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        KwaiSDKlog.v(TAG," pending");
                        if (allinApkUpgradeListener != null) {
                            allinApkUpgradeListener.onDownloadWaiting();
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        //和进度相关
                        if (totalBytes <= 0 && info.getSize() > 0) {
                            totalBytes = info.getSize();
                        }
                        // Falls back to the server-given size when the downloader lacks a total.
                        // Example: 5,000,000 of 20,000,000 bytes gives 100 * 5,000,000 /
                        // 20,000,000 = 25, computed in long; a total still unknown reports 0.
                        final int progress = totalBytes > 0 ? (int) (100 * soFarBytes / totalBytes) : 0;

                        if (allinApkUpgradeListener != null) {
                            allinApkUpgradeListener.onDownloadProgress(progress);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        //成功
                        Log.v(TAG, "apk completed");
                        if (allinApkUpgradeListener != null) {
                            allinApkUpgradeListener.onApkDownloadComplete(info);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.v(TAG, " paused");
                        if (allinApkUpgradeListener != null) {
                            allinApkUpgradeListener.onDownloadWaiting();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        //失败
                        Log.v(TAG, " error");
                        if (allinApkUpgradeListener != null) {
                            allinApkUpgradeListener.onDownloadFaild();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();

    }


    /**
     * Runs on the UI thread and expects the download at getApkDownloadPath plus a non-null info.
     * The path is recorded at once, while the hash is computed and info saved on a worker thread
     * so a later startUpdate can verify the file; the installer launches without waiting for that
     * hash.
     */
    public void installApp(final Activity activity) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                final File file = new File(getApkDownloadPath());
                if (!file.exists()) {
                    Toast.makeText(activity, "install cancel , apk not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                info.setDownloadFilePath(file.getAbsolutePath());
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            info.setMd5(MD5Utils.toHexString(MD5Utils.getFileMD5Digest(file)));
                        } catch (NoSuchAlgorithmException e) {
                            KwaiSDKlog.e(TAG, e.getMessage());
                        } catch (IOException e) {
                            KwaiSDKlog.e(TAG, e.getMessage());
                        }

                        // Saved even when hashing failed, in which case the stored MD5 stays the
                        // server value or the carried-over one.
                        saveVersionInfo(info);
                    }
                });

                if (info != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", info.getUrl());
                    map.put("size", "" + info.getSize());
                    map.put("force", "" + info.isForce());
                    SDKReport.report("kwai_update_install_apk", map);
                }
                gotoInstallApk(activity, file);

            }
        });
    }

    /**
     * A null listener is ignored. The new listener is told at once when there is no data yet or no
     * newer version, matching what checkUpdate reports.
     */
    public void setAllinApkUpgradeListener(AllInApkUpgradeListener allinApkUpgradeListener) {
        if (allinApkUpgradeListener == null) {
            return;
        }
        this.allinApkUpgradeListener = allinApkUpgradeListener;
        if (this.allinApkUpgradeListener != null && (info == null || info.getVersion() <= DataUtil.getAppVersionCode())) {
            this.allinApkUpgradeListener.onWithoutForceUpgrade();
        }
    }

    public void setCanDownloadApk(boolean ca){
        canDownloadApk = ca;

    }


}
