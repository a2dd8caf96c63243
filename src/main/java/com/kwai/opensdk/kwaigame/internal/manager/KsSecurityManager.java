/*
 * Obtains the device global id (gid) and the OAID through KDfp and hands them to callers waiting
 * for them. After onSecuritySuccess, a background task decides whether device data may be
 * uploaded, initialises KDfp and asks for an eGid; mResponseCallback then stores the gid and OAID
 * through DataUtil and triggers callResult. callResult, on the UI thread, notifies the Aio
 * callback and drains each waiter set whose mNeed flag is raised, delivering the stored value or
 * an error. Registration answers at once when a value is already stored or init has failed, and
 * otherwise queues the caller until the next callResult.
 */
package com.kwai.opensdk.kwaigame.internal.manager;

import android.text.TextUtils;

import com.kuaishou.android.security.base.exception.KSException;
import com.kuaishou.dfp.KDfp;
import com.kuaishou.dfp.ResponseDfpCallback;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.log.LogImpl;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.kwaigame.client.Aio;

import java.util.HashMap;
import java.util.LinkedHashSet;

public class KsSecurityManager {
    private static final String TAG = "SecurityManager";
    /**
     * Null until the security SDK reports back, then true on error or false on success;
     * onSecurityError writes it only while it is still null, so an error after a success leaves it
     * false.
     */
    private static Boolean mInitFail;
    /**
     * Set once the gid waiters have been answered; a later registerAndRequestGid that finds no gid
     * clears it and reruns onSecuritySuccess, so each finished round allows one fresh request.
     */
    private static boolean mIsFinish;
    /**
     * These flags tell callResult which waiter sets to drain; callResult clears each flag before
     * it delivers.
     */
    private static boolean mNeedGidCallBack;
    private static boolean mNeedOaCallBack;
    private static boolean mIsCallbackSuccess;
    /**
     * Linked sets keep waiters in registration order and hold a repeated registration of the same
     * callback only once; they are added to, removed from and drained only inside
     * ThreadUtil.executeUI runnables.
     */
    private static LinkedHashSet<OnSecurityCallBack> mGidCallBack = new LinkedHashSet<>();
    private static LinkedHashSet<OnSecurityCallBack> mOaidCallBack = new LinkedHashSet<>();
    /**
     * Whether KDfp may upload device data; it is written by onSecuritySuccess and
     * upLoadSecurityData, and read by mResponseCallback to decide on an upload once an eGid
     * arrives.
     */
    private static volatile boolean isAutoUpload = false;
    private static void callResult() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (mNeedGidCallBack) {
                    mNeedGidCallBack = false;
                    mIsFinish = true;
                    String globalId = DataUtil.getGlobalId();
                    //回调通知接入方
                    Aio.AioCallback callback = Aio.getCallBack();
                    if (callback != null) {
                        // The Aio callback is notified whether or not a gid is stored; only the
                        // queued waiters are split into success and error.
                        callback.onInitSuccess(DataUtil.getGlobalId());
                    }
                    if (!TextUtils.isEmpty(globalId)) {
                        for (OnSecurityCallBack showAdBack : mGidCallBack) {
                            showAdBack.onSuccess(DataUtil.getGlobalId());
                        }
                    } else {
                        for (OnSecurityCallBack showAdBack : mGidCallBack) {
                            showAdBack.onError(-1, "gid is null");
                        }
                    }
                    // Each waiter is answered once, so a caller that needs the id again must
                    // register again.
                    mGidCallBack.clear();
                }
                if (mNeedOaCallBack) {
                    mNeedOaCallBack = false;
                    Aio.AioCallback callback = Aio.getCallBack();
                    if (callback != null) {
                        callback.onOaidGet(DataUtil.getOaId());
                    }
                    if (!TextUtils.isEmpty(DataUtil.getOaId())) {
                        for (OnSecurityCallBack showAdBack : mOaidCallBack) {
                            showAdBack.onSuccess(DataUtil.getOaId());
                        }
                    } else {
                        for (OnSecurityCallBack showAdBack : mOaidCallBack) {
                            showAdBack.onError(-1, "oaid is null");
                        }
                    }
                    mOaidCallBack.clear();
                }
            }
        });
    }

    public static void onConfigSync() {
        Flog.i(TAG, "onConfigSync:");
        upLoadSecurityData();
    }

    public static void onSecurityError(KSException e) {
        if (mInitFail == null) {
            mInitFail = true;
        }
        Flog.e(TAG, "code:" + e.getErrorCode() + "-msg:" + e.getMessage());
        HashMap<String, String> properties = new HashMap<>();
        properties.put("error_code", e.getErrorCode() + "");
        properties.put("error_msg", TextUtils.isEmpty(e.getMessage()) ? "" : (String) e.getMessage());
        SDKReport.report("allin_sdk_security", properties);
        // Both flags are forced so that every queued waiter is answered now; callResult still
        // reads the stored ids, so a gid kept from an earlier run is delivered as a success, not
        // an error.
        mNeedGidCallBack = true;
        mNeedOaCallBack = true;
        callResult();
    }

    public static void onSecuritySuccess() {
        mInitFail = false;
        Flog.e(TAG, "onSecuritySuccess");
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // With no global config, upload is turned on only if privacy was agreed, and
                // otherwise keeps its previous value; with a config, it follows
                // upLoadSecurityData's rule: agreed, or no privacy dialog to show.
                if(TextUtils.isEmpty(DataUtil.getGlobalConfig())){
                    boolean privacyAgreeState = PermissionRemindManager.getInstance().getPrivacyAgreeState();
                    if(privacyAgreeState){
                        isAutoUpload = true;
                    }
                }else{
                    isAutoUpload = PermissionRemindManager.getInstance().getPrivacyAgreeState() || !ConfigTask.isShowPrivacyDialog();
                }
                // KDfp is initialised before the eGid request, and the listener installed last
                // reruns the upload when the user agrees to privacy.
                KDfp.init(GlobalData.getContext(), CommonConfigManager.getAppId(), DataUtil.getDeviceId(), isAutoUpload);
                KDfp.getEGidByCallback(mResponseCallback);
                KDfp.handleUserAgreeDfp();
                PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
                    @Override
                    public void onAgree() {
                        upLoadSecurityData();
                    }
                });
            }
        });

    }

    public static void registerAndRequestGid(final OnSecurityCallBack callBack) {
        if (callBack != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // A stored gid wins over a recorded failure, and the caller is queued only
                    // when neither applies.
                    if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
                        callBack.onSuccess(DataUtil.getGlobalId());
                    } else if (mInitFail != null && mInitFail) {
                        // 安全初始化失败
                        callBack.onError(-1, "init fail");
                    } else {
                        mGidCallBack.add(callBack);
                        if (mIsFinish) {
                            mIsFinish = false;
                            onSecuritySuccess();
                        }
                    }
                }
            });
        }

    }

    public static void registerAndRequestOa(final OnSecurityCallBack callBack) {
        if (callBack != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(DataUtil.getOaId())) {
                        callBack.onSuccess(DataUtil.getOaId());
                    } else if (mInitFail != null && mInitFail) {
                        // 安全初始化失败
                        callBack.onError(-1, "init fail");
                    } else {
                        // Unlike the gid path, queuing here starts no new request; the caller
                        // waits for the next callResult that has the OAID flag set.
                        mOaidCallBack.add(callBack);
                    }
                }
            });
        }

    }

    private static void retry() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String oaid = DataUtil.getOaId();
                String oaid2 = KDfp.getOAID();
                Flog.i(TAG, "获取oaid2: " + oaid2);
                // A callback is needed when nothing was stored or when KDfp now returns a
                // different value; a stored null always yields one.
                mNeedOaCallBack = oaid == null || !oaid.equals(oaid2);
                KwaiSDKlog.encode("获取OAID: " + oaid2);
                if (!TextUtils.isEmpty(oaid2)) {
                    Flog.i(TAG, "获取oaid成功2: " + oaid2);
                    DataUtil.setOAID(oaid2);
                }
                // Nothing schedules retry again, so this is the last OAID attempt for that eGid
                // result.
                callResult();
            }
        });
    }

    public static void unRegisterGid(final OnSecurityCallBack callBack) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                mGidCallBack.remove(callBack);
            }
        });
    }

    public static void unRegisterOa(final OnSecurityCallBack callBack) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                mOaidCallBack.remove(callBack);
            }
        });
    }
    public static void upLoadSecurityData(){
            // Upload is allowed when the user agreed to privacy or the config says no privacy
            // dialog is shown; otherwise nothing is sent.
            isAutoUpload = PermissionRemindManager.getInstance().getPrivacyAgreeState() || !ConfigTask.isShowPrivacyDialog();
        if(isAutoUpload){
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    KDfp.doEGidEnv(null);
                    Flog.i(TAG, "开始上报设备信息......");
                }
            });
        }

    }
    private static final ResponseDfpCallback mResponseCallback = new ResponseDfpCallback() {

        @Override
        public void onFailed(int error, String errorMsg) {
            // A failed eGid request answers every gid and OAID waiter; each one still gets a
            // success if a value was stored earlier.
            mNeedGidCallBack = true;
            mNeedOaCallBack = true;
            mIsCallbackSuccess = false;
            callResult();
            Flog.i(TAG, "获取eGid失败:" + error + " " + errorMsg);
        }

        @Override
        public void onSuccess(String gid) {
            Flog.i(TAG, "获取eGid成功: " + gid);
            mIsCallbackSuccess = true;
            if(isAutoUpload){//上报设备信息
                KsSecurityManager.upLoadSecurityData();
            }
            // The stored id is read before any write, so the comparison below can tell a new gid
            // from an old one: stored null with gid X stores X and notifies; stored X with gid X
            // notifies nobody; stored A with gid B keeps A and notifies waiters with A.
            String globalId = DataUtil.getGlobalId();
            if (!TextUtils.isEmpty(gid) && TextUtils.isEmpty(DataUtil.getGlobalId())) {
                DataUtil.setGlobalId(gid);
                LogImpl.getInstance().addCrashReportParam(LogImpl.KEY_GID, gid);
            }
            mNeedGidCallBack = globalId == null || !globalId.equals(gid);
            if (mNeedGidCallBack) {
                callResult();
            }
            String oaid = DataUtil.getOaId();
            // When an OAID is already stored, nothing below runs and OAID waiters are not answered
            // from this path.
            if (!TextUtils.isEmpty(oaid)) {
                return;
            }
            String oaid2 = KDfp.getOAID();
            Flog.i(TAG, "获取oaid1: " + oaid2);
            mNeedOaCallBack = oaid == null || !oaid.equals(oaid2);
            if (!TextUtils.isEmpty(oaid2)) {
                Flog.i(TAG, "获取oaid成功1: " + oaid2);
                DataUtil.setOAID(oaid2);
                callResult();
            } else {
                // 稍后重试获取oaid
                ThreadUtil.executeUIDelay(new Runnable() {
                    @Override
                    public void run() {
                        retry();
                    }
                }, 20 * 1000);
            }
        }
    };

    public interface OnSecurityCallBack {
        void onSuccess(String result);

        void onError(int errorCode, String errorMsg);
    }
}
