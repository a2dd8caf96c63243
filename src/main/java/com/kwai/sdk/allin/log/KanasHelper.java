/*
 * Sets up the Kanas statistics SDK directly and sends events to it. init must run first, and only
 * in the main process: it reads report hosts from the kanas.properties asset, builds a KanasConfig
 * with the shared ConfigKanas agent and starts Kanas. reportData then routes each LogData by its
 * Kanas type to a sender that builds the matching Kanas event. The page, task and element senders
 * share one cached CommonParams, and unCaughtException flattens a stack trace into one line before
 * reporting it.
 */
package com.kwai.sdk.allin.log;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.log.model.LogType;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Properties;

/**
 * 日志相关,初始化
 */
@Deprecated
public class KanasHelper {

    private static final String PROPERTIES_FILENAME = "kanas.properties";
    private static final String KEY_HOSTS = "key_hosts";
    private static final String KEY_LOG_REPORT_INTERVAL_MS = "key_log_report_interval_ms";
    private static final String KEY_ENCRYPT_LOG = "key_encrypt_log";
    private static final String KEY_AUTO_LAUNCH_EVENT = "key_auto_launch_event";
    private static final String KEY_DEBUG_MODE = "key_debug_mode";
    private static final String KEY_API_SUCCESS_SAMPLE_RATIO = "key_api_success_sample_ratio";


    /**
     * Built on the first getParams call and reused by every later event.
     */
    private static CommonParams mCommon;
    /**
     * Stays true until reportData first sees a non-null Kanas config, which is then logged once.
     */
    private static boolean isFirst = true;

    public static void init() {

        Application context = GlobalData.getContext();
        // Other processes return before anything is read or started, so Kanas is never started
        // there by this method.
        if (!AllInSdkUtil.isMainProcess(context)) {
            Flog.d("klog", "only main process init kanas......");
            return;
        }

        Flog.d("klog", "start init ......");

        Properties properties = new Properties();
        // The stream is closed by try-with-resources; a missing or unreadable file leaves
        // properties empty, so createHost falls back to its built-in hosts.
        try (InputStream settings = context.getAssets().open(PROPERTIES_FILENAME)) {
            properties.load(settings);
        } catch (IOException e) {
            Flog.d("klog", "no " + PROPERTIES_FILENAME + ", default hosts");
        }
        // Only the hosts key is taken from the file, and everything else is fixed in the builder.
        // The debug logger follows whether the All_ tag is loggable at DEBUG on the device, logs
        // are reported every 10 * 1000 = 10000 ms, and automatic launch, device, app-list and wifi
        // events are all off.
        String hostsStr = properties.getProperty(KEY_HOSTS);
        // 统计配置
        KanasConfig config = KanasConfig.builder(context)
                // 是否输出 debug 日志
                .enableQrDebugLogger(Log.isLoggable("All_", Log.DEBUG))
                // 是否展示 debug 信息的页面浮窗
                .showPageInfoView(false)
                // 日志是否进行加密
                .encryptLog(false)
                // 设备 id
                .deviceId(new Supplier<String>() {
                    // Device id and privacy consent are given as suppliers, so Kanas reads the
                    // current values when it needs them.
                    @Override
                    public String get() {
                        return DataUtil.getDeviceId();
                    }
                })
                // 是否同意隐私协议
                .isAgreePrivacy(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        return PermissionRemindManager.getInstance().isPrivacyEnable();
                    }
                })
                // 是否自动上报启动事件
                .autoLaunchEvent(false)
                // 平台
                .platform(1)
                // 上报地址
                .hosts(Arrays.asList(createHost(hostsStr)))
                // Kanas 注册的定位和 AB 插件.
                .agent(ConfigKanas.getAgent())
                // 日志上报间隔
                .logReportIntervalMs(10 * 1000)
                .autoDeviceStatEvent(false)
                .autoAppListStatEvent(false)
                .autoWifiStatEvent(false)
                .build();

        // 启动统计
        Kanas.get().startWithConfig(context, config);
        //Azeroth 的 sdk 日志 初始化.
        Azeroth.get().setLogger(new KanasKwaiLogger());
        Flog.d("klog", "init success ......");
    }


    /**
     * Splits on commas without trimming. For example, a.example,b.example gives two hosts, but
     * a.example, b.example keeps a leading space on the second. With no key, the two built-in
     * hosts are used.
     */
    private static String[] createHost(String hostsStr) {
        if (hostsStr != null) {
            return hostsStr.split(",");
        } else {
            return new String[]{"ulog-sdk.example", "ulog-sdk-backup.example"};
        }
    }

    /**
     * 错误日志上传
     */
    public static void unCaughtException(Thread thread, Throwable ex) {
        Kanas.get().addExceptionEvent(getCrashDetails(ex), 1);
    }


    // 运行时崩溃
    private static String getCrashDetails(final Throwable ex) {
        // A null throwable yields an empty detail string.
        if (ex == null) {
            return "";
        }

        StringWriter writer = null;
        try {
            writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            String details = writer.toString();
            // Flattens the trace to one line: the text java.lang.X: m, newline, tab, at
            // a.b(C.java:1) becomes java.lang.X: m##at a.b(C.java:1).
            details = details.replace('\n', '#').replace('\t', '#');
            return details;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void reportData(LogData logData) {
        if (isFirst) {
            if (Kanas.get().getConfig() != null) {
                Flog.d("Kanas", "\u521d\u59cb\u5316\u5b8c\u6210\uff1a");
                isFirst = false;
            }
        }


        // Each Kanas type goes to its own sender; a null or unlisted type is ignored without
        // error.
        LogType logType = logData.getKanasType();
        if (logType == LogType.Element) {
            KanasHelper.sendElement(logData);
            Flog.d("Kanas", "\u5143\u7d20\u4e8b\u4ef6\uff1a");
        } else if (logType == LogType.TASK) {
            KanasHelper.sendTask(logData);
            Flog.d("Kanas", "\u4efb\u52a1\u4e8b\u4ef6\uff1a");
        } else if (logType == LogType.PAGE) {
            KanasHelper.sendPage(logData);
            Flog.d("Kanas", "\u9875\u9762\u4e8b\u4ef6\uff1a");
        } else if (logType == LogType.LAUNCH) {
            KanasHelper.sendLaunch(logData);
            Flog.d("Kanas", "\u542f\u52a8\u4e8b\u4ef6\uff1a");
        } else if (logType == LogType.CUSTOM) {
            KanasHelper.sendCustom(logData);
            Flog.d("Kanas", "\u952e\u503c\u5bf9\uff1a");
        }

    }

    public static void ApiTest() {
    }


    private static void sendCustom(LogData abstractLogData) {
        Bundle bundle = abstractLogData.getParams();
        // Each bundle entry becomes a separate custom stat event, with the value turned to text by
        // String.valueOf, so a null value is sent as the text null. An empty or null bundle sends
        // nothing.
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                Kanas.get().addCustomStatEvent(key, String.valueOf(bundle.get(key)));
            }
        }

    }

    private static void sendPage(LogData abstractLogData) {
        Page.Builder builder = Page.builder();
        // The LogData create time is used as the page's create duration, and the built page is set
        // as Kanas's current page.
        builder.commonParams(getParams())
                //跳转类型
                .actionType(abstractLogData.getActionType())
                //页面名字
                .name(abstractLogData.getName())
                //页面状态
                .status(abstractLogData.getStatus())
                //创建时长
                .createDuration(abstractLogData.getCreateTime())

                .params(abstractLogData.getParams())
                // 设置相关附加信息
                .details(abstractLogData.getDetails());
        Kanas.get().setCurrentPage(builder.build());
    }

    private static void sendTask(LogData data) {
        Task.Builder builder = Task.builder();
        // Besides the shared common params, a task carries action, details, realtime flag, params,
        // operation type, session id, status and type.
        builder.commonParams(getParams()).action(data.getAction()).details(data.getDetails())
                .realtime(data.isRealTime()).params(data.getParams())
                .operationType(data.getOperationType()).sessionId(data.getSessionId())
                .status(data.getStatus()).type(data.getType());
        Kanas.get().addTaskEvent(builder.build());
        Flog.d("Kanas", "\u4efb\u52a1\u4e8b\u4ef6------\uff1a");
    }

    private static void sendElement(LogData abstractLogData) {

        Element.Builder builder = Element.builder();
        // Elements are reported as show events with action, details, realtime flag and params.
        builder.commonParams(getParams()).action(abstractLogData.getAction()).details(abstractLogData.getDetails())
                .realtime(abstractLogData.isRealTime()).params(abstractLogData.getParams());
        Element element = builder.build();
        Kanas.get().addElementShowEvent(element);
    }

    private static void sendLaunch(LogData abstractLogData) {
        // Launch events are built as the protobuf LaunchEvent directly and do not get the shared
        // common params.
        ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
        launchEvent.detail = abstractLogData.getDetails();
        launchEvent.mode = abstractLogData.getMode();
        launchEvent.source = abstractLogData.getSource();

        Kanas.get().addAppLaunchEvent(launchEvent);
    }

    public static void disableAutoPageView() {
        Kanas.get().disableAutoPageView();
    }

    public static CommonParams getParams() {

        // Created lazily with sdk name and sub-biz ZT_GAME and realtime on; the same instance is
        // shared by the page, task and element events.
        if (mCommon == null) {
            mCommon = CommonParams.builder().sdkName("ZT_GAME").subBiz("ZT_GAME").realtime(true).build();
        }
        return mCommon;
    }

}
