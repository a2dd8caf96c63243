/*
 * Wraps a file path so a fresh buffered stream can be opened many times, with at most one stream
 * held open at once.
 */
package com.kwai.common.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Opens a file for reading as often as it is needed: each get() gives a stream from the start,
 * closing the one before.
 */
public class InputStreamLoader {

    private final String mPath;
    /**
     * The last stream handed out. It is closed by the next get() or close(), so callers must not
     * use it after either call.
     */
    private InputStream mInputStream;

    public InputStreamLoader(String path) {
        mPath = path;
    }

    /**
     * A new stream from the start of the file, or null when it cannot be opened.
     */
    public InputStream get() {
        // Closes the previous stream first, so repeated calls never leak file handles.
        close();
        try {
            // A null path makes FileInputStream throw a NullPointerException, which is caught here
            // and turned into a null result.
            mInputStream = new BufferedInputStream(new FileInputStream(mPath));
        } catch (Exception e) {
            mInputStream = null;
        }
        return mInputStream;
    }

    public void close() {
        IOUtils.close(mInputStream);
        mInputStream = null;
    }
}
