/*
 * Main-thread step that shows the download-finished title and sets the progress bar to 100, which
 * is full at the ProgressBar default maximum of 100.
 */
package com.kwai.opensdk.dialog;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.manager.ResourceManager;

class DownloadSuccessRunnable implements Runnable {
    final DownloadDialog holder;

    DownloadSuccessRunnable(DownloadDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.titleView.setText(ResourceManager.getString(GlobalData.getContext(), "sogame_download_success"));
        holder.progressBar.setProgress(100);
    }
}
