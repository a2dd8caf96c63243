/*
 * File log for game-side messages, separate from the SDK log. writeLog keeps the caller's tag and
 * buffers entries until init builds the log, then writes them directly. Size and retention come
 * from KwaiGameLogClient's config if one was created before init; otherwise defaults apply.
 */
package com.kwai.common.internal.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.utils.DataUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameLog {
    private static MyLog sMyLog;
    private static boolean sHasInitLocalLog;
    /**
     * Each entry is {level, tag, msg}; additions and the flush lock on KwaiSDKlog.class, the same
     * lock KwaiSDKlog uses for its own cache.
     */
    private static List<Object[]> sCacheLog = new ArrayList<>(2);

    /**
     * 清除缓存的日志
     */
    private static void cleanCacheLog() {
        synchronized (KwaiSDKlog.class) {
            if (!sHasInitLocalLog || sCacheLog == null || sCacheLog.size() <= 0) {
                return;
            }
            Iterator<Object[]> it = sCacheLog.iterator();
            while (it.hasNext()) {
                Object[] next = it.next();
                // String.valueOf turns a null message into "null".
                gotoMyLog((ILog.LogLevel) next[0], String.valueOf(next[1]), String.valueOf(next[2]));
            }
            sCacheLog.clear();
        }
    }

    private static void gotoMyLog(ILog.LogLevel level, String tag, String msg) {
        if (sMyLog == null) {
            return;
        }
        switch (level) {
            case VERSION:
                sMyLog.v(tag, msg);
                break;
            case INFO:
                sMyLog.i(tag, msg);
                break;
            case DEBUG:
                sMyLog.d(tag, msg);
                break;
            case WARN:
                sMyLog.w(tag, msg);
                break;
            case ERROR:
                sMyLog.e(tag, msg);
                break;
            case ASSERT:
                sMyLog.i(tag, msg);
                break;
        }
    }


    public static void init(Context context) {
        initMyLog(context);
    }


    private static void initMyLog(Context context) {
        MyLogConfig localConfig =
                new MyLogConfig(DataUtil.getGameAppLogDir(context), context.getPackageName());
        // The config is read once here, so KwaiGameLogClient setters called after init do not
        // affect this log; the default is seven days, 604,800,000 ms.
        localConfig.setFileKeepPeriod(
                KwaiGameLogClient.getConfig() == null
                        ? 7 * 24 * 60 * 60 * 1000L
                        : KwaiGameLogClient.getConfig().getFileKeepPeriod());
        // Blocks are 36 × 1024 × 1024 = 37,748,736 bytes, with at most two blocks.
        localConfig.setFileBlockSize(36 * 1024 * 1024);
        localConfig.setMaxFileBlockCount(2);
        // The int default of 37,748,736 is widened to long to match getFileKeepSzie in the
        // conditional.
        localConfig.setFileMaxSize(KwaiGameLogClient.getConfig() == null ? 36 * 1024 * 1024 : KwaiGameLogClient.getConfig().getFileKeepSzie());
        localConfig.setEnableLogcatTracer(Log.isLoggable(KwaiSDKlog.TAG,Log.DEBUG));

        sMyLog = new MyLog(localConfig, context, false);
        sHasInitLocalLog = true;
        cleanCacheLog();
    }


    public static void writeLog(ILog.LogLevel level, String msg) {
        writeLog(level, KwaiSDKlog.TAG, msg);
    }

    public static void writeLog(ILog.LogLevel level, String tag, String msg) {
        // A null or empty tag falls back to KwaiSDKlog.TAG, so both cached entries and file lines
        // always carry a tag.
        if(TextUtils.isEmpty(tag)){
            tag = KwaiSDKlog.TAG;
        }
        if (!sHasInitLocalLog) {
            synchronized (KwaiSDKlog.class) {
                sCacheLog.add(new Object[]{level, tag, msg});
            }
            return;
        }
        gotoMyLog(level, tag, msg);
    }
}
