/*
 * Builds and shows a non-cancelable dialog offering to install a downloaded update, with buttons
 * that depend on VersionInfo.isForce. setVersion must be called before show, because show reads
 * versionInfo. The button listeners keep a reference to this object and read activity, versionInfo
 * and cancelCallback from it when clicked.
 */
package com.kwai.opensdk.dialog;

import android.app.Activity;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.upgrade.model.VersionInfo;

public class UpdateDialog {
    Runnable cancelCallback;
    Activity activity;
    VersionInfo versionInfo;
    private CustomDialog dialog;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
    }

    public UpdateDialog setVersion(VersionInfo versionInfo, Runnable cancelCallback) {
        this.versionInfo = versionInfo;
        this.cancelCallback = cancelCallback;
        return this;
    }

    public UpdateDialog show() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        // Forced updates show a fixed message, install through UpdateInstallListener and offer a
        // second button that starts another app. Optional updates show the version's own
        // description, install through InstallListener and let the user decline through the cancel
        // callback.
        if (versionInfo.isForce()) {
            builder.setTitle2(ResourceManager.getString(activity, "sogame_new_apk_has_downlaod"));
            builder.setMessage(ResourceManager.getString(activity, "sogame_force_update_message"));
            builder.setPositiveButton(ResourceManager.getString(activity, "sogame_install_now"), new UpdateInstallListener(this));
            builder.setNegativeButton(ResourceManager.getString(activity, "sogame_goto_user_service"), new StartAppListener(this));
        } else {
            builder.setTitle2(ResourceManager.getString(activity, "sogame_new_apk_has_downlaod"));
            builder.setMessage(versionInfo.getDescription());
            builder.setPositiveButton(ResourceManager.getString(activity, "sogame_install_now"), new InstallListener(this));
            builder.setNegativeButton(ResourceManager.getString(activity, "sogame_cancel_install"), new CancelListener(this));
        }

        builder.setCancelable(false);
        // The created dialog is kept in a field, but no method of this class reads it again.
        dialog = builder.create();
        dialog.show();
        return this;
    }
}
