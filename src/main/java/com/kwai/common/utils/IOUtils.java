/*
 * Provides a close that never throws, for use in finally blocks and cleanup paths.
 */
package com.kwai.common.utils;

import java.io.Closeable;

public class IOUtils {

    /**
     * Closes the stream, ignoring null and any error on close.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
