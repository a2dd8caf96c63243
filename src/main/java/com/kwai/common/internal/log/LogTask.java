/*
 * Drives SDK lifecycle reports from task callbacks: allin_sdk_init and allin_sdk_launch are sent
 * via SDKReport and latched as done only once a device id exists. Until then, every later callback
 * that reaches them sends them again. On init and login it also reflectively attaches SDK version
 * and game id values to a crash-report class when that class is present.
 */
package com.kwai.common.internal.log;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ReflectUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.concurrent.atomic.AtomicBoolean;

public class LogTask extends TaskDespatchManager.Task {

    private String TAG = LogTask.class.getSimpleName();
    /**
     * Latches that flip only after a report is sent while the device id is non-empty.
     */
    AtomicBoolean isReportLaunch = new AtomicBoolean();
    AtomicBoolean isReportInit = new AtomicBoolean();

    private boolean isDeviceIdEnable(){
        return !TextUtils.isEmpty(DataUtil.getDeviceId());
    }

    private void reportInit(){
        // With an empty device id the report is still sent but the latch stays false, e.g. a send
        // in onInitSuccess before the id exists is sent again by onPrivacyAgree.
        if(!isReportInit.get()) {
            SDKReport.report("allin_sdk_init", null);
            if (isDeviceIdEnable()) {
                isReportInit.set(true);
            }
        }
    }

    private void reportLaunch(){
        if(!isReportLaunch.get()) {
            SDKReport.report("allin_sdk_launch", null);
            if (isDeviceIdEnable()) {
                isReportLaunch.set(true);
            }
        }
    }

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        Flog.d(TAG,"onAppStartMainProcess deviceID: "+ DataUtil.getDeviceId());
        reportLaunch();
    }

    @Override
    public void onConfigSync() {
        // Reports here only once a device id exists, so this callback never sends one that can't
        // latch.
        if(isDeviceIdEnable()){
            reportInit();
            reportLaunch();
        }
    }

    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        Flog.logCustom("APP_START",null);
        Flog.d(TAG,"onInitSuccess deviceID: "+ DataUtil.getDeviceId());
        reportInit();
        // If the crash-report class is absent, Class.forName throws and the catch leaves
        // initialisation unaffected.
        try{
            Class<?> cla = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            ReflectUtil.callMethod(cla,null,"putUserData",
                    new Object[]{GlobalData.getContext(), "allinSdkVersion", AllInSDKClient.getVersion()});
            ReflectUtil.callMethod(cla,null,"putUserData",
                    new Object[]{GlobalData.getContext(), "channelSdkVersion", AllInSDKClient.getChannelSdkVersion()});
        }catch (Exception e){
        }

    }

    @Override
    public void onLoginSuccess() {
        Flog.onLogin();
        try{
            Class<?> cla = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            ReflectUtil.callMethod(cla,null,"putUserData",
                    new Object[]{GlobalData.getContext(), "allinSdkGameId", AllInSDKClient.getGameId()});
        }catch (Exception e){
        }
    }

    @Override
    public void onPrivacyAgree() {
        reportInit();
        reportLaunch();
    }
}
