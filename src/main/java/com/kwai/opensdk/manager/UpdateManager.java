/*
 * Drives the in-app update flow for the host package: info holds the latest VersionInfo, hasUpdate
 * compares it with the installed version code, and startUpdate shows either an install dialog for
 * a downloaded file whose MD5 still matches or an update tip dialog. startDownload enqueues the
 * APK with the system DownloadManager and polls progress into a DownloadDialog with a Timer.
 * downloadComplete, given the completion broadcast, resolves the local file and calls installApp.
 * installApp checks package name and signatures against the installed app, records path and MD5 in
 * info, saves info on updateQueue and launches the installer.
 */
package com.kwai.opensdk.manager;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.DeviceUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.PackageUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.common.utils.SystemUtil;
import com.kwai.opensdk.dialog.DownloadDialog;
import com.kwai.opensdk.dialog.UpdateDialog;
import com.kwai.opensdk.dialog.UpdateTipDialog2;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.NetUtil;
import com.kwai.opensdk.kwaigame.internal.common.AsyncSerializedTask;
import com.kwai.opensdk.kwaigame.internal.common.AsyncSerializedTaskHandlerThread;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager
{

    private static final String UPDATE_CHECK_URL = "https://update-server.example/joint_operation/update_check";
    private static UpdateManager sInstance = null;
    /**
     * Latest update data shared by every step of the flow; hasUpdate and startUpdate treat null as
     * no update.
     */
    private VersionInfo info;
    private Context context;
    private Timer timer;
    /**
     * Id from DownloadManager.enqueue; 0 means no update download is tracked, which isDownloading
     * reports and installApp uses to pick the file URI.
     */
    private long updateDownloadId = 0;
    /**
     * Weak references keep this long-lived singleton from holding dialogs alive; each use checks
     * get() for null first.
     */
    private WeakReference<DownloadDialog> downloadProgressDialogWeakReference;
    private WeakReference<UpdateTipDialog2> updateTipDialogWeakReference;
    private WeakReference<UpdateDialog> downloadCompleteInstallTipDialogWeakReference;
    /**
     * Serial queue that runs the saveVersion task posted by installApp.
     */
    private AsyncSerializedTaskHandlerThread updateQueue = new AsyncSerializedTaskHandlerThread("sogameOpenSdk.update");

    private UpdateManager() {

    }

    /**
     * The second null check under the lock stops two threads that both saw null from each creating
     * an instance.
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
     * Sends version code, package name, platform, device model and OS version as query parameters
     * and builds a VersionInfo from the JSON reply when its result field is true. If the reply
     * names the same version and force flag as info, and info already has an MD5 and file path,
     * those two carry over so a finished download is still found. Returns null on an empty reply,
     * result false or any missing or mistyped field.
     */
    private VersionInfo getVersionInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("gameVersion", String.valueOf(PackageUtil.getVersionCode(context)));
        paramMap.put("packageName", context.getPackageName());
        paramMap.put("platform", "Android");
        paramMap.put("device_model", DeviceUtil.getDeviceModel());
        paramMap.put("device_os_version", SystemUtil.getSystemVersion());
        String responseStr = NetUtil.get(UPDATE_CHECK_URL, paramMap, null);
        if (!TextUtils.isEmpty(responseStr)) {
            JSONObject responseObjs = null;
            try {
                responseObjs = new JSONObject(responseStr);
                if (responseObjs.getBoolean("result")) {

                    VersionInfo versionInfo = new VersionInfo();
                    versionInfo.setVersion(responseObjs.getInt("latestVersion"));
                    versionInfo.setForce(responseObjs.getBoolean("forceUpdate"));
                    versionInfo.setUrl(responseObjs.getString("downloadUrl"));
                    versionInfo.setDescription(responseObjs.getString("description"));
                    versionInfo.setSize(responseObjs.getLong("fileSize"));
                    if (info != null && info.getVersion() == versionInfo
                            .getVersion() && info.isForce() == versionInfo.isForce() && !TextUtils
                            .isEmpty(info.getMd5()) && !TextUtils.isEmpty(info
                            .getDownloadFilePath())) {
                        versionInfo.setMd5(info.getMd5());
                        versionInfo.setDownloadFilePath(info.getDownloadFilePath());
                    }
                    return versionInfo;
                }
            } catch (JSONException e) {
                Log.e("UpdateManager", e.getMessage());
            }

        }
        return null;
    }

    /**
     * Percent is bytes so far times 100 over total, truncated: 2,500 of 10,000 bytes gives 25.
     * Returns 0 when context is null or no row matches the id.
     */
    private int queryProgress(Context context, long downloadId) {
        if (context == null) {
            return 0;
        }
        int process = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            process = (int) (((float) cursor
                    .getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    * 100.0f) / (float) cursor
                    .getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
        }
        cursor.close();
        return process;
    }

    /**
     * Acts only on the broadcast for the id startDownload enqueued: it stops the progress timer,
     * reads the download's local URI and installs from that URI's path.
     */
    public void downloadComplete(final Context context, Intent intent) {

        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

        if (downloadId == updateDownloadId) {
            timer.cancel();
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);

            Uri loadFile = null;
            final Cursor cursor = downloadManager.query(query);
            // A null cursor, no row, or an empty local URI returns before updateDownloadId is
            // reset, so isDownloading still reports true.
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String loadFilePath = cursor
                        .getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(loadFilePath)) {
                    loadFile = Uri.parse(loadFilePath);
                } else {
                    cursor.close();
                    return;
                }
            }
            cursor.close();

            if (loadFile == null) {
                return;
            }
            installApp(context, loadFile.getPath());
            if (downloadProgressDialogWeakReference != null && downloadProgressDialogWeakReference
                    .get() != null) {
                downloadProgressDialogWeakReference.get().onDownloadSuccess();
            }
            // Reset only after installApp, which reads the id to get the DownloadManager content
            // URI.
            updateDownloadId = 0;
        }

    }

    /**
     * On API 23 and above, denied storage write permission triggers a request and a false return,
     * so the caller has to ask again after the user answers.
     */
    public boolean hasUpdate(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.w("SogameSDK", "activity is finish so cancel update");
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            activity.requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Log.w("SogameSDK", "no storage permission is finish so cancel update");
            return false;
        }

        int nowVersion = PackageUtil.getVersionCode(activity);
        Log.w("SogameSDK", "now versionIs :" + nowVersion + " newVersion:" + (info != null ? info
                .getVersion() : " no data"));
        if (info != null) {

            // Example: info version 12 with installed 11 returns true; installed 12 returns false
            // and removes any stored file at info's download path.
            if (info.getVersion() > nowVersion) {
                return true;
            } else {
                //只有在没有更新的情况下，才删除原来的已下载好的包文件，因为有更新的情况下，这个包可能是更新包。
                if (info != null && info.getVersion() <= nowVersion && !TextUtils
                        .isEmpty(info.getDownloadFilePath()) && new File(info.getDownloadFilePath
                        ()).exists()) {
                    new File(info.getDownloadFilePath()).delete();
                    Log.w("SogameSDK", "app is new ,so delete apk file");
                }

            }

        }
        return false;
    }

    /**
     * Dismisses the progress dialog, then installs only when the file exists and
     * matchesInstalledSignature passes. Path and MD5 go into info so startUpdate can offer the
     * same file later; an MD5 error keeps the earlier MD5.
     */
    public void installApp(final Context context, final String filePath) {

        if (downloadProgressDialogWeakReference != null && downloadProgressDialogWeakReference
                .get() != null) {
            downloadProgressDialogWeakReference.get().dismiss();
            downloadProgressDialogWeakReference.clear();
        }
        File file = new File(filePath);

        if (!file.exists()) {
            return;
        }
        if (!matchesInstalledSignature(context, file)) {
            Log.w("SogameSDK", "apk package or signature does not match installed app");
            return;
        }
        info.setDownloadFilePath(file.getAbsolutePath());
        try {
            info.setMd5(MD5Utils.toHexString(MD5Utils.getFileMD5Digest(file)));
        } catch (NoSuchAlgorithmException e) {

        } catch (IOException e) {

        }
        updateQueue.post(new AsyncSerializedTask() {
            @Override
            public void run() {
                PreferenceUtil.saveVersion(context, info, DataUtil.getChannel());
            }
        });

        Runnable InstallTask = new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = Uri.fromFile(new File(filePath));
                // From API 24, file URIs handed to other apps fail for apps targeting 24 or above,
                // so the DownloadManager content URI with a read grant replaces it while a
                // download id is set; with id 0 the file URI is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && updateDownloadId != 0) {
                    DownloadManager downloadManager = (DownloadManager) context
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri downloadUri = downloadManager.getUriForDownloadedFile(updateDownloadId);
                    if (downloadUri != null) {
                        apkUri = downloadUri;
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                intent.setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        };
        InstallTask.run();

    }

    /**
     * Requires the archive's package name to equal this app's and its signer set to equal the
     * installed one; comparing HashSets ignores order and duplicates. Missing archive data, no
     * signatures or a lookup failure give false.
     */
    private static boolean matchesInstalledSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 是否正在下载 */

    public boolean isDownloading() {
        return updateDownloadId != 0;
    }

    /**
     * Dismisses any tip dialog, shows a DownloadDialog and enqueues info's URL into the public
     * Downloads directory with its notification hidden, under a name built from the package name,
     * current milliseconds and .apk.
     */
    public void startDownload(final Context context) {

        if (updateTipDialogWeakReference != null) {
            if (updateTipDialogWeakReference.get() != null) {
                updateTipDialogWeakReference.get().dismiss();
            }
        }
        DownloadDialog dialog = new DownloadDialog();
        dialog.show(context);
        downloadProgressDialogWeakReference = new WeakReference<DownloadDialog>(dialog);

        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        String loadUrl = info.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(loadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
        // Creates the Downloads directory in case it is missing before the request targets it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        String destFileName = context.getPackageName() + System.currentTimeMillis() + ".apk";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destFileName);
        updateDownloadId = downloadManager.enqueue(request);

        // A daemon Timer polls every 100 ms from the start, pushing the percent into the dialog
        // until downloadComplete cancels it.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                int process = queryProgress(context, updateDownloadId);
                if (downloadProgressDialogWeakReference != null && downloadProgressDialogWeakReference
                        .get() != null) {
                    downloadProgressDialogWeakReference.get().setProgress(process);
                }

            }
        }, 0, 100);

    }

    /**
     * Does nothing unless info is newer than the installed version. A stored download whose MD5
     * still equals info's gets an install dialog and the method returns; a mismatch or any error
     * falls through to the tip dialog.
     */
    public void startUpdate(Activity activity, Runnable taskRunnable) {

        int nowVersion = PackageUtil.getVersionCode(activity);

        if (info != null && info.getVersion() > nowVersion) {
            Log.w("SogameSDK", "startUpdate");

            if (!TextUtils.isEmpty(info.getDownloadFilePath()) && !TextUtils.isEmpty(info.getMd5())
                    && new File(info.getDownloadFilePath()).exists()) {
                try {
                    String md5 = MD5Utils.toHexString(MD5Utils.getFileMD5Digest(new File(info
                            .getDownloadFilePath())));
                    if (info.getMd5().equals(md5)) {
                        UpdateDialog updateDialog = new UpdateDialog(activity)
                                .setVersion(info, taskRunnable);
                        updateDialog.show();
                        downloadCompleteInstallTipDialogWeakReference = new WeakReference<UpdateDialog>(updateDialog);

                        return;

                    }
                } catch (Exception e) {
                    Log.e("UpdateManager", e.getMessage());

                }
            }

            // A forced update gives the tip dialog null in place of taskRunnable; a normal one
            // passes taskRunnable on.
            if (info.isForce()) {

                UpdateTipDialog2 updateTipDialog2 = new UpdateTipDialog2(activity)
                        .setVersionInfo(info, null);
                updateTipDialog2.show();
                updateTipDialogWeakReference = new WeakReference<UpdateTipDialog2>
                        (updateTipDialog2);
            } else {
                UpdateTipDialog2 updateTipDialog2 = new UpdateTipDialog2(activity)
                        .setVersionInfo(info, taskRunnable);
                updateTipDialog2.show();
                updateTipDialogWeakReference = new WeakReference<UpdateTipDialog2>
                        (updateTipDialog2);
            }

        }
    }

}
