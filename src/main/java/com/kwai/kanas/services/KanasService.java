/*
 * Bound service that owns one LogUploader and forwards each binder call to it, so logs stay queued
 * and sent apart from any activity.
 */
package com.kwai.kanas.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.upload.LogUploader;
import com.kwai.kanas.upload.UploadResponseObserver;

/**
 * Keeps the logs Kanas makes and uploads them, apart from the activities' lifetimes.
 */
public class KanasService extends Service {
    private LogUploader uploader;

    /**
     * Each call only queues work on the uploader's single thread and returns, so callers never
     * wait on the network.
     */
    private final KanasServiceHolder.Stub binder = new KanasServiceHolder.Stub() {
        @Override
        public void addLog(byte[] reportEvent, boolean realtime) {
            uploader.add(reportEvent, realtime);
        }

        @Override
        public void uploadLogs() {
            uploader.upload();
        }

        @Override
        public void setUploadResponseObserver(UploadResponseObserver observer) {
            uploader.setObserver(observer);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before onBind, so the uploader exists before any binder call
        // reaches it.
        uploader = new LogUploader(Kanas.get().getConfig());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
