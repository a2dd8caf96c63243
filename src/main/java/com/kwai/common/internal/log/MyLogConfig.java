/*
 * Holds the settings for a logger that writes to files and to logcat: level, retention period,
 * file extension, block size and count, flush thresholds, root folder and tag. Defaults come from
 * the field initializers. The constructor supplies only the folder and tag, and most setters
 * return the instance so calls can be chained.
 */
package com.kwai.common.internal.log;

import java.io.File;

public class MyLogConfig {

    private int logLevel = 31;

    /**
     * This is 72 hours in milliseconds (259,200,000). The product is computed in int arithmetic,
     * which still fits, and is then widened to long.
     */
    private long fileKeepPeriod = 72 * 60 * 60 * 1000;
    private String fileExt = ".log";
    private int fileBlockSize = 1024 * 1024;
    private int maxFileBlockCount = 36;
    /**
     * This is computed once, from the defaults, when the object is built: 1,048,576 × 36 =
     * 37,748,736. Later calls to setFileBlockSize or setMaxFileBlockCount do not change it, so it
     * must be set separately with setFileMaxSize.
     */
    private long fileMaxSize = fileBlockSize * maxFileBlockCount;

    private int flushBuffSize = 4 * 1024; // 4KB
    private int flushTimeThreshold = 15 * 1000; // 15 seconds

    private File logFileRootFolder;
    private String logcatTAG;

    private boolean enableFileTracer = true;
    private boolean enableLogcatTracer = true;

    /**
     * The folder and tag are stored as given, with no null check. Every other setting keeps its
     * default until a setter changes it.
     */
    public MyLogConfig(File logFileRootFolder, String logcatTAG) {
        this.logFileRootFolder = logFileRootFolder;
        this.logcatTAG = logcatTAG;
    }

    public int getFileBlockSize() {
        return fileBlockSize;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public long getFileMaxSize() {
        return fileMaxSize;
    }

    public int getFlushBuffSize() {
        return flushBuffSize;
    }

    public int getFlushTimeThreshold() {
        return flushTimeThreshold;
    }

    public File getLogFileRootFolder() {
        return this.logFileRootFolder;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getLogcatTAG() {
        return this.logcatTAG;
    }

    public int getMaxFileBlockCount() {
        return maxFileBlockCount;
    }

    public boolean isEnableFileTracer() {
        return enableFileTracer;
    }

    public boolean isEnableLogcatTracer() {
        return enableLogcatTracer;
    }

    public MyLogConfig setEnableFileTracer(boolean enableFileTracer) {
        this.enableFileTracer = enableFileTracer;
        return this;
    }

    public MyLogConfig setEnableLogcatTracer(boolean enableLogcatTracer) {
        this.enableLogcatTracer = enableLogcatTracer;
        return this;
    }

    public MyLogConfig setFileBlockSize(int fileBlockSize) {
        this.fileBlockSize = fileBlockSize;
        return this;
    }

    public MyLogConfig setFileExt(String ext) {
        this.fileExt = ext;
        return this;
    }

    public MyLogConfig setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
        return this;
    }

    /**
     * This setter and the two flush setters below return void, unlike the others, so any of them
     * ends a call chain.
     */
    public void setFileMaxSize(long fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    public void setFlushBuffSize(int flushBuffSize) {
        this.flushBuffSize = flushBuffSize;
    }

    public void setFlushTimeThreshold(int flushTimeThreshold) {
        this.flushTimeThreshold = flushTimeThreshold;
    }

    public MyLogConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public MyLogConfig setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
        return this;
    }
}
