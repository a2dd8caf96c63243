/*
 * An immutable value object: every field is set once in the constructor and only read through
 * getters. FileTracer uses rootFolder and fileExt to find days and blocks, blockSize and
 * maxBlockCount on each flush, bufferSize and flushInterval to schedule flushes, threadName and
 * threadPriority once when its writer thread starts, and keepPeriod and maxSize when cleaning up.
 */
package com.kwai.common.internal.log;

import java.io.File;

/**
 * Where and how a FileTracer writes: one folder per day under rootFolder, holding at most
 * maxBlockCount block files of about blockSize bytes each, named by number plus fileExt.
 */
public class FileTracerConfig {

    private final File rootFolder;
    private final int maxBlockCount;
    /**
     * A block is only left behind after a write has taken it to or past this size, so it can end
     * larger by up to one flushed text. For example, with 1000, a block at 900 that takes 300 more
     * ends at 1200, and the next flush opens the next number.
     */
    private final int blockSize;
    private final int bufferSize;
    private final String threadName;
    private final long flushInterval;
    private final int threadPriority;
    /**
     * Also the filter for blocks: a file counts only if its name is an integer followed by exactly
     * this ending. With ".log", "3.log" is block 3 and "a.log" is ignored.
     */
    private final String fileExt;
    /**
     * Compared with the distance between two day starts, using greater-than. With 86400000 (one
     * day), a folder from two days ago is deleted, while yesterday's is kept because its
     * difference is equal, not greater.
     */
    private final long keepPeriod;
    private final long maxSize;

    /**
     * @param bufferSize     buffered characters that trigger an early flush
     * @param flushInterval  milliseconds a buffered line waits at most before it is written
     * @param threadPriority android.os.Process priority of the writer thread
     * @param keepPeriod     milliseconds a day folder is kept
     * @param maxSize        bytes all day folders may take together
     */
    public FileTracerConfig(File rootFolder, int maxBlockCount, int blockSize, int bufferSize,
                            String threadName, long flushInterval, int threadPriority,
                            String fileExt, long keepPeriod, long maxSize) {
        this.rootFolder = rootFolder;
        this.maxBlockCount = maxBlockCount;
        this.blockSize = blockSize;
        this.bufferSize = bufferSize;
        this.threadName = threadName;
        this.flushInterval = flushInterval;
        this.threadPriority = threadPriority;
        this.fileExt = fileExt;
        this.keepPeriod = keepPeriod;
        this.maxSize = maxSize;
    }

    public File getRootFolder() {
        return rootFolder;
    }

    public int getMaxBlockCount() {
        return maxBlockCount;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public int getThreadPriority() {
        return threadPriority;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getKeepPeriod() {
        return keepPeriod;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
