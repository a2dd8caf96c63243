/*
 * Fans logging, crash and report calls out to every ILog in the logs list, which onAppCreate fills
 * by loading a fixed list of class names through reflection and registerLogImpl can extend.
 * onAppCreate must run before onInitCrash, because onInitCrash hands the channel saved by
 * onAppCreate to each collected logger and installs the uncaught-exception handler. report adds
 * account, device and environment values to LogData params before forwarding them. A logger that
 * throws from report has the data queued through a main-looper Handler into a per-logger cache
 * that repeatSend drains. Crash-param listeners registered here receive key/value pairs from
 * addCrashReportParam and initDialog.
 */
package com.kwai.common.internal.log;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.kwai.baseapi.AppManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.JavaCalls;
import com.kwai.common.utils.ReflectUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogImpl implements ILog.ICrash,ILog {
    /**
     * Shared instance returned by getInstance; the constructor is public, so any other instance
     * keeps its own lists and cache.
     */
    private static LogImpl impl = new LogImpl();
    /**
     * Listeners that receive crash-report params; registerCrashReportParamsListener adds only
     * non-null ones.
     */
    private List<KwaiCrashReportParamsListener> crashReportParamsListenerList = new ArrayList<>();
    private String TAG = LogImpl.class.getSimpleName();

    public static String KEY_USERID = "userId";
    public static String KEY_GID = "gId";
    /**
     * Keys under which initDialog pushes app, device, channel and version values to each crash
     * listener.
     */
    private static String KEY_APPID = "appId";
    private static String KEY_DEVICEID = "deviceId";
    private static String KEY_DISTRIBUTION_CHANNELS = "distributionChannels";
    private static String KEY_ALLINSDK_VERSION = "allinSdkVersion";
    private static String KEY_CHANNELSDK_VERSION = "channelSdkVersion";
    /**
     * Handler message codes: DEL runs a retry pass over the cache, and ADD queues one failed
     * report for retry.
     */
    private final int CACHE_CODE_DEL = 10001;
    private final int CACHE_CODE_ADD = 10002;
    public LogImpl() {
    }

    public static LogImpl getInstance() {
        return impl;
    }

    private String mChannel;

    /**
     * Loggers that receive every fan-out call, in insertion order; filled by initThirdLog and
     * registerLogImpl.
     */
    private List<ILog> logs = new ArrayList<>();

    /**
     * Bound to the main looper, so cacheForILog is read and written only on the main thread,
     * inside handleMessage and the repeatSend it calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A DEL message retries cached reports when any remain; otherwise it drops any further
            // queued DEL messages.
            if (msg.what == CACHE_CODE_DEL) {
                if (cacheForILog.size() > 0) {
                    repeatSend();
                } else {
                    handler.removeMessages(CACHE_CODE_DEL);

                }
            } else if (msg.what == CACHE_CODE_ADD) {
                // ADD carries a (logger, data) pair; the logger's list is created on its first
                // failure and the data is appended before a retry pass is requested.
                Pair<ILog, IReportData> reportData = (Pair<ILog, IReportData>) msg.obj;
                List<IReportData> reportDatas = cacheForILog.get(reportData.first);
                if (reportDatas == null) {
                    reportDatas = new ArrayList<>();
                }
                reportDatas.add(reportData.second);
                cacheForILog.put(reportData.first, reportDatas);

                handler.sendEmptyMessageAtTime(CACHE_CODE_DEL, 1000);


            }
        }
    };

    /**
     * Names whose class can't be loaded or built give null and are skipped. A logger is kept only
     * when the device API level is at least its getMinSupport, e.g. a minimum of 21 on API 19 is
     * dropped and logged.
     */
    private void initThirdLog(Application application, List<ILog> logs) {
        for (String className : mLogNames) {
            ILog log = instantLogByName(className);
            if (log != null) {
                if (Build.VERSION.SDK_INT >= log.getMinSupport()) {
                    logs.add(log);
                } else {
                    Flog.d("Log", "sdk not support version :" + log.getClass().getName() + " " + Build.VERSION.SDK_INT);
                }
            }
        }
    }

    /**
     * Any exception while loading or constructing the class, including a failed cast to ILog, is
     * caught and turned into a null result.
     */
    private ILog instantLogByName(String className) {
        try {
            Class cls = Class.forName(className);
            Object obj = cls.newInstance();
            return (ILog) obj;
        } catch (Exception e) {
            Flog.d("init", "init crash log error" + className);
        }

        return null;
    }

    /**
     * Order of this array sets the order in which loaded loggers receive every fan-out call.
     */
    private String[] mLogNames = {
            "com.kwai.allin.overseakanas.OverSeaKLogImpl",

            "com.kwai.allin.firebase.FirebaseKLogImpl",
            "com.kwai.sdk.allin.log.KLogImpl",
            "com.kwai.sdk.allin.log.BlogImpl",
    };

    /**
     * Per-logger queue of reports whose report call threw; entries leave only after a later report
     * succeeds.
     */
    private HashMap<ILog,List<IReportData>>cacheForILog = new HashMap<>();

    /**
     * For each logger, sends the oldest entry first, then the rest from newest to oldest, e.g. [A,
     * B, C] is sent as A, C, B. Each entry is removed only after its report returns. On the first
     * throw the loop stops for that logger and leaves the unsent entries cached until another DEL
     * message arrives. Emptied loggers are removed through the iterator, which is what allows
     * removal during the key loop.
     */
    private void repeatSend(){
        Iterator<ILog> iterator = cacheForILog.keySet().iterator();
        while (iterator.hasNext()) {
            ILog log = iterator.next();
            List<IReportData>reportData=cacheForILog.get(log);
            if(reportData.size()>0) {
                IReportData data=reportData.get(0);
                try{
                    log.report(data);
                    reportData.remove(data);
                    for(int i=reportData.size()-1;i>=0;i--){
                        data=reportData.get(i);
                        log.report(data);
                        reportData.remove(data);
                    }
                    if(reportData.size()==0){
                        iterator.remove();
                    }
                }catch (Exception e){

                }
            }
        }
        // Once every logger is drained, pending DEL messages are removed so no further retry
        // passes run.
        if (cacheForILog.size() <= 0) {
            handler.removeMessages(CACHE_CODE_DEL);

        }
    }


    /**
     * Forwards one key/value to every registered non-null listener.
     */
    public void addCrashReportParam(String key, String value){
        for(KwaiCrashReportParamsListener crashReportParamsListener:crashReportParamsListenerList){
            if(crashReportParamsListener!=null){
                crashReportParamsListener.addReportParam(key , value);
            }
        }
    }

    @Override
    public void crashLog(LogLevel logLevel, String msg) {
        for(ILog log : logs){
            ReflectUtil.callMethod(log,"crashLog",logLevel,msg);
        }
    }

    /**
     * Builds fresh instances from mLogNames, separate from those held in logs, and calls
     * initSdk(debug) on each that loads. It then pushes app id, device id, distribution channel
     * and both SDK versions to every listener.
     */
    public void initDialog(boolean debug) {
        for(String logName : mLogNames){
            ILog log = instantLogByName(logName);

            if(log!=null){
                log.initSdk(debug);
            }


        }
        for(KwaiCrashReportParamsListener crashReportParamsListener:crashReportParamsListenerList){
            if(crashReportParamsListener!=null){
                crashReportParamsListener.addReportParam(KEY_APPID, DataUtil.getAppId());
                crashReportParamsListener.addReportParam(KEY_DEVICEID, DataUtil.getDeviceId());
                crashReportParamsListener.addReportParam(KEY_DISTRIBUTION_CHANNELS, GlobalData.getPublishAppMarket());
                crashReportParamsListener.addReportParam(KEY_ALLINSDK_VERSION, AllInSDKClient.getVersion());
                crashReportParamsListener.addReportParam(KEY_CHANNELSDK_VERSION, AllInSDKClient.getChannelSdkVersion());
            }
        }
    }


    @Override
    public int getMinSupport() {
        return 0;
    }

    @Override
    public void initSdk(boolean isDebug) {
    }

    /**
     * Maps levels 0 to 5 onto verbose, debug, info, warn, error and wtf under the tag "All_",
     * printing "tag content"; any other level prints nothing.
     */
    public void log(ILog.LogLevel logLevel, String tag, String content) {
        switch (logLevel.getLevel()) {
            case 0:
                Log.v("All_", tag + " " + content);
                break;
            case 1:
                Log.d("All_", tag + " " + content);
                break;
            case 2:
                Log.i("All_", tag + " " + content);
                break;
            case 3:
                Log.w("All_", tag + " " + content);
                break;
            case 4:
                Log.e("All_", tag + " " + content);
                break;
            case 5:
                Log.wtf("All_", tag + " " + content);
            default:
                break;
        }
    }

    @Override
    public void logCustom(String s, Map<String, String> params) {
        // Like the other fan-out methods, an empty logs list makes this a no-op; a throw from one
        // logger stops the loop here.
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logCustom(s, params);
            }
        }
    }

    @Override
    public void logException(Thread thread ,Throwable throwable) {
        if (logs.size() > 0) {
            // Each logger is wrapped separately, so one logger throwing still lets the rest
            // receive the exception.
            for (ILog log : logs) {
                try {
                    log.logException(thread , throwable);
                } catch (Exception e) {
                    Flog.e("LogImpl", "Exception:" + throwable.getMessage() + "\n" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void logLogin(String s, Map<String, String> params) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logLogin(s, params);
            }
        }
    }

    @Override
    public void logPay(String s, Map<String, String> params) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logPay(s, params);
            }
        }
    }

    @Override
    public void onAppCreate(Application application, String channel) {
        this.mChannel = channel;
        if (channel == null) {
            this.mChannel = "ks";

        }
        initThirdLog(application,logs);
        // Only when a FirebaseCrashlytics instance can be obtained reflectively; the listener then
        // forwards each key/value to that instance's setCustomKey.
        if(isFirebaseEnable()){
            AllInSDKClient.registerCrashReportParamsListener(new KwaiCrashReportParamsListener() {
                @Override
                public void addReportParam(String key, String value) {
                    if(firebaseInstance!=null){
                        JavaCalls.callMethod(firebaseInstance,"setCustomKey",key,value);
                    }

                }
            });
        }
    }

    /**
     * Set as a side effect of isFirebaseEnable; null means the Firebase listener does nothing.
     */
    private Object firebaseInstance ;

    private boolean isFirebaseEnable(){
        // A non-null result counts as Firebase being available, and the same call stores the
        // instance for later setCustomKey calls.
        firebaseInstance = JavaCalls.callStaticMethodWithoutLog("com.google.firebase.crashlytics.FirebaseCrashlytics","getInstance");
        Flog.d(TAG, "isFirebaseEnable: "+firebaseInstance);
        return firebaseInstance!=null;
    }

    public void onInitCrash(Application application){

        // Initialises the exception handler first, then calls addThirdCrash once per logger, so
        // three loaded loggers mean three calls.
        AUncaughtExceptionHandler.getInstance().init();
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.onAppCreate(application, mChannel);
                AUncaughtExceptionHandler.getInstance().addThirdCrash();
            }
        }
    }

    @Override
    public void onLogin(String userId) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.onLogin(userId);
            }
        }
    }

    /**
     * Null listeners are ignored; the same listener can be added more than once, unlike loggers in
     * registerLogImpl.
     */
    public void registerCrashReportParamsListener(KwaiCrashReportParamsListener crashReportParamsListener){
        Flog.d(TAG,"registerCrashReportParamsListener: "+crashReportParamsListener);
        if(crashReportParamsListener!=null){
            crashReportParamsListenerList.add(crashReportParamsListener);
        }
    }

    public void registerLogImpl(ILog log){
        // contains uses equals, so registering a logger already in the list has no effect.
        if(!logs.contains(log)) {
            logs.add(log);
        }
    }

    @Override
    public void report(IReportData iReportData) {
        // Only LogData with a non-null params Bundle is enriched; values are written into the
        // Bundle returned by getParams before any logger sees it.
        if(iReportData instanceof LogData){
            Bundle parasm = ((LogData)iReportData).getParams();
            if(parasm!=null){
                // Account id and extension are added only when a kanas agent is configured, and
                // the extension only when it is non-empty.
                if(CommonConfig.getInstance().getKanasAgent()!=null){
                    parasm.putString("game_account_id",""+CommonConfig.getInstance().getKanasAgent().userId());
                    if(!TextUtils.isEmpty(CommonConfig.getInstance().getKanasAgent().extension)) {
                        parasm.putString("game_extension", CommonConfig.getInstance().getKanasAgent().extension);
                    }
                }
                parasm.putString("allin_sdk_version", "1.29.4");
                // Optional string values are put only when non-empty, so missing ones leave their
                // keys absent, while the device metrics below are always put.
                if(!TextUtils.isEmpty(CommonConfig.getInstance().getChannelSdkVersion())) {
                    parasm.putString("channel_sdk_version", CommonConfig.getInstance().getChannelSdkVersion());
                }
                if(!TextUtils.isEmpty(CommonConfig.getInstance().getPublishAppMarket())) {
                    parasm.putString("distribution-channels", CommonConfig.getInstance().getPublishAppMarket());
                }
                if(!TextUtils.isEmpty(DataUtil.getKwaiAndroidId())) {
                    parasm.putString("kwai_device_id", DataUtil.getKwaiAndroidId());
                }
                if(!TextUtils.isEmpty(DataUtil.getIMEI())) {
                    parasm.putString("imei", DataUtil.getIMEI());
                }
                if(!TextUtils.isEmpty(DataUtil.getOaId())) {
                    parasm.putString("oaid",  DataUtil.getOaId());
                }
                parasm.putString("allin_sdk_name", AppManager.getInstance().getAppType());
                String host = GlobalData.getOverseaAllinHost();
                if(!TextUtils.isEmpty(host)) {
                    parasm.putString("allin_sdk_env", host);
                }

                parasm.putInt("wifiRssi",DataUtil.getWifiRssi());
                parasm.putInt("signalLevel",DataUtil.getSignalLevel());
                parasm.putInt("proxy",DataUtil.getProxyState());
                parasm.putLong("appMemory",DataUtil.getAppMemory());
                parasm.putLong("allMemory",DataUtil.getAllMemory());
                parasm.putLong("allDisk",DataUtil.getAllDisk());
                parasm.putLong("residueDisk",DataUtil.getResidueDisk());
                parasm.putString("cpuModel",DataUtil.getCpuModel());
                parasm.putInt("cpuCore",DataUtil.getCpuCore());
                parasm.putLong("cpuFreq",DataUtil.getCpuFreq());
                parasm.putString("ldns",DataUtil.getLDNS());
                parasm.putString("macAddress",DataUtil.getMacAddress());
            }
        }
        // Every logger receives the data even if an earlier one threw. A throwing logger's pair is
        // posted at the front of the handler queue, ahead of other pending messages, and is
        // retried by repeatSend.
        if (logs.size() > 0) {
            for (ILog log : logs) {
                try {
                    log.report(iReportData);
                } catch (Exception e) {
                    Message msg = handler.obtainMessage();
                    msg.what = CACHE_CODE_ADD;
                    msg.obj = new Pair<ILog, IReportData>(log, iReportData);
                    handler.sendMessageAtFrontOfQueue(msg);
                }
            }
        }
    }


    @Override
    public void testANR(){
        int timer = 0;
        while(timer < 30){
            Flog.d("crash","try main sleep for make a test anr! try:"+(++timer)+"/30 , kill it if you don't want to wait!");
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void testJava() {
        // Throws at once, so the test crash reaches whatever uncaught-exception handler is
        // installed.
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");

    }

    @Override
    public void testNative() {
        // Dispatched by method name, as crashLog is.
        for(ILog log : logs){
            ReflectUtil.callMethod(log,"testNative");
        }
    }

    public void unCaughtException(Thread t, Throwable e) {
        // No per-logger catch here, so an exception thrown by one logger skips the loggers after
        // it, unlike logException(Thread, Throwable).
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logException(t , e);
            }
        }
    }

    @Override
    public void logException(int code, String idMask, String msg, String data, Map<String, String> params) {
        // Dispatched by name with all five arguments, so a logger is addressed by a logException
        // method with that argument list.
        for(ILog log : logs){
            ReflectUtil.callMethod(log,"logException",code,idMask,msg,data,params);
        }
    }
}
