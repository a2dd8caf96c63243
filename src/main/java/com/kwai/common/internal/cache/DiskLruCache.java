/*
 * Thin wrapper over the Jake Wharton DiskLruCache: open builds the library cache, and Snapshot and
 * Editor wrap the library types one to one. hashKeyForDisk turns a url into a key the library
 * accepts. A read goes url, hashKeyForDisk, get, then Snapshot.getInputStream. A write goes edit,
 * newOutputStream, then commit or abort.
 */
package com.kwai.common.internal.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The image loader's disk cache: the served DiskLruCache (com.jakewharton:disklrucache), plus the
 * key it files a url under.
 */
public final class DiskLruCache {

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    /**
     * Private, so open is the only way to build one.
     */
    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        // The library discards an existing cache whose journal was written with a different
        // appVersion or valueCount.
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion,
                valueCount, maxSize));
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public Snapshot get(String key) throws IOException {
        // The library's null for a missing or unreadable entry becomes a null here instead of an
        // empty wrapper.
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /**
     * Returns null while another edit of key is open.
     */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }

    /**
     * The lower-case hex MD5 of key, which fits the cache's key rules whatever the url holds.
     */
    public String hashKeyForDisk(String key) {
        try {
            // Hashes the UTF-8 bytes, so the same url gives the same key on any device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff reads the byte as 0 to 255 and %02x pads it, so -1 becomes ff, 10
                // becomes 0a, and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback key: the decimal hashCode, possibly with a leading minus; different urls
            // can share such a key.
            return String.valueOf(key.hashCode());
        }
    }

    public static final class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        private Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * index must be below the valueCount given to open.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }
    }

    /**
     * Every editor must end in commit or abort; until then edit returns null for its key.
     */
    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        private Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Writes go to a temporary file that becomes the entry only on commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        /**
         * Drops what was written and frees the key for a new edit.
         */
        public void abort() throws IOException {
            editor.abort();
        }
    }
}
