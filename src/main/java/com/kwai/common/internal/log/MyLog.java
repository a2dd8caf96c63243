/*
 * Sends leveled log calls to a logcat tracer and a file tracer built from one MyLogConfig, each
 * checked against the config's enable flag on every call. Construction validates the config,
 * builds both tracers with a file extension carrying a process-name suffix, and creates the log
 * folder if absent. Levels are 1 verbose, 2 debug, 4 info, 8 warn and 16 error. psi/psv return a
 * code that pei/pev later use to log the action's elapsed time once.
 */
package com.kwai.common.internal.log;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.internal.log.model.FileTracer;
import com.kwai.common.internal.log.model.TraceFormat;
import com.kwai.common.utils.AllInSdkUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志记录管理器。<br>
 * 可印至Logcat，也可印到日志文件，还可以既印Logcat，也印文件。
 */
public class MyLog {

	private FileTracer sFileTracer;
	private LogcatTracer sLogcatTracer;
	private MyLogConfig sConfig;
	
	/**
	 * Static, so start times and action names are shared by every MyLog instance; an entry is
	 * removed when its code is ended.
	 */
	private static ConcurrentMap<Integer, Long> START_TIMES = new ConcurrentHashMap<>(32);
	private static ConcurrentMap<Integer, String> ACTION_NAMES = new ConcurrentHashMap<>(32);
	/**
	 * Starts at 1 and is incremented before use, so the first code issued is 2.
	 */
	private AtomicInteger sCodeGenerator = new AtomicInteger(1);

	public MyLog(MyLogConfig config, Context ctx, boolean addProcessName) {
		this.sConfig = config;
		init(config, ctx, addProcessName);
	}

	private void checkInited() {
		if (sConfig == null) {
			throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
		}
	}

	/**
	 * Returns the text after the last ':' of the process name, e.g. "com.game:remote" gives
	 * "remote"; a name without ':' or an empty name gives "".
	 */
	private String getPrefixFromCurrentProcessName(Context ctx) {
		String prefix = "";
		String processName = AllInSdkUtil.getCurProcessName(ctx);
		if (!TextUtils.isEmpty(processName)) {
			final String delimiter = ":";
			int index = processName.lastIndexOf(delimiter);
			if (index > -1) {
				prefix = processName.substring(index + delimiter.length());
			}
		}
		return prefix;
	}

	private void init(MyLogConfig config, Context ctx, boolean addProcessName) {

		// Null config, null log folder, or a null context when a process suffix is requested each
		// throw before any tracer is built.
		if (config == null) {
			throw new IllegalArgumentException("WTF！MyLogConfig is null");
		}

		if (config.getLogFileRootFolder() == null) {
			throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
		}
		
		if (addProcessName && ctx == null) {
			throw new IllegalArgumentException("WTF！context is null");
		}
		
		sConfig = config;
		checkInited();

		String suffix = "";
		if (addProcessName) {
			suffix = getPrefixFromCurrentProcessName(ctx);
		}
		// An empty suffix becomes "main", so the main process writes files whose extension starts
		// ".main" followed by getFileExt().
		if (TextUtils.isEmpty(suffix)) {
			suffix = "main";
		}

		FileTracerConfig fileTracerCfg = new FileTracerConfig(
				sConfig.getLogFileRootFolder(), 
				sConfig.getMaxFileBlockCount(),
				sConfig.getFileBlockSize(), 
				sConfig.getFlushBuffSize(),
				"MyLog.FileTracer", 
				sConfig.getFlushTimeThreshold(),
				10, 
				"." + suffix + sConfig.getFileExt(),
				sConfig.getFileKeepPeriod(), 
				sConfig.getFileMaxSize());

		sFileTracer = new FileTracer(sConfig.getLogLevel(),
				sConfig.isEnableFileTracer(), 
				TraceFormat.DEFAULT,
				fileTracerCfg);

		sLogcatTracer = new LogcatTracer(
				sConfig.getLogLevel(), 
				sConfig.isEnableLogcatTracer(),
				sConfig.getLogcatTAG()
		);
		
		// The folder is created after both tracers are built, and a failed mkdirs is not checked.
		if (!sConfig.getLogFileRootFolder().exists()) {
			//noinspection ResultOfMethodCallIgnored
			sConfig.getLogFileRootFolder().mkdirs();
		}
	}

	/**
	 * 删除所有不保留的日志文件
	 * 
	 * @param saveDaysArray
	 *            保留的天数
	 */
	public void cleanAllNonRetentionLogs(final int[] saveDaysArray) {
		// Delegates to the file tracer, passing the day counts as given.
		checkInited();
		sFileTracer.cleanAllNonRetentionDays(saveDaysArray);
	}

	public void d(String tag, String message) {
		log(2, tag, message, null);
	}

	public void d(String message){
		log(2, "", message, null);
	}

	public void e(String tag, String message, Throwable throwable) {
		log(16, tag, message, throwable);
	}

	public void e(String tag, String message) {
		log(16, tag, message, null);
	}

	public void e(String message, Throwable throwable) {
		log(16, "", message, throwable);
	}

	public void e(String message) {
		log(16, "", message, null);
	}

	public void e(Throwable throwable) {
		log(16, "", "", throwable);
	}

	@Deprecated
	public void i(String message) {
		log(4, "", message, null);
	}

	@Deprecated
	public void i(String tag, String message) {
		log(4, tag, message, null);
	}

	/**
	 * Each tracer is called only when its config flag is on, and each gets its own timestamp, so
	 * the two may differ by a few milliseconds.
	 */
	void log(int level, String tag, String message, Throwable t) {
		checkInited();
		if (sConfig.isEnableLogcatTracer()) {
			sLogcatTracer.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);
		}
		if (sConfig.isEnableFileTracer()) {
			sFileTracer.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);
		}
	}

	void peInLevel(int logLevel, Integer code) {
		
		// An unknown code, or one already ended, returns without logging anything.
		if (!START_TIMES.containsKey(code)) {
			return;
		}
		
		long startTime = START_TIMES.remove(code);
		String action = ACTION_NAMES.remove(code);
		
		// E.g. a start recorded at 1000 and an end at 1250 logs "upload ends in 250 ms" under the
		// tag "perf".
		long duration = System.currentTimeMillis() - startTime;
		String dumpMsg = action + " ends in " + duration + " ms";
		log(logLevel, "perf", dumpMsg, null);
	}
	
	@Deprecated
	public void pei(Integer code) {
		peInLevel(4, code);
	}
	
	@Deprecated
	public void pev(Integer code) {
		peInLevel(1, code);
	}
	
	Integer psInLevel(int logLevel, String action) {
		
		// Records the start time and action name under a new code, logs "action starts", and
		// returns the code the matching end call needs.
		Integer code = sCodeGenerator.incrementAndGet();
		START_TIMES.put(code, System.currentTimeMillis());
		ACTION_NAMES.put(code, action);
		
		String dumpMsg = action + " starts";
		log(logLevel, "perf", dumpMsg, null);
		
		return code;
	}
	
	@Deprecated
	public Integer psi(String action) {
		return psInLevel(4, action);
	}
	
	@Deprecated
	public Integer psv(String action) {
		return psInLevel(1, action);
	}
	
	public void setEnableLogcatTracer(boolean enable) {
		// Updates the config first, because log() checks the config flag, then mirrors it onto the
		// tracer's own enabled flag.
		checkInited();
		sConfig.setEnableLogcatTracer(enable);
		sLogcatTracer.setEnabled(sConfig.isEnableLogcatTracer());
	}

	public void traceError(String bussiness, String message, Throwable t) {
		// Tag becomes "[TRACE_ERROR][name]" when a name is given, otherwise "[TRACE_ERROR]";
		// always at error level.
		if (!TextUtils.isEmpty(bussiness)) {
			log(16, "[TRACE_ERROR][" + bussiness + "]", message, t);
		} else {
			log(16, "[TRACE_ERROR]", message, t);
		}
	}

	
	@Deprecated
	public void v(Object[] message) {
		// Elements are joined with commas, e.g. {"a", 3} logs "a,3".
		log(1, "", TextUtils.join(",", message), null);
	}

	@Deprecated
	public void v(String tag, String message) {
		log(1, tag, message, null);
	}

	@Deprecated
	public void v(String tag, Object[] message) {
		log(1, tag, TextUtils.join(",", message), null);
	}

    @Deprecated
	public void v(String message){
		log(1, "", message, null);
	}

	public void w(String message) {
		log(8, "", message, null);
	}

	public void w(String tag, String message) {
		log(8, tag, message, null);
	}

}
