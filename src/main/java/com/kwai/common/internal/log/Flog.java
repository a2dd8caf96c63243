/*
 * Static logging façade for the SDK. Its level methods put the tag in front of the message and
 * write it to a local file log. Until init builds that log, lines are buffered in memory and then
 * replayed in order. Events, reports and exceptions go to an ILog back end that init sets; reports
 * that arrive before it exists are queued and later drained by initCrash. Call init first, then
 * initLog and initCrash, each of which runs its body only once. Crash-specific calls reach the
 * back end only when it implements ILog.ICrash; otherwise they fall back to logcat or the local
 * file in debug builds.
 */
package com.kwai.common.internal.log;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Flog {
    public static final String TAG = "All_";
    /**
     * Back end for events, reports and crashes; stays null until init, and every forwarding method
     * checks for that.
     */
    private static ILog sLog;
    private static MyLog sMyLog;
    private static boolean sHasInitLocalLog;
    /**
     * Lines written before the local log exists, kept as a level plus already-prefixed text;
     * access is guarded by the Flog class lock.
     */
    private static List<Pair<ILog.LogLevel, String>> sCacheLog = new ArrayList<>(2);
    /**
     * Reports received while sLog is null; set to null once drained, so later reports are no
     * longer queued.
     */
    private static List<IReportData> beforeReportInitCache = new ArrayList<>();
    private static boolean isInitCrash = false;
    private static boolean isInitLog = false;

    public static void a(String tag, String msg) {
        writeLog(ILog.LogLevel.ASSERT, tag, msg);

    }

    /**
     * 清除缓存的日志
     */
    private static void cleanCacheLog() {
        synchronized (Flog.class) {
            // Returns early until initMyLog has set the flag, so the cache is flushed only once
            // the local log exists.
            if (!sHasInitLocalLog || sCacheLog == null || sCacheLog.size() <= 0) {
                return;
            }
            Iterator<Pair<ILog.LogLevel, String>> it = sCacheLog.iterator();
            while (it.hasNext()) {
                Pair<ILog.LogLevel, String> next = it.next();
                // Replays lines in the order they were logged, each with its original level.
                gotoMyLog(next.first, next.second);
            }
            sCacheLog.clear();
        }
    }

    /**
     * 清除缓存的上报数据,不再缓存后续数据
     */
    private static void clearReportCache() {
        Iterator<IReportData> it = beforeReportInitCache.iterator();
        while (it.hasNext()) {
            IReportData next = it.next();
            if (sLog != null) {
                sLog.report(next);
            }
        }
        beforeReportInitCache.clear();
        // From here on, report either forwards directly or, if sLog is null, drops the report
        // instead of queueing it.
        beforeReportInitCache = null;
    }

    public static void d(String tag, String msg) {
        writeLog(ILog.LogLevel.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeLog(ILog.LogLevel.ERROR, tag, msg);
    }

    public static void encode(String msg) {
        try {
            // Base64.DEFAULT appends a trailing newline, so "hi" becomes "aGk=" plus a newline; a
            // null msg throws inside the try and nothing is logged.
            d("MSG", Base64.encodeToString(msg.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
        }

    }

    private static void gotoMyLog(ILog.LogLevel level, String msg) {
        if (sMyLog == null) {
            return;
        }
        // ASSERT is written at the info level and VERSION at verbose; every line uses TAG because
        // the caller's tag is already inside msg.
        switch (level) {
            case VERSION:
                sMyLog.v(TAG, msg);
                break;
            case INFO:
                sMyLog.i(TAG, msg);
                break;
            case DEBUG:
                sMyLog.d(TAG, msg);
                break;
            case WARN:
                sMyLog.w(TAG, msg);
                break;
            case ERROR:
                sMyLog.e(TAG, msg);
                break;
            case ASSERT:
                sMyLog.i(TAG, msg);
                break;
        }
    }

    public static void i(String tag, String msg) {
        writeLog(ILog.LogLevel.INFO, tag, msg);
    }


    public static void init(Application application) {
        // The back end is set first so reports go straight to it; initMyLog then flushes the
        // cached lines, and GameLog builds its own separate file log.
        sLog = LogImpl.getInstance();
        initMyLog(application);
        GameLog.init(application);
    }

    public static void initCrash(final Application application) {
        // Repeat calls only log a debug line and return, so crash setup and the last-crash report
        // happen once.
        if (isInitCrash) {
            d(TAG, "crash has init ");
            return;
        }
        isInitCrash = true;
        // Queued reports are drained only when the back end is a LogImpl; otherwise they stay
        // queued.
        if (sLog != null && sLog instanceof LogImpl) {
            ((LogImpl) sLog).onInitCrash(application);
            clearReportCache();
        }
        // Handed to ThreadUtil.execute rather than run inline on the caller's thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                SDKReport.reportLashCrash();
            }
        });
    }

    public static void initLog(Application application, String channel) {
        // Same one-shot guard as initCrash; if sLog is still null, the flag is set anyway and
        // later calls do nothing.
        if (isInitLog) {
            d(TAG, "init log ......");
            return;
        }
        isInitLog = true;
        if (sLog != null) {
            sLog.onAppCreate(application, channel);
        }
    }


    private static void initMyLog(Context context) {
        MyLogConfig localConfig = new MyLogConfig(DataUtil.getSDKLogDir(context), context.getPackageName());
        // Seven days is 604,800,000 ms; each block is 15 × 1024 × 1024 = 15,728,640 bytes, with at
        // most two blocks.
        localConfig.setFileKeepPeriod(7 * 24 * 60 * 60 * 1000L);
        localConfig.setFileBlockSize(15 * 1024 * 1024);
        localConfig.setMaxFileBlockCount(2);
        // The logcat echo is on only when the All_ tag is loggable at DEBUG, for example after
        // setprop log.tag.All_ DEBUG.
        localConfig.setEnableLogcatTracer(Log.isLoggable(TAG,Log.DEBUG));
        localConfig.setFileMaxSize(15 * 1024 * 1024L);
        sMyLog = new MyLog(localConfig,context,true);
        // The flag is set before the flush so that lines written from now on skip the cache.
        sHasInitLocalLog = true;
        cleanCacheLog();
    }


    public static void logCrash(ILog.LogLevel level, String msg) {
        // Without a crash-capable back end, the line goes to the local file only in debug builds,
        // and it is lost if that log is not built yet, since gotoMyLog skips the cache.
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).crashLog(level, msg);
        }  else if (KwaiGameConstant.DEBUG) {
            gotoMyLog(level, msg);
        }
    }


    public static void logCustom(String eventName, Map<String, String> param) {
        if (sLog != null) {
            sLog.logCustom(eventName, param);
        }
    }



    /**
     * 转到crash系统处理
     */
    public static void logException(Throwable e) {
        // When loggable, the stack trace is printed wrapped in a new Throwable carrying TAG, in
        // addition to being forwarded.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            (new Throwable(TAG, e)).printStackTrace();
        }
        if (sLog != null) {
            sLog.logException(Thread.currentThread(), e);
        } else if (KwaiGameConstant.DEBUG){
            // Appending "" turns a null message into the text "null" rather than passing null to
            // Log.e.
            Log.e("ALL_",e.getMessage()+"");
        }
    }

    public static void logLogin(String eventName, Map<String, String> param) {
        if (sLog != null) {
            sLog.logLogin(eventName, param);
        }
    }

    public static void logPay(String eventName, Map<String, String> param) {
        if (sLog != null) {
            sLog.logPay(eventName, param);
        }
    }

    public static void onLogin() {
        if (sLog != null) {
            // The game id is read from KwaiUserDispatcher at call time.
            sLog.onLogin(KwaiUserDispatcher.getInstance().getGameId());
        }
    }


    public static void report(IReportData reportData) {
        // Before the local log exists, the report's JSON is also kept as an INFO line, so it
        // reaches the file once the log is built; toJson runs here, so a null reportData throws.
        if (!sHasInitLocalLog) {
            synchronized (Flog.class) {
                sCacheLog.add(Pair.create(ILog.LogLevel.INFO, "Report :" + reportData.toJson()));
            }
        }
        if (sLog != null) {
            sLog.report(reportData);
        } else if (beforeReportInitCache != null) {
            beforeReportInitCache.add(reportData);
        }
    }

    /**
     * 以VERSION等级写入日志文件
     *
     * @param tag 标记
     * @param msg 日志内容
     */
    public static void v(String tag, String msg) {
        writeLog(ILog.LogLevel.VERSION, tag, msg);
    }

    /**
     * 以WARN等级写入日志文件
     *
     * @param tag 标记
     * @param msg 日志内容
     */
    public static void w(String tag, String msg) {
        writeLog(ILog.LogLevel.WARN, tag, msg);
    }


    private static void writeLog(ILog.LogLevel level, String tag, String msg) {
        // 标记拼接在日志内容之前
        msg = tag + ":" + msg;
        // Before initMyLog runs, lines are held in sCacheLog and written later by cleanCacheLog.
        if (!sHasInitLocalLog) {
            synchronized (Flog.class) {
                sCacheLog.add(Pair.create(level, msg));
            }
            return;
        }
        gotoMyLog(level, msg);
    }

    public static void logException(int catchType, String method_name, String method_params, String ex_stack) {
        // catchType is passed through as the first argument and extra as null, so this is the
        // five-argument form without an extra map.
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(catchType, method_name, method_params, ex_stack, null);
        } else if (KwaiGameConstant.DEBUG) {
            Log.e("ALL_",method_name+" "+ method_params+" "+ex_stack);
        }
    }

    public static void logException(int catchType, String method_name, String method_params, String ex_stack, Map<String, String> extra) {
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(catchType, method_name, method_params, ex_stack, extra);
        } else if (KwaiGameConstant.DEBUG) {
            Log.e("ALL_",method_name+" "+ method_params+" "+ex_stack);
        }
    }

}
