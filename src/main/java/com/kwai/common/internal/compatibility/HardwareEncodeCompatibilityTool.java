/*
 * Decides whether hardware video encoding can be used by keeping a one-time test result and
 * several recording flags in a multi-process SharedPreferences file whose keys carry VERSION.
 * startCheck stores the application context, reads flags left by the previous process to detect a
 * recording or test that never finished, then starts the test. The test encodes and decodes 720p
 * video into a cache file on a worker thread, racing a 20-second timeout thread, and whichever
 * first sets sCompatibility under sLock records the result. isHardwareEncodeCompatible combines
 * that result with error, timeout and crash flags that recording code reports through the public
 * setters.
 */
package com.kwai.common.internal.compatibility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.utils.AllInSdkUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 提供统一的编码兼容性判断逻辑
 */
public final class HardwareEncodeCompatibilityTool {

  /**
   * Embedded in every ConfigHelper key and checked when ConfigHelper loads; changing it discards
   * all stored results and deletes the cache file.
   */
  public static final int VERSION = 7;

  private static final String PREF_NAME = "kwai_game_live_open_sdk";

  static final String TAG = "RecorderCompatibility";

  /**
   * Set only in startCheck from the wait_stop flag the previous process left behind; while true,
   * isHardwareEncodeCompatible returns false for this process.
   */
  private static boolean sHasUnCatchedCrashWhenHardwareRecording;

  /**
   * Null while a test is running; the test and timeout threads check it under sLock so only the
   * first of them records a result.
   */
  private static Boolean sCompatibility;

  /**
   * Set before any early return, so each process attempts the test at most once.
   */
  private static boolean sTested;

  /**
   * Assigned only by startCheck; every preference and cache-file access dereferences it, so
   * startCheck must run before anything touches ConfigHelper.
   */
  private static WeakReference<Context> mContext;

  public static final Object sLock = new Object();

  /**
   * Returns null when no test has finished yet, not false.
   */
  public static Boolean getEncodeCompatibilityTestResult() {
    return ConfigHelper.getEncodeCompatibilityTestResult();
  }


  /**
   * The file also marks a test in progress: it is created before the test threads start and
   * deleted when the test thread ends.
   */
  private static File getTestCacheFile() {
    return new File(mContext.get().getCacheDir(), "encode.mp4");
  }

  //硬件编码过程中产生异常的统一处理回调
  public static void handleHardwareEncodeRecordingException(Throwable e) {
    // The error flag is persisted, so compatibility stays false in later runs until VERSION
    // changes the stored data.
    ConfigHelper.setEncodeErrorOccur();
    HardwareEncodeCompatibilityLogger.onExceptionWhenRecording(e);
  }

  static final class ConfigHelper {

    /**
     * With VERSION 7 this key is "hardware_encode_timeout:7", so results from other versions are
     * never read.
     */
    private static final String ENCODE_TIMEOUT =
        "hardware_encode_timeout:" + HardwareEncodeCompatibilityTool.VERSION;

    private static final String ENCODE_COMPATIBILITY =
        "hardware_encode_compatibility:" + HardwareEncodeCompatibilityTool.VERSION;

    private static final String ENCODE_ERROR_OCCUR =
        "hardware_encode_occur:" + HardwareEncodeCompatibilityTool.VERSION;

    private static final String ENCODE_CRASH_REPORTED =
        "hardware_encode_crash_reported:" + HardwareEncodeCompatibilityTool.VERSION;

    /**
     * Unversioned so it survives the clear and can be compared on the next load.
     */
    private static final String VERSION = "version";

    private static String sProcessName;

    static {
      //注意：版本号需要单独处理兼容逻辑
      //当这个类第一次被加载的时候，会对版本号进行校验，如果与本地存储的不一致，则
      //清空所有的数据，并保存新的版本号
      final SharedPreferences preferences = getPreferences();
      // The default of 1 means a first run with VERSION 7 also clears and writes 7; any mismatch,
      // higher or lower, clears everything.
      if (preferences.getInt(VERSION, 1) != HardwareEncodeCompatibilityTool.VERSION) {
        preferences.edit().clear()
            .putInt(VERSION, HardwareEncodeCompatibilityTool.VERSION)
            .commit();
        // Removes a leftover cache file so it cannot block the new version's test.
        HardwareEncodeCompatibilityTool.getTestCacheFile().delete();
        Log.v(TAG, "version changed clear result");
      }
    }

    static Boolean getEncodeCompatibilityTestResult() {
      SharedPreferences preferences = getPreferences();
      // contains separates "never tested" (null) from "tested and failed" (false).
      if (preferences.contains(ENCODE_COMPATIBILITY)) {
        return preferences.getBoolean(ENCODE_COMPATIBILITY, false);
      }
      return null;
    }

    /**
     * The process name is looked up once and cached; if the lookup throws, the exception is
     * printed and null is returned.
     */
    private static SharedPreferences getPreferences() {
      // 多进程共享的配置
      return mContext.get().getSharedPreferences("encode_config",
          Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
    }

    private static String getProcessName(Context context) {
      if (!TextUtils.isEmpty(sProcessName)) {
        return sProcessName;
      }
      try {
        sProcessName = AllInSdkUtil.getCurProcessName(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return sProcessName;
    }
    static boolean isEncodeCrashReported() {
      return getPreferences().getBoolean(ENCODE_CRASH_REPORTED, false);
    }

    static boolean isEncodeErrorOccur() {
      return getPreferences().getBoolean(ENCODE_ERROR_OCCUR, false);
    }

    static boolean isEncodeTimeout() {
      return getPreferences().getBoolean(ENCODE_TIMEOUT, false);
    }


    /**
     * Keys are per process, e.g. process "app:live" reads "app:live7wait_stop", so each process
     * tracks its own recording state.
     */
    static boolean isWaitHardwareStop() {
      String kEY = getProcessName(mContext.get()) + HardwareEncodeCompatibilityTool.VERSION
          + "wait_stop";
      return getPreferences().getBoolean(kEY, false);
    }

    static boolean isWaitHardwareTestStop() {
      String kEY = getProcessName(mContext.get()) + HardwareEncodeCompatibilityTool.VERSION
          + "wait_test_stop";
      return getPreferences().getBoolean(kEY, false);
    }

    static void setEncodeCompatibilityTestResult(boolean result) {
      // commit writes synchronously, so the result is on disk even if the process dies right
      // after.
      getPreferences().edit().putBoolean(ENCODE_COMPATIBILITY, result).commit();
      //同时记录给硬件编码的开关
      setHardwareEncodeEnabled(mContext.get(), result);
    }

    static void setEncodeCrashReported() {
      getPreferences().edit().putBoolean(ENCODE_CRASH_REPORTED, true).commit();
    }

    static void setEncodeErrorOccur() {
      getPreferences().edit().putBoolean(ENCODE_ERROR_OCCUR, true).commit();
    }

    static void setEncodeTimeout() {
      getPreferences().edit().putBoolean(ENCODE_TIMEOUT, true).commit();
    }



    static void setWaitHardwareStop(boolean result) {
      String kEY = getProcessName(mContext.get()) + HardwareEncodeCompatibilityTool.VERSION
          + "wait_stop";
      getPreferences().edit().putBoolean(kEY, result).commit();
    }

    static void setWaitHardwareTestStop(boolean result) {
      String kEY = getProcessName(mContext.get()) + HardwareEncodeCompatibilityTool.VERSION
          + "wait_test_stop";
      getPreferences().edit().putBoolean(kEY, result).commit();
    }

  }
  /**
   * 读取硬件编码的开关
   */
  public static boolean isHardwareEncodeEnabled(Context context) {
    // Defaults to false when no result has ever been recorded.
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        .getBoolean("LivePartnerHardwareEncodeEnabled", false);
  }

  //判断用户手机是否支持硬件编码
  public static boolean isHardwareEncodeCompatible() {
    Boolean result = ConfigHelper.getEncodeCompatibilityTestResult();
    boolean compatibility = false;
    if (result != null) {
      Log.v(TAG,"compatibility " + result
          + " Error " + ConfigHelper.isEncodeErrorOccur() + " Crash " +
          sHasUnCatchedCrashWhenHardwareRecording);
      // Example: stored true, no error, no crash, no timeout gives true; any one flag set gives
      // false; no stored result gives false.
      compatibility = result
          && !ConfigHelper.isEncodeErrorOccur()
          && !sHasUnCatchedCrashWhenHardwareRecording
          && !ConfigHelper.isEncodeTimeout();
    }
    return compatibility;
  }
  /**
   * True once any result, success or failure, has been stored.
   */
  public static boolean isTestOver() {
    return ConfigHelper.getEncodeCompatibilityTestResult() != null;
  }

  /**
   * onFailed, onSuccess and onTimeout each persist the result, which also updates the enable
   * switch, then log it.
   */
  private static void onFailed(Throwable throwable, long cost) {

    ConfigHelper.setEncodeCompatibilityTestResult(false);
    HardwareEncodeCompatibilityLogger.onFailed(throwable, cost);
  }

  private static void onSuccess(long cost) {

    ConfigHelper.setEncodeCompatibilityTestResult(true);
    HardwareEncodeCompatibilityLogger.onSuccess(cost);
  }

  private static void onTimeout(long cost) {
    ConfigHelper.setEncodeCompatibilityTestResult(false);
    HardwareEncodeCompatibilityLogger.onTimeout(cost);
  }
  //记录给硬件编码的开关
  public static void setHardwareEncodeEnabled(Context context, boolean enabled) {
    // apply writes asynchronously, unlike the commits in ConfigHelper.
    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        .putBoolean("LivePartnerHardwareEncodeEnabled", enabled)
        .apply();
  }

  public static void setHardwareEncodeStartState() {

    // A true value still present at the next startCheck is treated as a crash during recording.
    ConfigHelper.setWaitHardwareStop(true);
  }

  public static void setHardwareEncodeStopState() {

    ConfigHelper.setWaitHardwareStop(false);
  }

  //在录屏过程中发生超时异常
  public static void setHardwareEncodeTimeout(long timeout) {

    // Persisted like the error flag, so it keeps compatibility false in later runs.
    ConfigHelper.setEncodeTimeout();
    HardwareEncodeCompatibilityLogger.onRecordTimeout(timeout);
  }

  public static void startCheck(Context context) {

    // Only the first call does anything; later calls are ignored even with a different context.
    if (mContext == null) {
      mContext = new WeakReference<Context>(context.getApplicationContext());
      //检测上次硬件编码是否未正常结束
      sHasUnCatchedCrashWhenHardwareRecording = ConfigHelper.isWaitHardwareStop();
      // ENCODE_CRASH_REPORTED limits the crash report to once across all runs.
      if (ConfigHelper.isWaitHardwareStop()
          && !ConfigHelper.isEncodeCrashReported()) {
        //标志位未被置为false，视为异常退出
        HardwareEncodeCompatibilityLogger.onCrashHappenedWhenRecording();
        ConfigHelper.setEncodeCrashReported();
      }
      // The test flag is still true only if the previous test thread died before clearing it, so
      // the stored result becomes false.
      if (ConfigHelper.isWaitHardwareTestStop()) {
        //测试过程异常崩溃（绕过全局异常捕获的异常）
        ConfigHelper.setEncodeCompatibilityTestResult(false);
        onFailed(new Exception("uncatched crash when tesing"), -1L);
      }
      Log.v(TAG, "test_ready");
      // The test runs on its own threads, so the stop state is set right after they start, not
      // when the test ends.
      setHardwareEncodeStartState();
      testHardwareEncodeCompatibility();
      setHardwareEncodeStopState(); //结束硬件检测逻辑
    }
  }

  //如果已经开始测试过，或者已有测试结果、cache文件残留，就不再进行测试
  public synchronized static void testHardwareEncodeCompatibility() {
    if (sTested) {
      return;
    }
    sTested = true;
    // A stored result, even false, skips the test.
    if (HardwareEncodeCompatibilityTool.ConfigHelper.getEncodeCompatibilityTestResult()
        != null) {
      Log.v(TAG, "compatibility testing return:result:" +
          HardwareEncodeCompatibilityTool.ConfigHelper.getEncodeCompatibilityTestResult());
      return;
    }
    // The file is left only when an earlier test thread never finished, so testing is not retried.
    if (getTestCacheFile().exists()) { //对应的cache文件存在时不再测试
      Log.v(TAG, "compatibility testing return:cache is exist");
      return;
    }
    try {
      getTestCacheFile().createNewFile(); //创建的cache文件，在测试线程结束后会删除
    } catch (IOException e) {
      HardwareEncodeCompatibilityLogger.onStorageError(e);
      return;
    }
    Log.v(TAG, "compatibility testing");
    synchronized (sLock) {
      // Reset under sLock so the two threads below start from "no result yet".
      sCompatibility = null;
    }
    final Thread timeoutThread = new Thread() {
      @Override
      public void run() {
        try {
          // The test thread interrupts this sleep when it finishes; the interrupt is ignored and
          // the check below then finds sCompatibility already set.
          Thread.sleep(20 * 1000);
        } catch (InterruptedException e) {
        }
        synchronized (sLock) {
          if (sCompatibility == null) {
            sCompatibility = false;
            HardwareEncodeCompatibilityTool.onTimeout(20 * 1000);
          }
        }
      }
    };
    final Thread testThread = new Thread() {
      @Override
      public void run() {
        // Marks the test as running so a crash that bypasses the catch below is detected on the
        // next startCheck.
        HardwareEncodeCompatibilityTool.ConfigHelper.setWaitHardwareTestStop(true);
        Boolean compatibility;
        long time = System.currentTimeMillis();
        // Encoding is tested only on API 18 and above; lower versions fail at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 /**API 18*/) {
          try {
            new EncodeDecodeTest().
                testEncodeDecodeVideoFromBufferToBuffer720p(getTestCacheFile().getAbsolutePath());
            synchronized (sLock) {
              // If the timeout thread already set false, a late success is not recorded.
              if (sCompatibility == null){
                sCompatibility = true;
                onSuccess(System.currentTimeMillis() - time);
              }
            }
          } catch (Throwable e) {
            e.printStackTrace();
            compatibility = false;
            if (sCompatibility == null) {
              onFailed(e, System.currentTimeMillis() - time);
            }
            sCompatibility = compatibility;
          }
        } else { /*Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2*/
          compatibility = false;
          synchronized (sLock) {
            if (sCompatibility == null) {
              onFailed(new UnsupportedOperationException(
                  "System version too low"), System.currentTimeMillis() - time);
            }
            sCompatibility = compatibility;
          }
        }
        // Wakes the timeout thread early; by then sCompatibility is set, so it records nothing.
        timeoutThread.interrupt();
        HardwareEncodeCompatibilityTool.ConfigHelper.setWaitHardwareTestStop(false);
        // Removes the in-progress marker so a later start does not take this test as unfinished.
        getTestCacheFile().delete();
      }
    };
    Log.v(TAG, "test_start");
    timeoutThread.start();
    testThread.start();
  }

  /**
   * Only writes to the Android log; cost values are milliseconds, with -1 when unknown.
   */
  static class HardwareEncodeCompatibilityLogger {

    static void onCrashHappenedWhenRecording() {
      Log.v(TAG, "crash happened when recording");
    }

    static void onExceptionWhenRecording(Throwable throwable) {
      Log.e(TAG, "onExceptionWhenRecording", throwable);

    }

    static void onFailed(Throwable throwable, long cost) {
      Log.e(TAG, "onFailed", throwable);
    }

    static void onRecordTimeout(long cost) {
      Log.v(TAG, "record timeout " + cost);
    }

    static void onStorageError(IOException e) {
      Log.d(TAG, "onStorageError", e);
    }

    static void onSuccess(long cost) {
      Log.v(TAG, "compatibility success cost " + cost);
    }

    static void onTimeout(long cost) {
      Log.v(TAG, "timeout " + cost);
    }
  }
}
