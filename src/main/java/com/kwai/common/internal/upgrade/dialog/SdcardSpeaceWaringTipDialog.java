/*
 * Shows a warning that storage has too little room for the update, with the tip formatted from the
 * update size. Callers set the version and listener through setVersionInfo before show. For a
 * forced version the button uses the quit label, the dialog cannot be cancelled, and pressing the
 * button kills the app process. For an optional version the dialog can be closed, and closing it
 * reports cancelDownloadApk to the listener. dismiss() closes the dialog without that callback.
 */
package com.kwai.common.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.upgrade.DefaultApkUpgradeListener;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ResUtil;

public class SdcardSpeaceWaringTipDialog {

    private Activity activity;
    private Dialog alertDialog;
    private TextView bottomTv;
    private ImageView closeIv;
    private VersionInfo versionInfo;
    private TextView tipTv;
    /**
     * Set by dismiss() so the dismiss listener skips cancelDownloadApk when the close is
     * programmatic.
     */
    private boolean dimissBySystem;
    private DefaultApkUpgradeListener listener;


    public SdcardSpeaceWaringTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        dimissBySystem = true;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }


    public SdcardSpeaceWaringTipDialog setVersionInfo(VersionInfo versionInfo, DefaultApkUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    public SdcardSpeaceWaringTipDialog show() {
        View v = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_update_tip_alert_dialog"), null);
        bottomTv = v.findViewWithTag("bottom_tv");
        tipTv = v.findViewWithTag("tip_tv");
        closeIv = v.findViewWithTag("close_btn");
        closeIv.setImageResource(ResUtil.getDrawable(activity, "allin_global_pop_close"));
        // A null versionInfo falls back to the plain label without quit.
        if (versionInfo != null && versionInfo.isForce()) {
            bottomTv.setText(ResUtil.getString(activity, "allin_sdcard_space_i_know_quit"));
        } else {
            bottomTv.setText(ResUtil.getString(activity, "allin_sdcard_space_i_know"));
        }
        alertDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        alertDialog.setContentView(v);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        alertDialog.show();
        bottomTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed first. For an optional version the dismiss
                        // listener already calls cancelDownloadApk and the else branch calls it
                        // again, so one button tap gives the listener two cancellations.
                        alertDialog.dismiss();
                        if (listener != null) {
                            if (versionInfo.isForce()) {
                                // Kills the current process. This only happens when a listener is
                                // set and the version is forced.
                                Process.killProcess(Process.myPid());
                            } else {
                                listener.cancelDownloadApk();
                            }
                        }

                    }
                }
        );
        if (versionInfo != null) {
            // The size shown in the tip comes from versionInfo.getSize() through
            // DataUtil.getFileSizeStr.
            String param1 = activity.getResources().getString(ResUtil.getString(activity, "allin_sdcard_space_notenough"), DataUtil.getFileSizeStr(versionInfo.getSize()));
            tipTv.setText(param1);
            if (versionInfo.isForce()) {
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                closeIv.setVisibility(View.GONE);
                // With the root listener cleared and cancel disabled, the bottom button is the
                // only way out of a forced warning.
                v.setOnClickListener(null);
            } else {
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                closeIv.setVisibility(View.VISIBLE);
                // For optional versions a tap on the content closes the dialog, and the dismiss
                // listener then reports the cancellation.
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
        // Back press, an outside touch and the content tap all lead to cancelDownloadApk here. A
        // close started by dismiss() does not.
        alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!dimissBySystem) {
                            if (listener != null) {
                                listener.cancelDownloadApk();
                            }
                        }
                    }
                }
        );
        return this;
    }


}
