/*
 * Wraps the Kanas analytics SDK in a lazily created singleton that must be set up once before any
 * event is reported. init picks the parameter config and agent and may start Azeroth. It then
 * reads report hosts from an asset properties file and starts Kanas with them, and any later call
 * is ignored. reportData sends each KanasLogData, by its log type, to a builder for element, task,
 * page, launch or custom events, with one lazily built CommonParams shared among them. Diagnostic
 * output goes through a replaceable IKanasLogger that defaults to android.util.Log.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class KanasManager {

    private static final String TAG = KanasManager.class.getSimpleName();
    private static final String PROPERTIES_FILENAME = "kanas.properties";
    private static final String KEY_HOSTS = "key_hosts";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static KanasManager instance;
    /**
     * Set only at the very end of init; while it is false, reportData drops every event.
     */
    private boolean haveInit = false;
    /**
     * Cleared by the first reportData call made after Kanas has a config, so that message is
     * logged once.
     */
    private boolean isFirst = true;
    private KanasAgent defaultAgent;
    private CommonParams mCommon;
    private KanasParamConfig kanasParamConfig;
    private IKanasLogger defaultLogger;

    /**
     * Defaults are installed here so init and its own logging work even when the caller supplies
     * no agent or logger.
     */
    private KanasManager() {
        initDefaultAgent();
        initDefaultLogger();
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two instances.
     */
    public static KanasManager getInstance() {
        if (instance == null) {
            synchronized (KanasManager.class) {
                if (instance == null) {
                    instance = new KanasManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        init(application, KanasParamConfig.getDefault(), defaultAgent);
    }

    public void init(Application application, KanasParamConfig config) {
        init(application, config, defaultAgent);
    }

    /**
     * A null config falls back to getDefault, and a null agent keeps the current agent. Because of
     * the haveInit guard, a second call with another config or agent changes nothing.
     */
    public void init(Application application, KanasParamConfig paramConfig, KanasAgent agent) {
        defaultLogger.d(TAG, "kanas start init ......");
        if (haveInit) {
            defaultLogger.d(TAG, "kanas have init");
            return;
        }
        if (paramConfig == null) {
            this.kanasParamConfig = KanasParamConfig.getDefault();
        } else {
            this.kanasParamConfig = paramConfig;
        }
        if (kanasParamConfig.isNeedInitAzeroth()) {
            AzerothInit.init(application, kanasParamConfig);
        }
        if (agent != null) {
            defaultAgent = agent;
        }
        Properties properties = new Properties();
        // A missing or unreadable kanas.properties asset is only logged. The Properties stay
        // empty, so KEY_HOSTS reads as null and createHost falls back to its built-in hosts.
        try (InputStream settings = application.getAssets().open(PROPERTIES_FILENAME)) {
            properties.load(settings);
        } catch (IOException e) {
            defaultLogger.d(TAG, "no " + PROPERTIES_FILENAME + ", default hosts");
        }
        String host = properties.getProperty(KEY_HOSTS);
        String[] hosts = createHost(host);

        // The device ID and privacy consent are passed as suppliers that read kanasParamConfig
        // each time Kanas asks, so consent changes made after init reach Kanas without a restart.
        // Automatic launch, device, app-list and wifi events are turned off, and logs are uploaded
        // in batches every 10,000 ms.
        KanasConfig config = KanasConfig.builder(application)
                .enableQrDebugLogger(Log.isLoggable(kanasParamConfig.getLogTag(), Log.DEBUG))
                .showPageInfoView(false)
                .encryptLog(false)
                .deviceId(new Supplier<String>() {
                    @Override
                    public String get() {
                        return kanasParamConfig.getDeviceId();
                    }
                })
                .isAgreePrivacy(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        return kanasParamConfig.isAgreePrivacy();
                    }
                })
                .autoLaunchEvent(false)
                .platform(1)
                .hosts(Arrays.asList(hosts))
                .agent(defaultAgent)
                .logReportIntervalMs(10_000L)
                .autoDeviceStatEvent(false)
                .autoAppListStatEvent(false)
                .autoWifiStatEvent(false)
                .build();

        Kanas.get().startWithConfig(application, config);
        Azeroth.get().setLogger(new KanasKwaiLogger());
        defaultLogger.d(TAG, "kanas init success ......");
        // Set last, so if startWithConfig throws, the manager stays uninitialised and a later init
        // runs again in full.
        haveInit = true;
    }

    /**
     * Only changes the stored flag, which the privacy supplier reads on its next call. Before
     * init, kanasParamConfig is null and nothing happens. When the config has a listener, the
     * supplier answers from the listener instead.
     */
    private void setPrivacyState(boolean isAgreePrivacy) {
        defaultLogger.d(TAG, "setPrivacyState:" + isAgreePrivacy);
        if (kanasParamConfig != null) {
            kanasParamConfig.setAgreePrivacy(isAgreePrivacy);
        }
    }

    /**
     * Null is ignored, so defaultLogger is never null. Set the logger before init to capture
     * init's own messages.
     */
    public void setLogger(IKanasLogger kanasLogger) {
        if (kanasLogger != null) {
            defaultLogger = kanasLogger;
        }
    }

    //设置具体上传的数据
    public void reportData(KanasLogData logData) {
        if (!haveInit) {
            defaultLogger.d("Kanas", "kanas not init...");
            return;
        }
        if (isFirst && Kanas.get().getConfig() != null) {
            defaultLogger.d("Kanas", "初始化完成：");
            isFirst = false;
        }
        // The log type must not be null, because a switch on a null enum throws
        // NullPointerException.
        KanasLogType kanasLogType = logData.getKanasLogType();
        switch (kanasLogType) {
            case Element:
                sendElement(logData);
                break;
            case TASK:
                sendTask(logData);
                break;
            case PAGE:
                sendPage(logData);
                break;
            case LAUNCH:
                sendLaunch(logData);
                break;
            case CUSTOM:
                sendCustom(logData);
                break;
        }
    }


    /**
     * Element data is reported as an element-show event carrying the shared common params.
     */
    private void sendElement(KanasLogData logData) {
        Element.Builder builder = Element.builder();
        builder.commonParams(getParams())
                .action(logData.getAction())
                .details(logData.getDetails())
                .realtime(logData.isRealTime())
                .params(logData.getParams());
        Kanas.get().addElementShowEvent(builder.build());
        defaultLogger.d("Kanas", "元素事件：");
    }


    /**
     * Task events also carry operation type, session ID, status and type from the log data.
     */
    private void sendTask(KanasLogData logData) {
        Task.Builder builder = Task.builder();
        builder.commonParams(getParams())
                .action(logData.getAction())
                .details(logData.getDetails())
                .realtime(logData.isRealTime())
                .params(logData.getParams())
                .operationType(logData.getOperationType())
                .sessionId(logData.getSessionId())
                .status(logData.getStatus())
                .type(logData.getType());
        Kanas.get().addTaskEvent(builder.build());
        defaultLogger.d("Kanas", "任务事件------：action = " + logData.getAction() + " params = " + logData.getParams());
    }


    /**
     * Pages are not queued as events: setCurrentPage replaces the page Kanas treats as current,
     * and createDuration is taken from getCreateTime.
     */
    private void sendPage(KanasLogData logData) {
        Page.Builder builder = Page.builder();
        builder.commonParams(getParams())
                .actionType(logData.getActionType())
                .name(logData.getName())
                .status(logData.getStatus())
                .createDuration(logData.getCreateTime())
                .params(logData.getParams())
                .details(logData.getDetails());
        Kanas.get().setCurrentPage(builder.build());
        defaultLogger.d("Kanas", "页面事件：");
    }


    /**
     * Launch data skips the builders and fills the protobuf LaunchEvent fields directly, so no
     * common params are attached.
     */
    private void sendLaunch(KanasLogData logData) {
        ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
        launchEvent.detail = logData.getDetails();
        launchEvent.mode = logData.getMode();
        launchEvent.source = logData.getSource();
        Kanas.get().addAppLaunchEvent(launchEvent);
        defaultLogger.d("Kanas", "启动事件：");
    }


    /**
     * Each Bundle entry becomes its own custom stat event, keyed by the entry key, with its value
     * converted by String.valueOf, so a null value is sent as "null". For example, {level=3,
     * coin=10} sends ("level","3") and ("coin","10"). A null or empty Bundle sends nothing.
     */
    private void sendCustom(KanasLogData logData) {
        Bundle bundle = logData.getParams();
        if (bundle != null && bundle.size() > 0) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Kanas.get().addCustomStatEvent(key, String.valueOf(bundle.get(key)));
            }
        }
        defaultLogger.d("Kanas", "键值对：");
    }

    /**
     * Reports the throwable as a single-line stack trace built by getCrashDetails.
     */
    public void unCaughtException(Thread t, Throwable e) {
        String exceptions = getCrashDetails(e);
        Kanas.get().addExceptionEvent(exceptions, 1);
    }


    public KanasAgent getDefaultAgent() {
        return defaultAgent;
    }

    /**
     * Built on first use and then shared by every element, task and page event. All of them carry
     * the same sdk and sub-business name and are marked realtime.
     */
    public CommonParams getParams() {
        if (mCommon == null) {
            mCommon = CommonParams.builder()
                    .sdkName("ZT_GAME")
                    .subBiz("ZT_GAME")
                    .realtime(true)
                    .build();
        }
        return mCommon;
    }

    /**
     * Null gives an empty string. Otherwise the full trace is flattened onto one line, so
     * "java.lang.X: boom\n\tat a.B.c" becomes "java.lang.X: boom##at a.B.c".
     */
    private static String getCrashDetails(Throwable e) {
        if (e == null) {
            return "";
        }

        StringWriter stringWriter = null;
        try {
            stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String trace = stringWriter.toString();
            trace = trace.replace('\n', '#');
            trace = trace.replace('\t', '#');
            return trace;
        } finally {
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Splits on commas without trimming, so "a.com,b.com" gives two hosts while "a.com, b.com"
     * keeps a leading space on the second host. With no property, the two built-in hosts are used.
     */
    private String[] createHost(String host) {
        if (host != null) {
            return host.split(",");
        }
        return new String[]{"report-one.example", "report-two.example"};
    }

    /**
     * Fallback agent that returns an empty A/B test map and a null location.
     */
    private void initDefaultAgent() {
        defaultAgent = new KanasAgent() {
            @Override
            public Map<String, String> abTestConfig() {
                return new HashMap<>();
            }

            @Override
            public Location location() {
                return null;
            }
        };
    }

    /**
     * Fallback logger that forwards each level to the matching android.util.Log call with the
     * caller's tag.
     */
    private void initDefaultLogger() {
        defaultLogger = new IKanasLogger() {
            @Override
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }
        };
    }


}
