/*
 * Plain field holder that LogUploader fills from the response JSON with Gson.
 */
package com.kwai.kanas.upload.response;

/**
 * The log server's answer to an upload: how long to wait before the next one, or 0 to keep the
 * configured interval.
 */
public class KanasLogConfig {
    public long nextRequestPeriodMs;
}
