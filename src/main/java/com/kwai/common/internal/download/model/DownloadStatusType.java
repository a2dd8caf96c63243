/*
 * Download states; CDNDownloadTask caches DOWNLOADING progress locally and reports every other
 * value immediately.
 */
package com.kwai.common.internal.download.model;

public enum DownloadStatusType {

    FINISHED("FINISHED"),
    FAILED("FAILED"),
    CANCELLED("CANCELLED"),
    DOWNLOADING("DOWNLOADING");

    String type;

    DownloadStatusType(String type) {
        this.type = type;
    }
}
