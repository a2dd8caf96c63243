/*
 * Single callback that is told whether external storage write permission is granted.
 */
package com.kwai.opensdk.download;

public interface IKwaiDownloadPermissionListener {
    void hasWriteExternalStoragePermission(boolean has);
}
