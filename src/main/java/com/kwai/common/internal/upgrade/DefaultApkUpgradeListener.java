/*
 * Drives the upgrade dialogs: it reacts to upgrade-client callbacks by showing, updating and
 * dismissing four dialogs, and passes the user's choices from those dialogs back to
 * AllInApkUpgradeClient. Each dialog is held only through a WeakReference, and a live referent
 * counts as "already showing", so repeated callbacks do not stack a second copy. A typical path
 * is: onApkNeedDownload shows a space warning or an update tip; the tip calls gotoDownloadApk,
 * which swaps the tip for a progress dialog and starts the download; progress, waiting and failure
 * callbacks update that dialog; onApkDownloadComplete closes it and shows the install tip.
 * gotoMarket opens the app's store page instead of downloading.
 */
package com.kwai.common.internal.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.upgrade.dialog.DownloadCompleteInstallTipDialog;
import com.kwai.common.internal.upgrade.dialog.DownloadProgressDialog;
import com.kwai.common.internal.upgrade.dialog.SdcardSpeaceWaringTipDialog;
import com.kwai.common.internal.upgrade.dialog.UpdateTipDialog;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.opensdk.allin.client.AllInApkUpgradeClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * default apk upgrade listener
 *
 */

public class DefaultApkUpgradeListener implements AllInApkUpgradeListener {

    /**
     * A null reference and a cleared referent both mean that no dialog of that kind is being
     * tracked, and every method checks for both.
     */
    private WeakReference<SdcardSpeaceWaringTipDialog> sdcardSpeaceWaringTipDialogWeakReference;
    private WeakReference<UpdateTipDialog> updateTipDialogWeakReference;
    private WeakReference<DownloadProgressDialog> downloadProgressDialogWeakReference;
    private WeakReference<DownloadCompleteInstallTipDialog> downloadCompleteInstallTipDialogWeakReference;

    private static final String TAG = "DefaultApkUpgradeListen";

    @Override
    public void onApkNeedDownload(VersionInfo info) {
        // The space check comes first, so with too little room only the warning appears; for
        // example, free space 500 against size 600 returns here and never reaches the update tip.
        if (AllInApkUpgradeClient.getSdcardFreeSpace() < info.getSize()) {
            // 磁盘空间不足
            if (sdcardSpeaceWaringTipDialogWeakReference == null
                    || sdcardSpeaceWaringTipDialogWeakReference.get() == null) {
                // A new warning is built only when no earlier one is still referenced, and it is
                // given this listener so that its buttons can call back into it.
                SdcardSpeaceWaringTipDialog sdcardSpeaceWaringTipDialog = new
                        SdcardSpeaceWaringTipDialog(KwaiGameSDK.getMainActivity());
                sdcardSpeaceWaringTipDialog.setVersionInfo(info, this);
                sdcardSpeaceWaringTipDialog.show();
                sdcardSpeaceWaringTipDialogWeakReference = new WeakReference<>(sdcardSpeaceWaringTipDialog);
            }
            return;
        }
        // While a progress dialog or an update tip is still referenced, the callback is ignored,
        // so a repeated need-download notice shows no second prompt.
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            return;
        }
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            return;
        }
        if (updateTipDialogWeakReference != null
                && updateTipDialogWeakReference.get() != null) {
            return;
        }
        KwaiSDKlog.w(TAG, "startUpdate show updateTipdialog");

        // Forced and optional upgrades take the same steps here, passing the whole VersionInfo and
        // this listener to the dialog.
        if (info.isForce()) {
            UpdateTipDialog updateTipDialog = new UpdateTipDialog(KwaiGameSDK.getMainActivity()).setVersionInfo(info,
                    this);
            updateTipDialog.show();
            updateTipDialogWeakReference = new WeakReference<>(updateTipDialog);
        } else {
            UpdateTipDialog updateTipDialog = new UpdateTipDialog(KwaiGameSDK.getMainActivity()).setVersionInfo(info,
                    this);
            updateTipDialog.show();
            updateTipDialogWeakReference = new WeakReference<>(updateTipDialog);
        }
    }

    @Override
    public void onApkDownloadComplete(VersionInfo info) {
        // The report is skipped for null info, but the dialog steps below still run; size 1024 and
        // force true are sent as the strings "1024" and "true".
        if (info != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("url", info.getUrl());
            hashMap.put("size", "" + info.getSize());
            hashMap.put("force", "" + info.isForce());
            SDKReport.report("kwai_update_download_complete", hashMap);
        }
        // A live progress dialog means the download was started through gotoDownloadApk, so it is
        // closed and cleared and installation is requested at once, before the install tip is
        // handled.
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.get().dismiss();
            downloadProgressDialogWeakReference.clear();
            AllInApkUpgradeClient.gotoInstallApk(KwaiGameSDK.getMainActivity());
        }
        // Only one install tip is kept, so a still-referenced tip ends the method here.
        if (downloadCompleteInstallTipDialogWeakReference != null
                && downloadCompleteInstallTipDialogWeakReference.get() != null) {
            return;
        }

        // The reference is stored before show, so a callback arriving during show already sees the
        // tip.
        DownloadCompleteInstallTipDialog downloadDialog = new DownloadCompleteInstallTipDialog(KwaiGameSDK
                .getMainActivity()).setVersionInfo
                (info, this);
        downloadCompleteInstallTipDialogWeakReference = new WeakReference<>(downloadDialog);
        downloadDialog.show();
    }

    @Override
    public void onForceUpgradeFailNoStorePermission(VersionInfo info) {
    }

    @Override
    public void onWithoutForceUpgrade() {
        KwaiSDKlog.v(TAG, " onDontNeedUpgrade");
    }

    /**
     * 下载进度更新
     */
    @Override
    public void onDownloadProgress(int progress) {
        // Progress is forwarded only to a live progress dialog and is dropped when none is
        // tracked; the next two callbacks follow the same rule.
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.get().updateProgress(progress);
        }
    }

    /**
     * 等待下载状态
     */
    @Override
    public void onDownloadWaiting() {
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.get().downloadPending();
        }
    }

    public void onDownloadFaild() {
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.get().downloadFailed();
        }
    }

    /**
     * 进入下载
     */
    public void gotoDownloadApk(VersionInfo versionInfo) {
        // Null version info does nothing at all, not even starting the download.
        if (versionInfo == null) {
            return;
        }

        // Clearing the tip's reference lets a later onApkNeedDownload show a fresh tip.
        if (updateTipDialogWeakReference != null
                && updateTipDialogWeakReference.get() != null) {
            updateTipDialogWeakReference.get().dismiss();
            updateTipDialogWeakReference.clear();
        }

        // An existing progress dialog is reused; a new one receives the info, the main activity
        // and this listener.
        if (downloadProgressDialogWeakReference == null
                || downloadProgressDialogWeakReference.get() == null) {
            DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog();
            downloadProgressDialog.show(versionInfo, KwaiGameSDK.getMainActivity(), this);
            downloadProgressDialogWeakReference = new WeakReference<>(downloadProgressDialog);
        }
        // The download request is sent even when the progress dialog already existed.
        AllInApkUpgradeClient.gotoDownloadApk(KwaiGameSDK.getMainActivity());

    }

    /**
     * 进入安装
     */
    public void gotoInstallApk(VersionInfo versionInfo) {
        // Any progress dialog is closed first, so progress and install dialogs never stay up
        // together from this path.
        if (downloadProgressDialogWeakReference != null
                && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.get().dismiss();
            downloadProgressDialogWeakReference.clear();
        }

        if (downloadCompleteInstallTipDialogWeakReference == null
                || downloadCompleteInstallTipDialogWeakReference.get() == null) {
            // When the main activity is null, the last activity from ActivityLifeCycleManager is
            // used; if both are null, no tip is shown but installation is still requested below.
            Activity activity = KwaiGameSDK.getMainActivity();
            if (activity == null) {
                activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            }
            if (activity != null) {
                DownloadCompleteInstallTipDialog downloadDialog = new DownloadCompleteInstallTipDialog(activity).setVersionInfo
                        (versionInfo, this);
                downloadCompleteInstallTipDialogWeakReference = new WeakReference<>(downloadDialog);
                downloadDialog.show();
            }
        }
        AllInApkUpgradeClient.gotoInstallApk(KwaiGameSDK.getMainActivity());

    }

    /**
     * 取消下载
     */
    public void cancelDownloadApk() {
        // Only the references are cleared here, with no dismiss, so the next onApkNeedDownload or
        // gotoDownloadApk treats these dialogs as absent.
        if (sdcardSpeaceWaringTipDialogWeakReference != null && sdcardSpeaceWaringTipDialogWeakReference.get() != null) {
            sdcardSpeaceWaringTipDialogWeakReference.clear();
        }
        if (updateTipDialogWeakReference != null && updateTipDialogWeakReference.get() != null) {
            updateTipDialogWeakReference.clear();
        }
        if (downloadProgressDialogWeakReference != null && downloadProgressDialogWeakReference.get() != null) {
            downloadProgressDialogWeakReference.clear();
        }
        AllInApkUpgradeClient.cancelGotoDownloadApk(KwaiGameSDK.getMainActivity());
    }

    /**
     * 取消安装
     */
    public void cancelInstallApk() {
        // As in cancelDownloadApk, clearing the reference lets a later completion or install
        // request show a new tip.
        if (downloadCompleteInstallTipDialogWeakReference != null && downloadCompleteInstallTipDialogWeakReference
                .get() != null) {
            downloadCompleteInstallTipDialogWeakReference.clear();
        }
        AllInApkUpgradeClient.cancelGotoInstallApk(KwaiGameSDK.getMainActivity());
    }

    /**
     * Opens the package's store page, trying the store app first, then a browser, then a toast
     * when neither can handle it.
     */
    public void gotoMarket(VersionInfo versionInfo) {
        Flog.d(TAG, "gotoMarket");
        if (versionInfo == null) {
            return;
        }
        Activity activity = KwaiGameSDK.getMainActivity();
        if (activity == null) {
            Flog.e(TAG, "gotoMarket error: KwaiGameSDK.getMainActivity() is null");
            return;
        }
        // An empty package name ends the method with no intent started and no event logged.
        if (TextUtils.isEmpty(versionInfo.packageName)) {
            Flog.e(TAG, "versionInfo.packageName is empty");
            return;
        }
        try {
            // Try Google store
            Intent intentMarket = new Intent(Intent.ACTION_VIEW);
            // The market URI is tied to the com.android.vending package and resolved before
            // starting, so a device without that app moves on to the web page.
            intentMarket.setData(Uri.parse("market://details?id=" + versionInfo.packageName));
            intentMarket.setPackage("com.android.vending");
            if (intentMarket.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intentMarket);
            } else {
                // The fallback is the same listing as a web page, opened by any app that handles
                // the https URI.
                Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                intentBrowser.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                        versionInfo.packageName));
                if (intentBrowser.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intentBrowser);
                } else {
                    // A toast is shown only when neither the store app nor a browser resolves.
                    Toast.makeText(activity, "You don't have google market, not even a browser!", Toast
                            .LENGTH_SHORT).show();
                }
            }
            // The jump event is logged after any of the three outcomes, including the toast.
            Statics.logAllinUpdateEvent("allin_sdk_update_jump", null);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("errorMsg", e.getMessage());
            Statics.logAllinUpdateEvent("allin_sdk_update_jump_error", hashMap);
            Flog.e(TAG, e.getMessage());
        }
    }
}
