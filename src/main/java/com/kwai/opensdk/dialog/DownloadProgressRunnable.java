/*
 * Main-thread step that moves the download dialog's bar to the given progress and formats that
 * value into the title through String.format on a string resource.
 */
package com.kwai.opensdk.dialog;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.manager.ResourceManager;

class DownloadProgressRunnable implements Runnable {
    final DownloadDialog holder;
    final int progress;

    DownloadProgressRunnable(DownloadDialog holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        holder.progressBar.setProgress(progress);
        holder.titleView.setText(String.format(ResourceManager.getString(GlobalData.getContext(), "sogame_downloading_process"), progress));
    }
}
