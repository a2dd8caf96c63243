/*
 * Shows a non-cancelable progress dialog for a package download and updates it from any thread.
 * setProgress and onDownloadSuccess post runnables to a main-looper Handler, and those runnables
 * write to the title and progress bar that show saved. show must run first, because the runnables
 * read the views it stores.
 */
package com.kwai.opensdk.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;

public class DownloadDialog {
    CustomDialog dialog;

    /**
     * Bound to the main looper, so view updates run on the UI thread even when called from a
     * download thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    TextView titleView;
    ProgressBar progressBar;

    public void show(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceManager.findLayoutByName(context, "sogame_download_dialog"), null);
        titleView = (TextView) ResourceManager.findViewByName(context, view, "tv_dialog_title");
        progressBar = (ProgressBar) ResourceManager.findViewByName(context, view, "progress_bar");
        titleView.setText(ResourceManager.getString(context, "sogame_downloading_new_apk"));
        dialog = new CustomDialog.CustomDialogBuilder(context).setView(view).setCancelable(false).create();
        dialog.show();
    }

    public void onDownloadSuccess() {
        handler.post(new DownloadSuccessRunnable(DownloadDialog.this));

    }

    public void setProgress(int progress) {
        handler.post(new DownloadProgressRunnable(DownloadDialog.this, progress));
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss do nothing. Runnables already posted are
            // not removed.
            dialog = null;
        }
    }
}
