/*
 * Shows a download progress dialog and updates it by posting runnables to a main-looper Handler,
 * so the views are only touched on the UI thread. show() inflates and wires the views and must run
 * before any update call. updateProgress, downloadPending and downloadFailed then switch the
 * bottom area between a downloading state and a retry state. In the downloading state the
 * placeholder is shown and the continue button, split line and close icon are hidden; in the retry
 * state the continue button asks the listener to download again. dismiss() drops pending posts and
 * marks the close as programmatic, so cancelDownloadApk only runs when the user closes the dialog.
 */
package com.kwai.common.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.common.internal.upgrade.DefaultApkUpgradeListener;
import com.kwai.common.internal.upgrade.model.VersionInfo;
import com.kwai.common.utils.ResUtil;

public class DownloadProgressDialog {

    Activity activity;
    Dialog alertDialog;
    TextView progressTv;
    TextView continueDownloadTv;
    ImageView closeIv;
    /**
     * Bound to the main looper, so posts made from a download thread run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last reported percentage. updateProgress writes it on the caller's thread, and both
     * runnables read it on the main thread.
     */
    int progress;
    ProgressBar progressBar;
    View view;
    boolean dismissBySystem;
    DefaultApkUpgradeListener listener;
    VersionInfo versionInfo;
    View placeHolderView;
    View splitLine;
    /**
     * Each run restores the downloading layout, undoing what downloadFailed showed, then renders
     * the value. For example, progress 42 sets the bar to 42 and fills the string resource's
     * placeholder with "42%".
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            continueDownloadTv.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);

            placeHolderView.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.GONE);
            view.setOnClickListener(null);
            progressBar.setProgress(progress);
            String param1 = activity.getResources().getString(ResUtil.getString(activity, "allin_downloading_process"), progress + "%");
            progressTv.setText(param1);
        }
    };
    /**
     * Refreshes only the text with the last progress and leaves the layout state as it is.
     */
    private Runnable penddingRunnable = new Runnable() {
        @Override
        public void run() {
            String param1 = activity.getResources().getString(ResUtil.getString(activity, "allin_downloading_process"), progress + "%");
            progressTv.setText(param1);
        }
    };


    public void dismiss() {
        dismissBySystem = true;
        // Drops any queued progress, pending and failure posts so none of them runs after the
        // dialog is gone.
        handler.removeCallbacksAndMessages(null);
        if (null != alertDialog) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Switches to the retry state on the main thread. Whether the user can close the dialog by
     * back press or a content tap depends on the force flag.
     */
    public void downloadFailed() {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        //重试展示
                        if (versionInfo.isForce()) {
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            view.setOnClickListener(null);
                        } else {
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.setCancelable(true);
                            view.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    }
                            );
                        }
                        // The close icon stays hidden for forced updates, so the continue button
                        // is the only action left.
                        if (versionInfo != null && !versionInfo.isForce()) {
                            closeIv.setVisibility(View.VISIBLE);
                        }
                        continueDownloadTv.setVisibility(View.VISIBLE);
                        splitLine.setVisibility(View.VISIBLE);
                        placeHolderView.setVisibility(View.GONE);
                        progressTv.setText(ResUtil.getString(activity, "allin_download_fail"));

                    }
                }
        );
    }

    public void downloadPending() {
        handler.post(penddingRunnable);
    }


    /**
     * The parameters shadow the fields. The click listener below captures the final parameters,
     * while the dismiss listener clears the activity field.
     */
    public void show(final VersionInfo versionInfo, final Activity activity, final DefaultApkUpgradeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.versionInfo = versionInfo;
        view = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_downloading_dialog"), null);
        alertDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        alertDialog.setContentView(view);
        progressTv = view.findViewWithTag("progress_tv");
        progressBar = view.findViewWithTag("progress_bar");
        progressBar.setProgressDrawable(activity.getResources().getDrawable(ResUtil.getDrawable(activity, "allin_progressbar")));

        continueDownloadTv = view.findViewWithTag("bottom_tv");
        continueDownloadTv.setText(ResUtil.getString(activity, "allin_continue_download"));
        placeHolderView = view.findViewWithTag("place_holder_view");
        splitLine = view.findViewWithTag("split_line");
        closeIv = view.findViewWithTag("close_btn");
        closeIv.setImageResource(ResUtil.getDrawable(activity, "allin_global_pop_close"));
        // Before any update arrives, the text is formatted with "0%".
        String param1 = activity.getResources().getString(ResUtil.getString(activity, "allin_downloading_process"), "0%");
        progressTv.setText(param1);
        // Outside touches are off from the start. When a versionInfo is set, the back key is also
        // disabled at the end of show.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        alertDialog.show();

        continueDownloadTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.gotoDownloadApk(versionInfo);
                        }
                    }
                }
        );
        // Runs on every close path. It clears the handler queue and drops the activity reference
        // in both cases, but calls cancelDownloadApk only for closes that dismiss() did not start.
        alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (!dismissBySystem) {
                            if (listener != null) {
                                listener.cancelDownloadApk();
                            }
                        }
                        // This also clears posts after a close started by the user, which
                        // dismiss() alone would not cover.
                        handler.removeCallbacksAndMessages(null);
                        DownloadProgressDialog.this.activity = null;
                    }
                }
        );


        // Any non-null version makes the dialog non-cancelable, forced or not. downloadFailed
        // later relaxes this for optional versions.
        if (this.versionInfo != null) {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }

    }

    /**
     * Can be called from any thread. A queued pending refresh is cancelled because
     * progressRunnable writes the same text and also resets the layout.
     */
    public void updateProgress(int pro) {
        this.progress = pro;
        handler.removeCallbacks(penddingRunnable);
        handler.post(progressRunnable);
    }

}
