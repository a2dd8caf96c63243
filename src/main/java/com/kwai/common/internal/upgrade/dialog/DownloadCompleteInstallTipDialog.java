/*
 * Shows a dialog that tells the user a downloaded update is ready to install and offers an install
 * button. It reports three events, for showing, install clicks and cancel clicks, each with the
 * version's url, size and force flag. Callers must call setVersionInfo before show, because show
 * reads versionInfo and listener while it builds the view and wires the handlers. A forced version
 * makes the dialog non-cancelable and hides the close icon; otherwise a tap on the content view
 * dismisses it. The dimissBySystem flag separates a programmatic dismissal from a user one, and
 * only a user dismissal reaches the listener's cancelInstallApk.
 */
package com.kwai.common.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.upgrade.DefaultApkUpgradeListener;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class DownloadCompleteInstallTipDialog {

    private Activity activity;
    private Dialog alertDialog;
    private TextView gotoInstallTv;
    private ImageView closeIv;
    private VersionInfo versionInfo;
    private TextView tipTv;
    /**
     * Set by dismiss() before it closes the dialog, so the dismiss listener installed in show()
     * skips cancelInstallApk. Nothing resets it, so once dismiss() has run on an instance, a later
     * show() on that instance also reports no cancellation.
     */
    private boolean dimissBySystem;
    private DefaultApkUpgradeListener listener;


    public DownloadCompleteInstallTipDialog(Activity activity) {
        this.activity = activity;

    }

    /**
     * Can be called before show() or more than once: the null check skips the Dialog call, and
     * clearing the field makes any repeat call only set the flag.
     */
    public void dismiss() {
        dimissBySystem = true;
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Either value may be null. With a null versionInfo, show() sends no events, leaves the tip
     * text alone and skips the cancel setup. With a null listener, install clicks only send their
     * event.
     */
    public DownloadCompleteInstallTipDialog setVersionInfo(VersionInfo versionInfo, DefaultApkUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    public DownloadCompleteInstallTipDialog show() {
        // The layout and its strings and drawables are looked up by name through ResUtil, and
        // child views are found by tag. The inflated layout must therefore carry views tagged
        // bottom_tv, tip_tv and close_btn.
        View v = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_update_tip_alert_dialog"), null);
        gotoInstallTv = v.findViewWithTag("bottom_tv");
        tipTv = v.findViewWithTag("tip_tv");
        closeIv = v.findViewWithTag("close_btn");
        closeIv.setImageResource(ResUtil.getDrawable(activity, "allin_global_pop_close"));
        gotoInstallTv.setText(ResUtil.getString(activity, "allin_goto_install"));
        alertDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        alertDialog.setContentView(v);
        // The transparent window background lets the layout's own shape show in place of the
        // theme's dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        alertDialog.show();

        // The show event is sent after alertDialog.show(), and only when a versionInfo is set.
        if (versionInfo != null) {
            Map<String, String> values = new HashMap<>();
            values.put("url", versionInfo.getUrl());
            values.put("size", "" + versionInfo.getSize());
            values.put("force", "" + versionInfo.isForce());
            SDKReport.report("kwai_update_complete_dialog_show", values);
        }
        gotoInstallTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clicking install does not dismiss the dialog. It stays on screen until
                        // dismiss() is called.
                        if (versionInfo != null) {
                            Map<String, String> values = new HashMap<>();
                            values.put("url", versionInfo.getUrl());
                            values.put("size", "" + versionInfo.getSize());
                            values.put("force", "" + versionInfo.isForce());
                            SDKReport.report("kwai_update_complete_dialog_install_click", values);
                        }
                        if (listener != null) {
                            listener.gotoInstallApk(versionInfo);
                        }


                    }
                }
        );
        // When versionInfo is null the tip keeps the layout's default text and the dialog keeps
        // Dialog's default cancel behaviour.
        if (versionInfo != null) {
            tipTv.setText(ResUtil.getString(activity, "allin_install_tip_message"));
            if (versionInfo.isForce()) {
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                closeIv.setVisibility(View.GONE);
                // Clearing the root listener makes a tap on the content do nothing for forced
                // updates.
                v.setOnClickListener(null);
            } else {
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                closeIv.setVisibility(View.VISIBLE);
                // For optional updates a tap on the root view acts as close. The cancel event is
                // reported first; then the dismissal runs with dimissBySystem still false, so
                // cancelInstallApk fires as well.
                v.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (versionInfo != null) {
                                    Map<String, String> values = new HashMap<>();
                                    values.put("url", versionInfo.getUrl());
                                    values.put("size", "" + versionInfo.getSize());
                                    values.put("force", "" + versionInfo.isForce());
                                    SDKReport.report("kwai_update_complete_dialog_cancel_click", values);
                                }
                                alertDialog.dismiss();

                            }
                        }
                );
            }
        }
        // Back press, an outside touch and the content tap all end here. Only dismiss() sets the
        // flag that suppresses the callback.
        alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!dimissBySystem) {
                            if (listener != null) {
                                listener.cancelInstallApk();
                            }
                        }
                    }
                }
        );
        return this;
    }


}
