/*
 * Shows a tip asking the user to grant storage write permission for an update, and receives the
 * permission result through activity lifecycle callbacks. The constructor registers the instance
 * as a lifecycle listener. It is removed when the dialog closes or when WRITE_EXTERNAL_STORAGE is
 * granted. On a grant, the task given to setDelayTask runs and the dialog closes; a denial shows
 * the dialog again. The bottom button opens the app's system settings page for a forced update,
 * and otherwise asks the listener to cancel the download.
 */
package com.kwai.common.internal.upgrade.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.upgrade.DefaultApkUpgradeListener;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ResUtil;

public class PermissionWaringTipDialog extends ActivityLifeCycleListenerImpl {

    private Activity activity;
    private Dialog alertDialog;
    private TextView bottomTv;
    private ImageView closeIv;
    private VersionInfo versionInfo;
    private TextView tipTv;
    private boolean dimissBySystem;
    private DefaultApkUpgradeListener listener;
    /**
     * Work to resume after the permission is granted. It is cleared after every permission result
     * and on every dismissal, so it runs at most once.
     */
    private Runnable mDelayTask;

    /**
     * Registration happens at construction, before show(), so a permission result that arrives
     * before the dialog appears still reaches this instance.
     */
    public PermissionWaringTipDialog(Activity activity) {
        KwaiGameSDK.addActivityLifeCycleListener(this);
        this.activity = activity;
    }

    public void dismiss() {
        dimissBySystem = true;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Walks the results by index, since permissions and grantResults are parallel arrays, and
     * ignores every entry except WRITE_EXTERNAL_STORAGE. For example, permissions [CAMERA,
     * WRITE_EXTERNAL_STORAGE] with results [GRANTED, DENIED] reach only show(), at index 1.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Unregistering first means later permission results no longer reach this
                        // dialog.
                        KwaiGameSDK.removeActivityLifeCycleListener(this);
                        if (mDelayTask != null) {
                            mDelayTask.run();
                        }
                        dismiss();
                    } else {
                        // A denial builds and shows a fresh dialog. mDelayTask is still cleared
                        // below, so a later grant finds no task unless setDelayTask is called
                        // again.
                        show();
                    }
                }
            }
        }
        // Cleared on every call, whether the result was a grant, a denial or had no matching
        // entry.
        mDelayTask = null;
    }

    public void setDelayTask(Runnable delayTask) {
        mDelayTask = delayTask;
    }

    /**
     * When listener is non-null, the button handler also reads versionInfo.isForce(), so a
     * non-null listener needs a non-null versionInfo.
     */
    public PermissionWaringTipDialog setVersionInfo(VersionInfo versionInfo, DefaultApkUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    public PermissionWaringTipDialog show() {
        View v = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_update_tip_alert_dialog"), null);
        bottomTv = v.findViewWithTag("bottom_tv");
        tipTv = v.findViewWithTag("tip_tv");
        closeIv = v.findViewWithTag("close_btn");
        closeIv.setImageResource(ResUtil.getDrawable(activity, "allin_icon_close"));
        bottomTv.setText(ResUtil.getString(activity, "allin_update_permission_i_set"));
        alertDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        alertDialog.setContentView(v);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        alertDialog.show();
        bottomTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the branch. Its dismiss listener only
                        // unregisters and clears the task; it does not call the listener.
                        alertDialog.dismiss();
                        if (listener != null) {
                            if (versionInfo.isForce()) {
                                // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started
                                // from the application context rather than from an activity.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", GlobalData.getContext().getPackageName(), null);
                                intent.setData(uri);
                                GlobalData.getContext().startActivity(intent);
                            } else {
                                listener.cancelDownloadApk();
                            }
                        }

                    }
                }
        );
        if (versionInfo != null) {
            // The tip string is formatted with the update size, turned into text by
            // DataUtil.getFileSizeStr.
            String param1 = activity.getResources().getString(ResUtil.getString(activity, "allin_update_permission_need"), DataUtil.getFileSizeStr(versionInfo.getSize()));
            tipTv.setText(param1);
            if (versionInfo.isForce()) {
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                closeIv.setVisibility(View.GONE);
                v.setOnClickListener(null);
            } else {
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                closeIv.setVisibility(View.VISIBLE);
                v.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        }
                );
            }
        }
        // Every close path unregisters the lifecycle listener and drops the task, so a grant that
        // arrives after the user closed the dialog runs nothing.
        alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        KwaiGameSDK.removeActivityLifeCycleListener(PermissionWaringTipDialog.this);
                        mDelayTask = null;
                    }
                }
        );
        return this;
    }


}
