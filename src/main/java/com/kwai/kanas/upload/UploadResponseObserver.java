/*
 * onChanged gets the KanasLogConfig LogUploader parsed, typed only as Object.
 */
package com.kwai.kanas.upload;

/**
 * Told what the log server answered to an upload.
 */
public interface UploadResponseObserver {
    void onChanged(Object value);
}
