/*
 * Second static façade with the same local file log and cache as Flog, but here the back end is
 * passed in to init. init first calls the back end's onAppCreate with the channel from
 * CommonConfig, then builds the file log and flushes the cached lines. initLog sets up crash
 * handling on a LogImpl and reports the last crash; unlike Flog, it has no once-only guard.
 * Reports made while no back end is set are not queued and are lost, apart from their cached text
 * line.
 */
package com.kwai.common.internal.log;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.internal.report.KwaiGameSDKReport;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KwaiSDKlog {
    public static final String TAG = "All_";
    /**
     * Set only by init; a null log passed there throws on the onAppCreate call, before initMyLog
     * runs.
     */
    private static ILog sLog;
    private static MyLog sMyLog;
    private static boolean sHasInitLocalLog;
    /**
     * Same role as in Flog, but guarded by the KwaiSDKlog class lock, which GameLog's cache also
     * uses.
     */
    private static List<Pair<ILog.LogLevel, String>> sCacheLog = new ArrayList<>(2);


    public static void a(String tag, String msg) {
        writeLog(ILog.LogLevel.ASSERT, tag, msg);

    }

    /**
     * 清除缓存的日志
     */
    private static void cleanCacheLog() {
        synchronized (KwaiSDKlog.class) {
            // Flushes only after initMyLog sets the flag; an empty or already flushed cache
            // returns at once.
            if (!sHasInitLocalLog || sCacheLog == null || sCacheLog.size() <= 0) {
                return;
            }
            Iterator<Pair<ILog.LogLevel, String>> it = sCacheLog.iterator();
            while (it.hasNext()) {
                Pair<ILog.LogLevel, String> next = it.next();
                gotoMyLog(next.first, next.second);
            }
            sCacheLog.clear();

        }
    }

    public static void d(String tag, String msg) {
        writeLog(ILog.LogLevel.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeLog(ILog.LogLevel.ERROR, tag, msg);
    }

    public static void encode(String msg) {
        try {
            // The output carries the prefix "MSG:"; a null msg throws inside the try and is
            // silently dropped.
            d("MSG", Base64.encodeToString(msg.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
        }

    }

    private static void gotoMyLog(ILog.LogLevel level, String msg) {
        if (sMyLog == null) {
            return;
        }
        // ASSERT is written at the info level; TAG is used because the caller's tag is already in
        // msg.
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


    public static void init(Context context, ILog log) {
        sLog = log;
        // getApplicationContext is cast to Application. onAppCreate runs before the local log
        // exists, so anything logged through this class during it is cached and flushed by
        // initMyLog.
        sLog.onAppCreate((Application) context.getApplicationContext(), CommonConfig.getInstance().getChannel());
        initMyLog(context);
    }

    public static void initLog(final Application application) {

        // Crash setup runs only for a LogImpl back end; the last-crash report below is scheduled
        // either way, and on every call.
        if (sLog instanceof LogImpl) {
            ((LogImpl) sLog).onInitCrash(application);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                KwaiGameSDKReport.reportLashCrash();
            }
        });

    }


    private static void initMyLog(Context context) {
        MyLogConfig localConfig = new MyLogConfig(DataUtil.getSDKLogDir(context), context.getPackageName());
        // Same limits as Flog: 604,800,000 ms retention and at most two blocks of 15,728,640
        // bytes.
        localConfig.setFileKeepPeriod(7 * 24 * 60 * 60 * 1000L);
        localConfig.setFileBlockSize(15 * 1024 * 1024);
        localConfig.setMaxFileBlockCount(2);
        localConfig.setEnableLogcatTracer(Log.isLoggable(TAG, Log.DEBUG));
        localConfig.setFileMaxSize(15 * 1024 * 1024L);
        sMyLog = new MyLog(localConfig, context, true);
        // The flag is set first so new lines bypass the cache, then the backlog is written.
        sHasInitLocalLog = true;
        cleanCacheLog();
    }


    public static void logCrash(ILog.LogLevel level, String msg) {
        // The fallback writes straight to the file only in debug builds, and the line is lost if
        // the file log is not built yet.
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).crashLog(level, msg);
        } else if (KwaiGameConstant.DEBUG) {
            gotoMyLog(level, msg);
        }
    }


    /**
     * 转到crash系统处理
     */
    public static void logException(Throwable e) {
        if (sLog != null) {
            sLog.logException(Thread.currentThread(), e);
        } else if (KwaiGameConstant.DEBUG) {
            // Appending "" makes a null message print as "null".
            Log.e("ALL_", e.getMessage() + "");
        }
    }

    public static void report(IReportData reportData) {
        if (!sHasInitLocalLog) {
            synchronized (KwaiSDKlog.class) {
                // Only the JSON text is kept for the file; the report itself goes to sLog if it is
                // set, and otherwise nowhere.
                sCacheLog.add(Pair.create(ILog.LogLevel.INFO, "Report :" + reportData.toJson()));
            }
        }
        if (sLog != null) {
            sLog.report(reportData);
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


    public static void writeLog(ILog.LogLevel level, String tag, String msg) {
        // 标记拼接在日志内容之前
        msg = tag + ":" + msg;
        if (!sHasInitLocalLog) {
            synchronized (KwaiSDKlog.class) {
                sCacheLog.add(Pair.create(level, msg));
            }
            return;
        }
        gotoMyLog(level, msg);
    }

    public static void logException(int catchType, String method_name, String method_params, String ex_stack) {
        // catchType is passed as the first argument and extra as null.
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(catchType, method_name, method_params, ex_stack, null);
        } else if (KwaiGameConstant.DEBUG) {
            Log.e("ALL_", method_name + " " + method_params + " " + ex_stack);
        }
    }

    public static void logException(int catchType, String method_name, String method_params, String ex_stack, Map<String, String> extra) {
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(catchType, method_name, method_params, ex_stack, extra);
        } else if (KwaiGameConstant.DEBUG) {
            Log.e("ALL_", method_name + " " + method_params + " " + ex_stack);
        }
    }

}
