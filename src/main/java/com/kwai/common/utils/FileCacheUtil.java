/*
 * Chooses one cache root from a fixed list of candidates, ordered from external to internal
 * storage. The first candidate that already exists as a directory and can hold .cache and .files
 * subdirectories is returned. Those subdirectories are then deleted from every other candidate on
 * a background thread. When none qualifies, the app-private gdata_cache directory is returned
 * without its subdirectories being checked.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileCacheUtil {

  private static final String TAG = "CacheUtils";

  private static void deleteQuietly(File file) {
    if (file != null && file.exists()) {
      file.delete();
    }
  }

  public static File getCacheDir(Context context) {
    // Priority order: external cache dir, external root plus package name (these two only when
    // external storage is mounted), internal cache dir, then the private gdata_cache dir.
    final List<File> cacheDirs = new ArrayList<File>(6);
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File sdCard = Environment.getExternalStorageDirectory();
      if (sdCard != null) {
        File sd = null;
        try {
          sd = context.getExternalCacheDir();
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
        if (sd == null) {
          final String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
          sd = new File(sdCard.getPath() + cacheDirPath);
        }
        cacheDirs.add(sd);
        cacheDirs.add(new File(sdCard, context.getPackageName()));
      }
    }
    File root = context.getCacheDir();
    if (root == null) {
      String cacheDirPath = "/data/" + context.getPackageName() + "/cache/";
      root = new File(Environment.getDataDirectory().getPath() + cacheDirPath);
    }
    cacheDirs.add(root);


    File filesDir = context.getDir("gdata_cache", Context.MODE_PRIVATE);
    cacheDirs.add(filesDir);

    for (File dir : cacheDirs) {
      // A candidate built from a path string but never created fails here, since only existing
      // directories pass.
      if (isValidDir(dir)) {

        final File cacheSubDir = new File(dir, ".cache");
        final File fileSubDir = new File(dir, ".files");
        if (!cacheSubDir.exists() && !cacheSubDir.mkdir()) {
          String msg = "cache parent exist but sub dir create err "
              + cacheSubDir.getAbsolutePath();
          Log.e(TAG, "initdir " + msg);
          continue;
        }
        if (!fileSubDir.exists() && !fileSubDir.mkdir()) {
          String msg = "cache parent exist but sub dir create err "
              + fileSubDir.getAbsolutePath();
          Log.e(TAG, "initdir" + msg);
          continue;
        }
        Log.v(TAG, "initdir use cache " + dir.getAbsolutePath());
        // The chosen directory is removed so the background cleanup leaves it alone; the return
        // right after means the for-each iterator never advances over the modified list.
        cacheDirs.remove(dir);
        AsyncTask.execute(new Runnable() {
          @Override public void run() {
            try {
              for (File dir : cacheDirs) {
                if (dir != null) {
                  Log.v(TAG, "initdir delete cache in " + dir.getAbsolutePath());
                  deleteQuietly(new File(dir, ".cache"));
                  deleteQuietly(new File(dir, ".files"));
                }
              }
            } catch (Exception e) {
              Log.e(TAG, "initdir " + e.getMessage());
            }
          }
        });
        return dir;
      }
    }
    Log.e(TAG, "initdir cache dir init err");
    return filesDir;
  }

  private static boolean isValidDir(File dir) {
    return (dir != null && dir.isDirectory());
  }
}
