/*
 * Connects the SDK's logging interface to the Bugly crash reporter. onAppCreate loads the app key,
 * debug flag and delay flag into static fields and sends crash-report parameters on to Bugly user
 * data. initSdk then calls registerBulgy, either at once or from the privacy-agree listener, and
 * registerBulgy reads those statics. registerBulgy lets only the main process upload and installs
 * CrashCallBack, which forwards each crash to SDKReport. Most generic log hooks are empty here,
 * while crashLog and the platform logException write into Bugly's own log.
 */
package com.kwai.sdk.allin.log;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.KwaiCrashReportParamsListener;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BlogImpl implements ILog {
    private static final String PROPERTIES_FILENAME = "bugly.properties";
    private static final String TAG = "BlogImpl";
    /**
     * Filled by onAppCreate; registerBulgy throws while it is still empty, so onAppCreate must run
     * before initSdk.
     */
    public static String appKey = "";
    public static boolean debug = false;
    /**
     * When true, initSdk skips the immediate registration, and Bugly starts only from the
     * privacy-agree callback.
     */
    public static boolean need_delay = false;

    @Override
    public void onAppCreate(Application application, String action) {
        // All three lookups use GlobalData's context and properties, so GlobalData must be set up
        // before onAppCreate runs.
        appKey = getAppKey();
        debug = getDebug();
        need_delay = getDelay();
        // Every key/value the SDK adds as a crash-report parameter is stored as Bugly user data,
        // so it is attached to later crash reports.
        AllInSDKClient.registerCrashReportParamsListener(new KwaiCrashReportParamsListener() {

            @Override
            public void addReportParam(String key, String value) {
                Flog.d(TAG, "addReportParam: key: " + key + " value: " + value);
                CrashReport.putUserData(GlobalData.getContext(), key, value);
            }
        });
    }

    @Override
    public void onLogin(String uid) {
        // A null or empty uid is replaced by the empty string before it is handed to Bugly.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        CrashReport.setUserId(uid);
    }

    @Override
    public void initSdk(boolean isIngoreAgreePrivacy) {
        Log.d("xcb", "initSdk: ");
        // Registers now when the user has agreed to privacy or the caller does not ask to ignore
        // it, and only if need_delay is false. Example: agreed=false and isIngoreAgreePrivacy=true
        // give (false || false), so nothing registers yet; agreed=false and
        // isIngoreAgreePrivacy=false register now unless need_delay is set.
        if ((PermissionRemindManager.getInstance().getPrivacyAgreeState() || !isIngoreAgreePrivacy) && !need_delay) {
            registerBulgy(null, debug);
        }
        // The agree listener is installed whichever way the branch above went, and it registers
        // with the stored debug flag and the application context.
        PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
            @Override
            public void onAgree() {
                BlogImpl.registerBulgy(null, BlogImpl.debug);
            }
        });
    }

    /**
     * Uses the application context when no Activity is given; the upload decision always compares
     * the process against the application's package name.
     */
    public static void registerBulgy(Activity ctx, Boolean isDebug) {
        ContextWrapper context = ctx;
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("key_bugly is null");
        }
        if (ctx == null) {
            context = GlobalData.getContext();
        }
        String appName = GlobalData.getContext().getPackageName();
        // Starts as true so that an unreadable process name (null) still counts as the main
        // process. Example: package com.game and process com.game:remote give false, so that
        // process does not upload.
        boolean isMainThread = true;
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // only the main process (or an unknown one) uploads
        if (processName != null && !processName.equals(appName)) {
            isMainThread = false;
        }
        strategy.setUploadProcess(isMainThread);
        strategy.setCrashHandleCallback(new CrashCallBack());
        // Bugly is initialized with the strategy first; only then are the SDK version, channel SDK
        // version and channel attached so each report carries them.
        CrashReport.initCrashReport(context, appKey, isDebug, strategy);
        CrashReport.putUserData(context, "allinSdkVersion", AllInSDKClient.getVersion());
        CrashReport.putUserData(context, "channelSdkVersion", AllInSDKClient.getChannelSdkVersion());
        CrashReport.setAppChannel(context, AllInSDKClient.getChannel());
        Log.e("All_Bugly", "bugly register");
    }

    /**
     * A missing file or key yields false; Boolean.valueOf is true only for the text true in any
     * letter case, so values such as 1 or yes also give false.
     */
    private boolean getDelay() {
        Map<String, String> config = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), "bugly.properties");
        if (config == null) {
            return false;
        }
        if (config.containsKey("key_need_delay")) {
            return Boolean.valueOf(config.get("key_need_delay"));
        }
        return false;
    }

    /**
     * Same asset lookup as getDelay but for key_bugly_debug, with the same false defaults.
     */
    private boolean getDebug() {
        Map<String, String> config = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), "bugly.properties");
        if (config == null) {
            return false;
        }
        if (config.containsKey("key_bugly_debug")) {
            return Boolean.valueOf(config.get("key_bugly_debug"));
        }
        return false;
    }

    /**
     * A non-empty key_bugly from GlobalData properties wins. Otherwise the asset file is read, and
     * if the file or its key is absent the literal YOUR_BUGLY_APP_ID is returned, so the result is
     * empty only when the file's key_bugly value itself is empty.
     */
    private String getAppKey() {
        String appKey = GlobalData.getPropertieByKey("key_bugly", "");
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        Map<String, String> config = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), "bugly.properties");
        if (config == null || !config.containsKey("key_bugly")) {
            return "YOUR_BUGLY_APP_ID";
        }
        return config.get("key_bugly");
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. String.trim also strips the NUL characters that
     * end the name there, since they are below U+0020. Any failure while opening or reading prints
     * the stack trace and returns null.
     */
    private static String getProcessName(int pid) {
        BufferedReader in = null;
        try {
            BufferedReader in2 = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            try {
                String processName = in2.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
                try {
                    // The reader is closed before returning; a failed close is only printed, and
                    // the name is still returned.
                    in2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return processName;
            } catch (Throwable th) {
                in = in2;
                th.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            return null;
        }
    }

    public void testJava() {
        CrashReport.testJavaCrash();
    }

    public void testANR() {
        CrashReport.testANRCrash();
    }

    public void testNative() {
        CrashReport.testNativeCrash();
    }

    @Override
    public int getMinSupport() {
        return 0;
    }

    @Override
    public void logException(Thread thread, Throwable throwable) {
    }

    @Override
    public void logPay(String action, Map<String, String> props) {
    }

    @Override
    public void logLogin(String action, Map<String, String> props) {
    }

    @Override
    public void logCustom(String action, Map<String, String> props) {
    }

    /**
     * Maps each level to the Bugly call of the same name with an empty tag. VERSION goes to
     * verbose, ASSERT shares the error call, and any other level is dropped.
     */
    public void crashLog(LogLevel level, String info) {
        if (LogLevel.VERSION == level) {
            BuglyLog.v("", info);
        } else if (LogLevel.INFO == level) {
            BuglyLog.i("", info);
        } else if (LogLevel.DEBUG == level) {
            BuglyLog.d("", info);
        } else if (LogLevel.WARN == level) {
            BuglyLog.w("", info);
        } else if (LogLevel.ERROR == level) {
            BuglyLog.e("", info);
        } else if (LogLevel.ASSERT == level) {
            BuglyLog.e("", info);
        }
    }

    /**
     * Writes only the platform number to Bugly's log, and only when it lies outside 4..6 and is
     * not 8. Example: platform 3 logs platform:3, while platform 5 or 8 logs nothing.
     */
    public void logException(int platform, String reportTime, String info, String logShortName, Map<String, String> params) {
        if (platform < 4 || platform > 6) {
            if (platform != 8) {
                BuglyLog.v("", "platform:" + platform);
            }
        }
    }

    @Override
    public void report(IReportData data) {
    }

    public static class CrashCallBack extends CrashReport.CrashHandleCallback {
        /**
         * Turns Bugly's numeric crash type into a readable name; codes outside 0..6 become
         * unknown- plus the number, so 9 gives unknown-9.
         */
        private static String getType(int type) {
            if (type == 0) {
                return "CRASHTYPE_JAVA";
            }
            if (type == 1) {
                return "CRASHTYPE_JAVA_CATCH";
            }
            if (type == 2) {
                return "CRASHTYPE_NATIVE";
            }
            if (type == 3) {
                return "CRASHTYPE_U3D";
            }
            if (type == 4) {
                return "CRASHTYPE_ANR";
            }
            if (type == 5) {
                return "CRASHTYPE_COCOS2DX_JS";
            }
            if (type == 6) {
                return "CRASHTYPE_COCOS2DX_LUA";
            }
            return "unknown-" + type;
        }

        @Override
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            try {
                SDKReport.onBuglyCallBack(getType(crashType), errorType, errorMessage, errorStack);
            } catch (Exception exception) {
            }
            Map<String, String> contents = new HashMap<>();
            return contents;
        }

        @Override
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
