/*
 * Sorts a download into size classes 1 to 5 from totalBytes alone, with bounds at 1, 5, 50 and 100
 * MiB; id, url and path do not affect the result.
 */
package com.kwai.filedownloader.connection;

public class FileSizeClassifier implements com.kwai.filedownloader.util.DownloadHelper.SizeClassifier {
  @Override
  public int classify(final int id, final String url,final String path, final long totalBytes) {
    // Zero or negative sizes also land in class 1; 3 MiB (3,145,728 bytes) falls in class 2.
    if (totalBytes < 1024 * 1024) {
      // < 1M
      return 1;
    } else if (totalBytes < 5 * 1024 * 1024) {
      // >= 1M ~ < 5M
      return 2;
    } else if (totalBytes < 50 * 1024 * 1024) {
      // >= 5M ~ < 50M
      return 3;
    } else if (totalBytes < 100 * 1024 * 1024) {
      // >= 50M ~ < 100M
      return 4;
    } else {
      return 5;
    }
  }
}
