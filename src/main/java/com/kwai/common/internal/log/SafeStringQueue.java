/*
 * Buffers log strings in a concurrent queue alongside a running character total, and later drains
 * them to a Writer through a char array the caller supplies. Callers add with addToBuffer, drain
 * with writeAndFlush and empty with clear, since draining leaves the queue intact.
 */
package com.kwai.common.internal.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class SafeStringQueue implements Iterable<String> {

    private ConcurrentLinkedQueue<String> mBufferQueue = null;
    /**
     * Counts characters (String.length), not bytes, across all queued messages.
     */
    private AtomicInteger mBufferSize = null;

    public SafeStringQueue() {
        mBufferQueue = new ConcurrentLinkedQueue<>();
        mBufferSize = new AtomicInteger(0);
    }

    /**
     * Returns the new total so a caller can decide when to drain. A null msg throws at length()
     * before anything is queued.
     */
    public int addToBuffer(final String msg) {
        final int msgSize = msg.length();
        mBufferQueue.add(msg);
        int totalSize = mBufferSize.addAndGet(msgSize);
        return totalSize;
    }

    public void clear() {
        mBufferQueue.clear();
        mBufferSize.set(0);
    }

    public int getBufferSize() {
        return mBufferSize.get();
    }

    @Override
    public Iterator<String> iterator() {
        return mBufferQueue.iterator();
    }

    /**
     * Copies messages into the array and writes it each time it fills, then writes any remainder
     * and flushes. Example with a 4-char buffer and messages "abc", "defgh": "abcd" is written,
     * then "efgh", and nothing remains. Queue and counter are left unchanged.
     */
    public void writeAndFlush(Writer writer, final char[] buffer) throws IOException {
        if (null == writer || null == buffer || buffer.length == 0) {
            return;
        }

        final int bufferLimit = buffer.length;
        int tmpBuffPrintedPos = 0;
        int tmpBuffLeftSize = bufferLimit;
        int strPrintedPos = 0;
        int strLeftSize = 0;
        String msg = null;

        try {
            // The iterator is weakly consistent, so messages added during the drain may or may not
            // be written.
            Iterator<String> msgIterator = iterator();
            while (msgIterator.hasNext()) {
                msg = msgIterator.next();
                strLeftSize = msg.length();
                strPrintedPos = 0;
                while (strLeftSize > 0) {
                    int charCount = (tmpBuffLeftSize > strLeftSize) ? strLeftSize : tmpBuffLeftSize;
                    // the end of substring is exclusive
                    final int subStringEnd = strPrintedPos + charCount;
                    msg.getChars(strPrintedPos, subStringEnd, buffer, tmpBuffPrintedPos);
                    tmpBuffLeftSize -= charCount;
                    tmpBuffPrintedPos += charCount;
                    strPrintedPos = subStringEnd;
                    strLeftSize -= charCount;
                    if (0 == tmpBuffLeftSize) {
                        // buffer is full, write it out completely
                        writer.write(buffer, 0, bufferLimit);
                        tmpBuffLeftSize = bufferLimit;
                        tmpBuffPrintedPos = 0;
                    }
                }
            }
            // write remaining buffer
            if (tmpBuffPrintedPos > 0) {
                writer.write(buffer, 0, tmpBuffPrintedPos);
            }
            writer.flush();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is swallowed here; an IOException from the writer still
            // reaches the caller.
            e.printStackTrace();
        }
    }
}
