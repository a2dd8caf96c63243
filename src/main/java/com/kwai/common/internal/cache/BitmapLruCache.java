/*
 * Caches bitmaps by string key in an LRU bounded by total byte size, and keeps a per-bitmap count
 * of outside users. A bitmap is recycled only when it is neither cached nor counted. Callers pair
 * addRefrence with removeRefrence around each use. Eviction keeps a bitmap that still has users.
 * release recycles every counted bitmap.
 */
package com.kwai.common.internal.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.HashMap;

public class BitmapLruCache {

    private LruCache<String, Bitmap> mCache;

    /**
     * Holds how many outside users each bitmap has; a bitmap is dropped from this map once its
     * count reaches zero.
     */
    private HashMap<Bitmap, Integer> mBitmapRefrences = new HashMap<Bitmap, Integer>();
    private int mMaxCacheSize;

    public BitmapLruCache() {
        // Default budget is 2,097,152 bytes, since sizeOf counts bytes; for example, two 512x512
        // ARGB_8888 bitmaps at 1,048,576 bytes each fill it.
        this(1024 * 1024 * 2);
    }

    public void addRefrence(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        Integer count = mBitmapRefrences.get(bitmap);
        if (count == null) {
            count = 1;
        } else {
            count = count + 1;
        }

        mBitmapRefrences.put(bitmap, count);
    }

    public Bitmap get(String key) {
        return mCache.get(key);
    }

    /**
     * A null or empty key is skipped; LruCache itself rejects a null bitmap by throwing.
     */
    public void put(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mCache.put(key, bitmap);
    }

    public void release() {
        mCache.evictAll();
        for (Bitmap bitmap : mBitmapRefrences.keySet()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmapRefrences.clear();
    }

    /**
     * A bitmap never counted is treated as count 0, so it drops to -1 and is recycled unless it is
     * still cached.
     */
    public void removeRefrence(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Integer count = mBitmapRefrences.get(bitmap);
        if (count == null) {
            count = 0;
        }

        count = count - 1;
        if (count <= 0) {
            mBitmapRefrences.remove(bitmap);
            // Checks a snapshot copy of the cache so that a bitmap still served by get is not
            // recycled.
            if (!mCache.snapshot().containsValue(bitmap)) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            mBitmapRefrences.put(bitmap, count);
        }
    }

    public BitmapLruCache(int maxCacheSize) {
        mMaxCacheSize = maxCacheSize;

        // Capacity is in bytes because sizeOf returns each bitmap's byte count.
        mCache = new LruCache<String, Bitmap>(mMaxCacheSize) {

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // Runs on eviction, removal and replacement; a bitmap put again under its key, or
                // one with outstanding references, is kept.
                if (oldValue != newValue && (mBitmapRefrences.get(oldValue) == null
                        || mBitmapRefrences.get(oldValue) <= 0)) {
                    mBitmapRefrences.remove(oldValue);
                    if (!oldValue.isRecycled()) {
                        oldValue.recycle();
                    }
                }
            }

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                int size = 0;
                // Below API 12, row bytes times height gives the same byte count.
                if (Build.VERSION.SDK_INT >= 12) {
                    size = bitmap.getByteCount();
                } else {
                    size = bitmap.getRowBytes() * bitmap.getHeight();
                }
                return size;
            }
        };
    }
}
