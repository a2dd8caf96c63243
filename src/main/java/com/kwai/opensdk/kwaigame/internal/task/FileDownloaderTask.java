/*
 * At main-process start, sets up the FileDownloader library with the global application context
 * and then turns its logging off.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

public class FileDownloaderTask extends TaskDespatchManager.Task {

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        FileDownloader.setup(GlobalData.getContext());
        FileDownloadLog.NEED_LOG = false;
    }
}
