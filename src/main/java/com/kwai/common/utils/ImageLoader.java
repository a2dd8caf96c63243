/*
 * Loads bitmaps by URL through three tiers: the in-memory BitmapLruCache, then the DiskLruCache,
 * then an HTTP download written into the disk cache. Results reach callbacks on the main thread.
 * Requests for the same URL are merged: mCallBackList maps each URL to weakly held callbacks, only
 * the first request starts a load, and callLoadFinish or callLoadFaild notifies the whole set and
 * removes the entry. Disk reads and downloads run on the shared HTTP_THREAD_POOL, and a committed
 * download is decoded again from disk in a second pool task. release() frees the memory cache on
 * the main thread and queues the disk cache's flush and close on the pool.
 */
package com.kwai.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.internal.cache.BitmapLruCache;
import com.kwai.common.internal.cache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片加载管理器
 * 实现Lru Memory 缓存
 * 实现Disk缓存
 */
public class ImageLoader {
    /**
     * Static, so every ImageLoader shares it: a fixed pool of 8 threads with an unbounded queue,
     * so extra tasks wait in the queue instead of being rejected.
     */
    public static final ExecutorService HTTP_THREAD_POOL = new ThreadPoolExecutor(
            8, 8, 60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                AtomicInteger count = new AtomicInteger(0);

                public Thread newThread(Runnable r) {
                    // The counter names threads tp-imageloader-0, tp-imageloader-1, and so on, in
                    // creation order.
                    String name = String.format("tp-%s-%d", "imageloader", Integer.valueOf(this.count.getAndIncrement()));
                    Thread thread = new Thread(r, name);
                    thread.setDaemon(false);
                    thread.setPriority(5);
                    return thread;
                }
            });
    private final static String TAG = "ImageLoader";
    /**
     * Bound to the main looper; executeUI posts here so callbacks and memory-cache changes happen
     * on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * L1 缓存，使用设备RAM缓存
     */
    BitmapLruCache mBitmapCache;
    /**
     * L2缓存，使用磁盘存储
     */
    DiskLruCache mDiskLruCache;

    /**
     * A URL present as a key means a load is in flight; its set holds every callback waiting on
     * that load. Weak references keep a pending request from holding callers reachable.
     */
    private Map<String, Set<WeakReference<BitmapCallback>>> mCallBackList = new HashMap<>();

    public interface BitmapCallback {
        void onFinish(Bitmap b);

        void onFaild();
    }

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final int MAX_FILE_CACHE_SIZE = 50 * 1024 * 1024;

    public ImageLoader(Context act, int memory_max) {
        // A memory_max of zero or less uses BitmapLruCache's no-argument constructor.
        if (memory_max > 0) {
            mBitmapCache = new BitmapLruCache(memory_max);
        } else {
            mBitmapCache = new BitmapLruCache();
        }

        File dir = FileCacheUtil.getCacheDir(act);

        // The disk cache is opened only when the base cache directory exists; if it doesn't, or
        // open throws, mDiskLruCache stays null.
        if (dir != null && dir.exists()) {
            try {
                dir = new File(dir, "image");
                if (!dir.exists()) {
                    dir.mkdir();
                }

                Log.v(TAG, dir.getAbsolutePath());
                // App version 1 and one value per entry; index 0 is the only value, read by
                // getInputStream(0) and written by newOutputStream(0).
                mDiskLruCache = DiskLruCache.open(dir, 1, 1, MAX_FILE_CACHE_SIZE);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Reports failure to every live callback for key, then removes the entry so the next request
     * for that URL starts a fresh load. Callbacks whose referents were collected are skipped.
     */
    final void callLoadFaild(final String key) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                Set<WeakReference<BitmapCallback>> cs;
                cs = mCallBackList.get(key);
                if (cs != null)
                    for (WeakReference<BitmapCallback> c : cs) {
                        if (c != null && c.get() != null)
                            c.get().onFaild();
                    }

                mCallBackList.remove(key);
            }
        });


    }

    /**
     * Same as callLoadFaild for success. A null bitmap notifies nobody but still removes the
     * entry.
     */
    final void callLoadFinish(final String key, final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                Set<WeakReference<BitmapCallback>> cs;
                cs = mCallBackList.get(key);
                if (bitmap != null && cs != null)
                    for (WeakReference<BitmapCallback> c : cs) {
                        if (c != null && c.get() != null)
                            c.get().onFinish(bitmap);
                    }
                mCallBackList.remove(key);
            }
        });


    }

    /**
     * Copies the response body one byte at a time through 4096-byte buffers and returns true only
     * if reading reaches end of stream without an exception. Closing out in finally pushes its
     * buffered bytes into outputStream and closes outputStream too.
     */
    final boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 4096);
            out = new BufferedOutputStream(outputStream, 4096);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final Exception e) {
            Log.e(TAG, "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return false;
    }

    final void executeUI(Runnable run) {
        // Already on the main thread, the task runs synchronously, so callers there see their
        // callback fire before the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            if (mHandler.getLooper() == null)
                mHandler = new Handler(Looper.getMainLooper());

            mHandler.post(run);
        }
    }

    /**
     * Returns null when there is no disk cache, no entry under the hashed key, or the decode
     * fails. With isCircle, the decoded bitmap is swapped for its circular copy and the original
     * is recycled.
     */
    final Bitmap getBitmapFromDiskCache(String url, boolean isCircle) {
        DiskLruCache.Snapshot snapShot = null;
        Bitmap rs = null;

        if (mDiskLruCache == null) {
            return null;
        }

        final String key = mDiskLruCache.hashKeyForDisk(url);

        try {
            snapShot = mDiskLruCache.get(key);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (snapShot != null) {
            rs = BitmapUtil.getBitmap(snapShot.getInputStream(0));
            if (isCircle && rs != null) {
                final Bitmap circleImage = BitmapUtil.getCircleImage(rs);
                rs.recycle();
                rs = circleImage;
            }
        }
        return rs;
    }

    private void loadFromIOOrNetWork(final String url, final boolean isCircle, final WeakReference<BitmapCallback> c) {
        // The first request for a URL creates the set and goes on; later ones join it and return.
        // Example: two getBitmap calls for one URL before the first finishes produce one load, and
        // both callbacks get the bitmap.
        if (mCallBackList.get(url) == null) {
            Set<WeakReference<BitmapCallback>> collection = new HashSet<>();
            mCallBackList.put(url, collection);
            collection.add(c);
        } else {
            mCallBackList.get(url).add(c);
            return;
        }

        // A memory hit finishes at once, synchronously if the caller is on the main thread.
        Bitmap rs = mBitmapCache.get(url);

        if (rs != null) {
            callLoadFinish(url, rs);
            return;
        }

        HTTP_THREAD_POOL.submit(new Runnable() {

            @Override
            public void run() {
                final Bitmap rs = getBitmapFromDiskCache(url, isCircle);

                if (rs != null) {

                    // Notification and the memory-cache put both happen on the main thread,
                    // notification first.
                    executeUI(new Runnable() {
                        @Override
                        public void run() {
                            callLoadFinish(url, rs);
                            mBitmapCache.put(url, rs);
                        }
                    });
                    return;
                }

                try {
                    // A null editor counts as a failed download.
                    DiskLruCache.Editor edit = mDiskLruCache.edit(mDiskLruCache.hashKeyForDisk(url));

                    boolean fileDownloadSuccess = false;

                    if (edit != null) {
                        OutputStream outputStream = edit.newOutputStream(0);
                        if (downloadUrlToStream(url, outputStream)) {
                            fileDownloadSuccess = true;
                            // Commit makes the file visible to get; abort discards a partial
                            // download so it is never decoded.
                            edit.commit();
                        } else {
                            edit.abort();
                        }
                    }

                    if (fileDownloadSuccess) {
                        // The new file is decoded through the same disk-read path as a cache hit,
                        // so isCircle is applied the same way.
                        HTTP_THREAD_POOL.submit(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap rs = getBitmapFromDiskCache(url, isCircle);

                                if (rs != null) {
                                    final Bitmap r = rs;
                                    executeUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            callLoadFinish(url, r);
                                            mBitmapCache.put(url, r);
                                        }
                                    });
                                } else {
                                    callLoadFaild(url);
                                }
                            }
                        });
                    } else {
                        callLoadFaild(url);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    callLoadFaild(url);
                }
            }
        });
    }

    /**
     * Reference changes are forwarded to BitmapLruCache on the main thread.
     */
    public void addRefrence(final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.addRefrence(bitmap);
            }
        });
    }

    /**
     * 获取已下载图片
     *
     * @param url
     * @param c
     */
    public void getBitmap(final String url, boolean isCircle, BitmapCallback c) {
        // A null or empty URL fails synchronously without touching any cache.
        if (TextUtils.isEmpty(url)) {
            if (c != null) c.onFaild();
            return;
        }

        loadFromIOOrNetWork(url, isCircle, new WeakReference<>(c));
    }

    /**
     * Checks memory only and never starts a disk read or download.
     */
    public Bitmap getBitmapFromCache(String url) {
        return mBitmapCache.get(url);
    }

    /**
     * The disk flush and close are queued behind loads already waiting on the pool.
     */
    public void release() {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.release();
            }
        });

        HTTP_THREAD_POOL.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mDiskLruCache.flush();
                    mDiskLruCache.close();
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Counterpart of addRefrence, also run on the main thread.
     */
    public void removeRefrence(final Bitmap bitmap) {
        executeUI(new Runnable() {
            @Override
            public void run() {
                mBitmapCache.removeRefrence(bitmap);
            }
        });
    }
}
