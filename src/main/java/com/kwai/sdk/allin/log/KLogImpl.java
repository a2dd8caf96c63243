/*
 * Implements the SDK's logging interface on top of KanasManager. onAppCreate routes Kanas's
 * internal logging to Flog, builds a KanasParamConfig and initializes KanasManager with the shared
 * agent from ConfigKanas. After that, report converts each LogData into a KanasLogData and hands
 * it to KanasManager, and logException forwards uncaught exceptions. The login, pay and custom
 * hooks do nothing here.
 */
package com.kwai.sdk.allin.log;

import android.app.Application;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.log.model.LogData;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.sdk.allin.base.kanas.IKanasLogger;
import com.kwai.sdk.allin.base.kanas.KanasLogData;
import com.kwai.sdk.allin.base.kanas.KanasLogType;
import com.kwai.sdk.allin.base.kanas.KanasManager;
import com.kwai.sdk.allin.base.kanas.KanasParamConfig;

import java.util.Map;

public class KLogImpl implements ILog {

    @Override
    public void onAppCreate(Application context, String action) {
        // Each Kanas log level is passed straight to the Flog level of the same name.
        KanasManager.getInstance().setLogger(new IKanasLogger() {
            @Override
            public void v(String tag, String msg) {
                Flog.v(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Flog.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Flog.d(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Flog.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Flog.e(tag, msg);
            }
        });
        KanasParamConfig config = new KanasParamConfig();

        // Device id and privacy consent are supplied as callbacks, so their values are read when
        // Kanas calls them rather than fixed at init.
        config.setPrivacyListener(new KanasParamConfig.KanasPrivacyListener() {
            @Override
            public String getDeviceId() {
                return DataUtil.getDeviceId();
            }

            @Override
            public boolean isAgreePrivacy() {
                return PermissionRemindManager.isPrivacyEnable();
            }
        });

        // The app id comes from the game MultiGame reports as current, and the config tells
        // KanasManager not to initialize Azeroth itself.
        config.setAppId(MultiGame.getInstance().getCurrentParasiticAppId());
        config.setLogTag("All_");
        config.setNeedInitAzeroth(false);
        // Init runs last, after the logger and the complete config are in place.
        KanasManager.getInstance().init(context, config, ConfigKanas.getAgent());
    }

    @Override
    public int getMinSupport() {
        return 16;
    }

    @Override
    public void report(IReportData data) {
        // Only LogData is accepted; any other IReportData, and null as well, fails with
        // IllegalArgumentException.
        if (!(data instanceof LogData))
            throw new IllegalArgumentException("report data should be LogData");
        KanasManager.getInstance().reportData(changeData((LogData) data));
    }

    @Override
    public void initSdk(boolean bool) {

    }

    @Override
    public void onLogin(String uid) {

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

    @Override
    public void logException(Thread thread, Throwable throwable) {
        KanasManager.getInstance().unCaughtException(thread, throwable);
    }

    /**
     * Builds a new KanasLogData by copying each LogData field one by one after converting the type
     * enum.
     */
    private KanasLogData changeData(LogData logData) {
        KanasLogData kanasLogData = new KanasLogData();
        //类型转换
        switch (logData.getKanasType()) {
            case Element:
                kanasLogData.setKanasLogType(KanasLogType.Element);
                break;
            case TASK:
                kanasLogData.setKanasLogType(KanasLogType.TASK);
                break;
            case PAGE:
                kanasLogData.setKanasLogType(KanasLogType.PAGE);
                break;
            case LAUNCH:
                kanasLogData.setKanasLogType(KanasLogType.LAUNCH);
                break;
            case CUSTOM:
                kanasLogData.setKanasLogType(KanasLogType.CUSTOM);
                break;
        }
        //其它属性
        kanasLogData.setAction(logData.getAction());
        kanasLogData.setParams(logData.getParams());
        kanasLogData.setDetails(logData.getDetails());
        kanasLogData.setSubBiz(logData.getSubBiz());
        kanasLogData.setRealTime(logData.isRealTime());
        kanasLogData.setType(logData.getType());
        kanasLogData.setStatus(logData.getStatus());
        kanasLogData.setOperationType(logData.getOperationType());
        kanasLogData.setSessionId(logData.getSessionId());
        kanasLogData.setCreateTime(logData.getCreateTime());
        kanasLogData.setName(logData.getName());
        kanasLogData.setActionType(logData.getActionType());
        kanasLogData.setMode(logData.getMode());
        kanasLogData.setSource(logData.getSource());
        return kanasLogData;
    }
}
