/*
 * Shows an update prompt for an Activity, built with CustomDialog.CustomDialogBuilder, in a forced
 * or an optional form chosen by VersionInfo.isForce. The forced form offers updating or opening
 * another app. The optional form shows the version description and offers updating or cancelling,
 * and cancelling runs the callback. setVersionInfo must be called before show, and dismiss closes
 * the current dialog.
 */
package com.kwai.opensdk.dialog;

import android.app.Activity;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.upgrade.model.VersionInfo;

public class UpdateTipDialog2 {
    /**
     * Read by CancelClickListener, which skips it when it is null.
     */
    Runnable callback;
    Activity activity;
    private VersionInfo versionInfo;

    public UpdateTipDialog2(Activity context) {
        activity = context;
    }

    public UpdateTipDialog2 setVersionInfo(VersionInfo versionInfo, Runnable callback) {
        this.versionInfo = versionInfo;
        this.callback = callback;
        return this;
    }

    private CustomDialog dialog;

    /**
     * Neither form can be cancelled with back or an outside touch, so only a button closes the
     * choice. Each call builds a new dialog and replaces the reference, so dismiss reaches only
     * the most recent one.
     */
    public UpdateTipDialog2 show() {

        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(
                activity);
        if (versionInfo.isForce()) {
            builder.setTitle2(ResourceManager.getString(activity, "sogame_update_apk_force"));
            builder.setMessage(ResourceManager.getString(activity, "sogame_update_apk_force_message"));
            builder.setPositiveButton(ResourceManager.getString(activity, "sogame_update_now"), new ForceUpdateClickListener(this));
            builder.setNegativeButton(ResourceManager.getString(activity, "sogame_goto_user_service"), new OpenAppClickListener(this));
        } else {
            builder.setTitle2(ResourceManager.getString(activity, "sogame_find_new_apk"));
            builder.setMessage(versionInfo.getDescription());
            builder.setPositiveButton(ResourceManager.getString(activity, "sogame_update_now"), new UpdateNowClickListener(this));
            builder.setNegativeButton(ResourceManager.getString(activity, "sogame_cancel_install"), new CancelClickListener(this));
        }

        // 不可取消
        builder.setCancelable(false);
        // 创建对话框
        dialog = builder.create();

        dialog.show();

        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss do nothing.
            dialog = null;
        }
    }
}
