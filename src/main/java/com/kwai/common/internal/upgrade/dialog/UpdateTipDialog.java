/*
 * Builds and shows an update prompt from a VersionInfo and sends the user's choice to a
 * DefaultApkUpgradeListener. The caller sets the version info and listener with setVersionInfo,
 * then calls show, which inflates the layout, fills in the text and wires the clicks. The download
 * button opens the market when UpdateManager does not allow APK download. Otherwise it checks
 * storage permission and asks the listener to download the APK. A forced update turns off every
 * way to close the dialog, and the dismissBySystem flag stops the listener from hearing a cancel
 * when the code closes the dialog itself.
 */
package com.kwai.common.internal.upgrade.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.upgrade.DefaultApkUpgradeListener;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateTipDialog {

    private Activity activity;
    private Dialog alertDialog;
    private TextView gotoDownloadTv;
    private VersionInfo versionInfo;
    private DefaultApkUpgradeListener listener;
    private TextView tipTv;
    private ImageView closeIv;
    /**
     * Set only by dismiss(); the dismiss listener reads it to tell a dismissal by this code from a
     * dismissal by the user.
     */
    private boolean dismissBySystem;

    public UpdateTipDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Below API 23 storage permission is granted at install, so this returns true. On 23 and later
     * a denied permission starts a request and returns false, so the caller must not download yet.
     */
    private boolean check() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                //no storage permission
                //显示动态申请权限弹框
                PermissionWaringTipDialog dialog = new PermissionWaringTipDialog(GlobalData.getMainActivity());
                dialog.setVersionInfo(versionInfo, listener);
                // Once the permission arrives, this re-clicks the download button, which runs the
                // click handler again with check() now passing.
                dialog.setDelayTask(new Runnable() {
                    @Override
                    public void run() {
                        Flog.w("TipDialog","get storage permission  so start update");
                        gotoDownloadTv.performClick();
                    }
                });
                PermissionUtil.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
                Flog.w("TipDialog","no storage permission  so request");
                return false;
            }
        }
        return true;
    }

    /**
     * Reports the show event with type "1" for a forced update and "2" for an optional one.
     */
    private void staticsShowDialog(boolean force) {
        Map<String, String> map = new HashMap<>();
        map.put("type", force ? "1" : "2");
        Statics.logAllinUpdateEvent("allin_sdk_update_show", map);
    }

    /**
     * Sets the flag before dismissing so that onDismiss skips cancelDownloadApk, then drops the
     * dialog so a second call does nothing.
     */
    public void dismiss() {
        dismissBySystem = true;
        if (alertDialog != null) {
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
    }

    /**
     * Must come before show(): show reads versionInfo to fill the text and pick the force mode,
     * and the click handlers read both fields later.
     */
    public UpdateTipDialog setVersionInfo(VersionInfo versionInfo, DefaultApkUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    public UpdateTipDialog show() {
        View dialogView = activity.getLayoutInflater().inflate(ResourceManager.findLayoutByName(activity, "allin_update_tip_alert_dialog"), null);
        // The views are found by tag, not by id, so the layout named above must carry the tags
        // bottom_tv, tip_tv and close_btn.
        gotoDownloadTv = dialogView.findViewWithTag("bottom_tv");
        gotoDownloadTv.setText(ResourceManager.getString(activity, "allin_goto_download"));
        tipTv = dialogView.findViewWithTag("tip_tv");
        closeIv = dialogView.findViewWithTag("close_btn");
        closeIv.setImageResource(ResourceManager.findDrawableByName(activity, "allin_icon_close"));
        alertDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        alertDialog.setContentView(dialogView);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // If showing throws, the error is printed and no show event is logged, but the rest of the
        // setup still runs.
        try {
            alertDialog.show();
            if(versionInfo != null) {
                staticsShowDialog(versionInfo.isForce());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gotoDownloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flog.d("updateDialog","can download apk:"+ UpdateManager.getInstance().getCanDownloadApk());
                // When APK download is not allowed, the listener's gotoMarket is called and the
                // dialog stays open. When it is allowed, download goes ahead only after check()
                // passes and only if a listener is set.
                if(!UpdateManager.getInstance().getCanDownloadApk()){
                    if (listener != null) {
                        listener.gotoMarket(versionInfo);
                    }
                }else {
                    if (check()) {
                        if (listener != null) {
                            if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getUrl())) {

                                listener.gotoDownloadApk(versionInfo);
                            } else {
                                Flog.e("update", "download url is empty!!!");
                            }
                            // Runs even when the URL is empty, so the dialog closes after the
                            // error is logged.
                            dismiss();
                        }
                    }else{
                        Flog.w("update","check fail show tip");
                    }
                }

            }
        });

        // With a null versionInfo the tip text is left as the layout gives it and the dialog keeps
        // Dialog's default cancel behaviour.
        if (versionInfo != null) {
            if (TextUtils.isEmpty(versionInfo.getDescription())) {
                String sizeStr = "";
                //大小不为0且可以直接下载apk时追加(size)
                if (versionInfo.getSize() > 0 && UpdateManager.getInstance().getCanDownloadApk()) {
                    // A size suffix is added only when size is above zero and APK download is
                    // allowed. For example, size 0 leaves sizeStr empty, and the format string
                    // gets "" as its argument.
                    sizeStr = "(" + DataUtil.getFileSizeStr(versionInfo.getSize()) + ")";
                }
                String tip = activity.getResources().getString(ResUtil.getString(activity, "allin_update_tip_message"), sizeStr);
                tipTv.setText(tip);
            } else {
                tipTv.setText(versionInfo.getDescription());
            }
            // With force set, back, outside taps and the root tap are all turned off and the close
            // icon is hidden, so only the download button acts.
            if (versionInfo.isForce()) {
                alertDialog.setCancelable(false);
                closeIv.setVisibility(View.GONE);
                alertDialog.setCanceledOnTouchOutside(false);
                //强制更新时弹框不可关闭
                dialogView.setOnClickListener(null);
            } else {
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                closeIv.setVisibility(View.VISIBLE);
                // No listener is set on the close icon itself. A tap on the dialog's root layout
                // logs a cancel and dismisses without going through dismiss(), so onDismiss still
                // reports cancelDownloadApk.
                dialogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statics.logAllinUpdateEvent("allin_sdk_update_cancel_click", null);
                        alertDialog.dismiss();
                    }
                });
            }

        }
        // Every dismissal reaches this listener, including back and outside taps. Only those not
        // started by dismiss() tell the listener that the download was cancelled.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dismissBySystem && listener != null) {
                    listener.cancelDownloadApk();
                }
            }
        });
        // Fires only for back or outside-tap cancels. The root-tap path logs its own cancel event
        // instead.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Statics.logAllinUpdateEvent("allin_sdk_update_cancel_click", null);
            }
        });
        return this;
    }

}
