/*
 * Mutable progress record for one task, with byte counts and speed set from outside and progress
 * derived from the counts on request.
 */
package com.kwai.opensdk.download;

import com.kwai.common.internal.log.Flog;

public class KwaiGameDownloadTaskExtra {
    private long soFarBytes;
    private long totalBytes;
    private float speed;

    /**
     * 下载总大小
     */
    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * 下载当前大小
     */
    public long getSoFarBytes() {
        return soFarBytes;
    }

    public float getProgress() {
        if (this.totalBytes == 0) {
            return 0.0f;
        }

        // Rounds to two decimals: 1234 of 5000 gives 0.2468, times 100 is 24.68, which rounds to
        // 25 and becomes 0.25; a zero total has already returned 0.
        float progress = Math.round(1F * soFarBytes / totalBytes * 100) / 100F;
        Flog.d("KwaiGameDownloadTaskExtra: ", "progress: " + progress);
        return progress;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTotalBytes(long totalBytes) {
        // Only the first non-zero total is kept and later calls are ignored; passing 0 leaves the
        // field open to a later value.
        if (this.totalBytes == 0) {
            this.totalBytes = totalBytes;
        }
    }


}
