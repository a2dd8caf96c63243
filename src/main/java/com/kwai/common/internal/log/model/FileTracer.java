/*
 * Callers append text under a lock from any thread. The flush task, cleanAllNonRetentionDays and
 * every file operation run on the tracer's own handler thread, so the files and currentDay are
 * touched by that thread alone. flushPending keeps at most one delayed flush scheduled; a full
 * buffer swaps it for an immediate one. Each flush picks today's folder and the last block or the
 * next number, appends the text, then trims blocks beyond the count.
 */
package com.kwai.common.internal.log.model;

import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.common.internal.log.FileTracerConfig;
import com.kwai.common.internal.log.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes formatted lines to files on its own thread. Lines are buffered and written once the
 * buffer reaches the configured size or the flush interval has passed. Each day gets a folder
 * (yyyy-MM-dd) under the root folder, holding numbered block files ("1" + ext, "2" + ext, ...);
 * a full block starts the next number and the oldest blocks beyond the block count are deleted.
 */
public class FileTracer extends Tracer {

    /**
     * Milliseconds in a day, used to turn the gap between two day starts into a number of days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final TraceFormat format;
    private final FileTracerConfig config;
    private final Handler handler;
    private final Object lock = new Object();
    private StringBuilder buffer = new StringBuilder();
    private boolean flushPending;
    /**
     * Day of the last flush. A change, including the first flush when it is still null, forces a
     * cleanup pass.
     */
    private String currentDay;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
        }
    };

    public FileTracer(int logLevel, boolean enable, TraceFormat format, FileTracerConfig config) {
        setTraceLevel(logLevel);
        setEnabled(enable);
        this.format = format;
        this.config = config;
        HandlerThread thread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    protected void doTrace(int level, String threadName, long tid, long timestamp, String tag,
                           String message, Throwable throwable) {
        doTrace(format.formatTrace(level, threadName, tid, timestamp, tag, message, throwable));
    }

    @Override
    protected void doTrace(String message) {
        synchronized (lock) {
            buffer.append(message);
            // Example with bufferSize 8192: appends below that size schedule one flush after
            // flushInterval, and the append that reaches 8192 cancels that delayed flush and posts
            // an immediate one.
            if (buffer.length() >= config.getBufferSize()) {
                handler.removeCallbacks(flushTask);
                handler.post(flushTask);
                flushPending = true;
            } else if (!flushPending) {
                handler.postDelayed(flushTask, config.getFlushInterval());
                flushPending = true;
            }
        }
    }

    /**
     * Deletes every day folder whose age in days (0 is today) is not in saveDaysArray.
     */
    public void cleanAllNonRetentionDays(final int[] saveDaysArray) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long today = startOfDay(System.currentTimeMillis());
                for (File dir : dayFolders()) {
                    // Both values are local midnights, so age counts days back from today: 0 for
                    // today's folder, 1 for yesterday's. With saveDaysArray {0, 1}, those two are
                    // kept and every older day folder is deleted.
                    long age = (today - dayOf(dir)) / DAY;
                    boolean keep = false;
                    for (int day : saveDaysArray) {
                        keep |= day == age;
                    }
                    if (!keep) {
                        delete(dir);
                    }
                }
            }
        });
    }

    private void flush() {
        String text;
        synchronized (lock) {
            flushPending = false;
            if (buffer.length() == 0) {
                return;
            }
            // The buffer is swapped out under the lock, so appends can continue while the file
            // write below runs outside it.
            text = buffer.toString();
            buffer = new StringBuilder();
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        boolean newBlock = !day.equals(currentDay);
        currentDay = day;
        File dir = new File(config.getRootFolder(), day);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        List<File> blocks = blocks(dir);
        int number = 1;
        if (!blocks.isEmpty()) {
            File last = blocks.get(blocks.size() - 1);
            // Writes go on into the highest-numbered block until it reaches blockSize. With blocks
            // 1 to 3 and block 3 at or over blockSize, this text starts block 4.
            number = blockNumber(last);
            if (last.length() >= config.getBlockSize()) {
                number++;
                newBlock = true;
            }
        }
        if (newBlock) {
            cleanOldFiles();
        }
        FileOutputStream out = null;
        try {
            // Opened in append mode, so each flush adds to the block instead of overwriting it.
            out = new FileOutputStream(new File(dir, number + config.getFileExt()), true);
            out.write(text.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            // A text that cannot be written is dropped; logging must never break the caller.
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        // Listed again because the write may have added a block. With maxBlockCount 5 and six
        // blocks, the loop deletes only the lowest-numbered one.
        blocks = blocks(dir);
        for (int i = 0; i < blocks.size() - config.getMaxBlockCount(); i++) {
            delete(blocks.get(i));
        }
    }

    /**
     * Runs on the first write and whenever a day or block starts: drops day folders older than
     * the keep period, then the oldest blocks while all folders together are larger than the
     * maximum size.
     */
    private void cleanOldFiles() {
        long today = startOfDay(System.currentTimeMillis());
        List<File> files = new ArrayList<>();
        long total = 0;
        for (File dir : dayFolders()) {
            // Folders past the keep period are removed whole, and their blocks do not count toward
            // the size total.
            if (today - dayOf(dir) > config.getKeepPeriod()) {
                delete(dir);
                continue;
            }
            // Day folders come oldest first and blocks lowest number first, so files is in write
            // order and the loop below drops the oldest data first.
            for (File block : blocks(dir)) {
                files.add(block);
                total += block.length();
            }
        }
        // The newest block, the one being written, is never dropped.
        for (int i = 0; i < files.size() - 1 && total > config.getMaxSize(); i++) {
            total -= files.get(i).length();
            delete(files.get(i));
        }
    }

    /**
     * Day folders under the root folder, oldest first; other files are left alone.
     */
    private List<File> dayFolders() {
        List<File> dirs = new ArrayList<>();
        File[] files = config.getRootFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && dayOf(file) >= 0) {
                    dirs.add(file);
                }
            }
        }
        // Sorting by path orders yyyy-MM-dd names by date, because the fields have fixed width and
        // the most significant comes first.
        Collections.sort(dirs);
        return dirs;
    }

    /**
     * This tracer's block files in a day folder, lowest number first.
     */
    private List<File> blocks(File dir) {
        List<File> blocks = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (blockNumber(file) > 0) {
                    blocks.add(file);
                }
            }
        }
        Collections.sort(blocks, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // A numeric comparison, so block 10 sorts after block 9, which name order would
                // not do.
                return blockNumber(a) - blockNumber(b);
            }
        });
        return blocks;
    }

    private int blockNumber(File file) {
        String name = file.getName();
        if (!file.isFile() || !name.endsWith(config.getFileExt())) {
            return -1;
        }
        try {
            // With ".log", "12.log" gives 12. "0.log" gives 0 and is excluded by the
            // greater-than-zero test in blocks.
            return Integer.parseInt(name.substring(0, name.length() - config.getFileExt().length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long dayOf(File dir) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dir.getName()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static long startOfDay(long time) {
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Formatting and then parsing the date drops the time of day, which leaves local
            // midnight.
            return dayFormat.parse(dayFormat.format(new Date(time))).getTime();
        } catch (ParseException e) {
            return time;
        }
    }

    private static void delete(File file) {
        // Contents are deleted first because File.delete removes only empty directories. For a
        // plain file listFiles is null, and the file itself is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
