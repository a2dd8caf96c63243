/*
 * Formats a log line as level letter, slash, local date-time with milliseconds, process id, thread
 * name and id, optional tag, message, and optional stack trace. The Thread overload unpacks the
 * thread and calls the string version, which uses getLevelPrefix and getTraceTimeFormatString. The
 * class holds no mutable state, and DEFAULT is a shared instance.
 */
package com.kwai.common.internal.log.model;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

public class TraceFormat {

    public static final TraceFormat DEFAULT = new TraceFormat();
    /**
     * VERBOSE
     */
    public static final String STR_VERBOSE = "V";
    /**
     * DEBUG
     */
    public static final String STR_DEBUG = "D";
    /**
     * INFO
     */
    public static final String STR_INFO = "I";
    /**
     * WARN
     */
    public static final String STR_WARN = "W";
    /**
     * ERROR
     */
    public static final String STR_ERROR = "E";

    public static final String STR_UNKNOWN = "-";

    public static final String NOT_AVALIBLE = "N/A";

    /**
     * An android.text.format.Time pattern precise to the second; milliseconds are appended
     * separately.
     */
    public static final String TRACE_TIME_FORMAT = "%Y-%m-%d %H:%M:%S";

    public static String getTraceTimeFormatString(long timestamp) {
        // The formatted time stops at whole seconds, so the remainder is padded to three digits:
        // 1234005 gives ms 5 and ".005", and 1234050 gives ".050".
        long ms = timestamp % 1000;
        Time time = new Time();
        time.set(timestamp);

        StringBuilder ret = new StringBuilder();
        ret.append(time.format(TRACE_TIME_FORMAT));
        ret.append('.');
        if (ms < 10) {
            ret.append("00");
        } else if (ms < 100) {
            ret.append('0');
        }
        ret.append(ms);

        return ret.toString();
    }

    /**
     * format trace
     */
    public String formatTrace(int allFlag, String threadName, long threadId,
                              long timestamp, String tag, String msg, Throwable tr) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(getLevelPrefix(allFlag));
            builder.append('/');

            builder.append(getTraceTimeFormatString(timestamp));
            builder.append(' ');

            String pid = "[" + android.os.Process.myPid()
                    + "]";
            builder.append(pid);


            builder.append('[');
            // An empty or null thread name prints N/A and drops the thread id, so the -1 from the
            // Thread overload never appears.
            if (TextUtils.isEmpty(threadName)) {
                builder.append(NOT_AVALIBLE);
            } else {
                builder.append(threadName);
                builder.append(":");
                builder.append(threadId);
            }
            // With a tag the line reads, for example, D/<time> [123][main:1][Net] ok. Without a
            // tag the tag bracket is left out and a space follows the thread bracket.
            if (TextUtils.isEmpty(tag)) {
                builder.append(']');
                builder.append(' ');
                builder.append(msg);
                builder.append('\n');
            } else {
                builder.append(']');
                builder.append('[');
                builder.append(tag);
                builder.append(']');
                builder.append(' ');
                builder.append(msg);
                builder.append('\n');
            }
            if (tr != null) {
                builder.append("****Exception : \n");
                builder.append(Log.getStackTraceString(tr));
                builder.append('\n');
            }

            return builder.toString();
        } catch (OutOfMemoryError e) {
            return "";
        }
    }

    /**
     * format trace
     */
    public String formatTrace(int allFlag, Thread curThread, long timestamp,
                              String tag, String msg, Throwable tr) {
        // A null thread passes a null name and id -1, which prints as [N/A].
        return formatTrace(allFlag,
                (curThread != null) ? curThread.getName() : null,
                (curThread != null) ? curThread.getId() : -1, timestamp, tag,
                msg, tr);
    }

    // Levels are bit flags: 1, 2, 4, 8, 16.
    public static final String getLevelPrefix(int level) {
        // Only the exact values 1, 2, 4, 8 and 16 map to a letter; 0 or a combination such as 3
        // falls back to "-".
        String prefix;
        switch (level) {
            case 1:
                prefix = STR_VERBOSE;
                break;
            case 2:
                prefix = STR_DEBUG;
                break;
            case 4:
                prefix = STR_INFO;
                break;
            case 8:
                prefix = STR_WARN;
                break;
            case 16:
                prefix = STR_ERROR;
                break;
            default:
                prefix = STR_UNKNOWN;
                break;
        }
        return prefix;
    }

}
