/*
 * Keeps a user-status heartbeat going on its own HandlerThread and applies the actions the server
 * returns. Login, immediate start, foreground and background each clear any queued beat and post a
 * new one. The handler passes each beat to processAction, which queues the next beat only for a
 * non-background beat while the status is running, then requests user status. A successful
 * response may replace the interval. Its actions go to processors looked up by type in a shared
 * static map: addiction drives a tip dialog, a certification page or a toast, and upload_log goes
 * to its own processor.
 */
package com.kwai.common.action;

import android.app.Dialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.request.UserStatusRequest;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.MultiGame;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTask extends TaskDespatchManager.Task {
    private static final String TAG = "ActionTask";

    /**
     * Shared by every instance. The constructor fills "upload_log" and registerActionProcess adds
     * or replaces entries, while processAction reads the "addiction" and "upload_log" keys. The
     * capacity of 1 is only a starting size; the map grows as entries are added.
     */
    private static Map<String, ActionProcesser> sActionProcesserMap = new HashMap<>(1);

    /**
     * Only STATUS_RUNING lets a non-background beat queue the next one; login and immediate start
     * set it, and logout resets it.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_RUNING = 1;

    /**
     * The only message type on the handler. Each lifecycle callback removes queued messages of
     * this type before posting, so a new beat replaces whatever was waiting.
     */
    private static final int TYPE_MESSAGE_HEARTBEAT = 1;
    private static final long TEST_SYNC_INTERVAL_TIME = 20 * 1000;
    private static final long DEFAULT_SYNC_INTERVAL_TIME = 300 * 1000;
    /**
     * Carried in arg1. Messages from sendEmptyMessage carry arg1 0, which matches neither value:
     * they are scheduled like foreground beats and send an empty heart type string.
     */
    private 	static final int ARG_HEART_BEAT_TYPE_FOR_FRONT = 1; //前台heart
    private 	static final int ARG_HEART_BEAT_TYPE_FOR_BACKEND = 2; //背景heart

    /**
     * Starting delay between beats. A positive interval from a successful response overwrites it
     * and then applies to every later beat.
     */
    private long mLastSyncIntervalTime = KwaiGameConstant.isUserTest ? TEST_SYNC_INTERVAL_TIME : DEFAULT_SYNC_INTERVAL_TIME;

    private HandlerThread mHandlerThread = new HandlerThread(TAG);
    private Handler mHandler;

    //是否正在显示证件界面
    private boolean mIsShowingCertificationDialog;
    private int mCurrentRunStatus = STATUS_NONE;
    /**
     * Kept while it exists, so later beats reuse the same dialog instead of building another; it
     * is set back to null when its confirm button is clicked.
     */
    private Dialog mAddictTipDialog;


    /**
     * Registers the upload-log processor, starts the heartbeat thread and binds the handler to its
     * looper. The thread must be started before getLooper is called. Any Throwable during setup is
     * caught and dropped.
     */
    public ActionTask(ActionProcesser uploadLogActionProcessor) {
        try {
            sActionProcesserMap.put("upload_log", uploadLogActionProcessor);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == TYPE_MESSAGE_HEARTBEAT) {

                        int   heartType 	=  msg.arg1;
                        // Example: a background beat (arg1 2) never queues a follow-up. A
                        // foreground beat (arg1 1) or an empty beat (arg1 0) queues one only while
                        // the status is running.
                        processAction(heartType, (heartType == ARG_HEART_BEAT_TYPE_FOR_BACKEND) ? false : (mCurrentRunStatus == STATUS_RUNING));
                    }
                }
            };
        } catch (Throwable e) {
        }
    }

    /**
     * Registering a type that already exists replaces its processor, including the "upload_log"
     * one set by the constructor.
     */
    public static void registerActionProcess(String actionType, ActionProcesser actionProcesser) {
        sActionProcesserMap.put(actionType, actionProcesser);
    }


    @Override
    public void onBackground() {
        Flog.v(TAG, "on backgroud,so load action");
        // The waiting beat is removed and a background beat, which does not reschedule, is posted.
        // The periodic loop therefore stops in the background, though one status check still runs.
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);

        Message msg = Message.obtain();
        msg.what = TYPE_MESSAGE_HEARTBEAT;
        msg.arg1 = ARG_HEART_BEAT_TYPE_FOR_BACKEND;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onForeground() {
        Flog.v(TAG, " on foreground,so load action");
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);

        Message msg = Message.obtain();
        msg.what = TYPE_MESSAGE_HEARTBEAT;
        msg.arg1 = ARG_HEART_BEAT_TYPE_FOR_FRONT;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onLoginSuccess() {
        Flog.v(TAG, " onLoginSuccess , so reload action");
        // The status is set before posting, so the handler sees it as running and keeps the loop
        // going.
        mCurrentRunStatus = STATUS_RUNING;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }


    @Override
    public void onLogout() {
        Flog.v(TAG, " on loginOut ,so  stop load action");
        // Clearing the status and the queued beat ends the loop; nothing restarts it until login
        // or immediate start.
        mCurrentRunStatus = STATUS_NONE;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
    }

    public void onImmediateStart() {
        Flog.v(TAG, "on immediateStart,so load action");
        mCurrentRunStatus = STATUS_RUNING;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }



    private void processAction(int heartType, boolean deliverNextRequest) {

        // The next beat is queued before the checks below. An empty game id or a logged-out user
        // therefore skips only this request, while polling continues at the current interval.
        if (deliverNextRequest) {
            mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT,
                    mLastSyncIntervalTime);
            Flog.d(TAG, "processAction()=>plan next message delay " + mLastSyncIntervalTime);
        }

        if (TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
            Flog.e(TAG, "processAction()=>game id is empty");
            return;
        }
        if (!KwaiUserDispatcher.getInstance().isLoginSuccess()){
            Flog.e(TAG, "processAction()=>not login");
            return ;
        }
        // Maps arg1 to the request's heart type; any other value, such as 0 from an empty message,
        // leaves it empty.
        String heartTypeString = "";
        if (heartType == ARG_HEART_BEAT_TYPE_FOR_FRONT){
            heartTypeString = "FOR_FRONT";
        }else if (heartType == ARG_HEART_BEAT_TYPE_FOR_BACKEND){
            heartTypeString = "FOR_BACKEND";
        }
        Flog.d(TAG,"processAction()=>" + "heartType is " + heartType);
        Flog.d(TAG, "UserStatusRequest url:" + KwaiHttpHost.GAME.value() + "/game/user-status");

        // Asks the game server for user status with the current parasitic app id, the heart type
        // string and a fixed "0" argument; the answer arrives in the subscriber below.
        KwaiHttp.ins().create(UserStatusRequest.class).requestUserStatus(MultiGame.getInstance().getCurrentParasiticAppId(),heartTypeString, "0").subscribe(new KwaiHttp.KwaiHttpSubscriber<UserStatusBean>() {
            @Override
            public void onResponse(final UserStatusBean bean) {
                Flog.d(TAG, "UserStatusRequest res:" + new Gson().toJson(bean));
                // Only successful responses are acted on; anything else leaves the interval and
                // the processors untouched.
                if (bean.isSuccess()) {
                    // 设置是否已经显示防沉迷界面状态
                    mIsShowingCertificationDialog = KwaiRouter.getInstance().isContainsPath(KwaiRouterCatalog.getUserCertificationRouter());
                    Flog.d(TAG,"processAction()=> certification view in router :" + mIsShowingCertificationDialog);
                    // A positive interval replaces the stored one. The beat queued before the
                    // request still carries the old delay, so it is removed and queued again.
                    // Example: old 300000, response 60000, so the next beat comes in 60 s, since
                    // the delay is in milliseconds.
                    if (bean.getInterval() > 0) {
                        mLastSyncIntervalTime = bean.getInterval();
                        if (deliverNextRequest) {
                            mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
                            mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT,
                                    mLastSyncIntervalTime);
                            Flog.d(TAG, "processAction()=>remove relay message and plan next message delay " + mLastSyncIntervalTime);
                        }
                    }

                    if(bean.getActions() != null) {
                        final UserStatusBean.ActionsBean.AddictionBean addictionBean = bean.getActions().getAddiction();
                        // Without an "addiction" processor, none of the dialog, certification or
                        // toast steps run, though upload_log is still handled.
                        ActionProcesser addictionActionProcessor = sActionProcesserMap.get("addiction");
                        if (addictionActionProcessor != null) {
                            if (addictionBean != null) {
                                //有subMessage时用它作为提示内容
                                if (!TextUtils.isEmpty(addictionBean.getSubMessage())) {
                                    // A non-empty subMessage overwrites message before
                                    // serializing, so both the processor and the prompts below use
                                    // it.
                                    addictionBean.setMessage(addictionBean.getSubMessage());
                                }
                                addictionActionProcessor.process(new Gson().toJson(addictionBean));

                                //获取本次弹框需要的信息
                                final String title = addictionBean.getTitle();
                                final String subTitle = addictionBean.getSubTitle();
                                String message = addictionBean.getMessage();
                                final int gameTimeLeft = addictionBean.getGameTimeLeft();

                                Flog.d(TAG,"processAction()=>addictionBean.getRemind_way().getType() is " + (addictionBean.getRemind_way() != null ? addictionBean.getRemind_way().getType() : null));
                                //防沉迷提示
                                if (addictionBean.getRemind_way() != null
                                        && !TextUtils.isEmpty(message)
                                        && addictionBean.getRemind_way().getType() == 1 && heartType != ARG_HEART_BEAT_TYPE_FOR_BACKEND) {
                                    // Reached for remind type 1 with a non-empty message on a
                                    // non-background beat. An existing dialog is reused, so the
                                    // show event is logged and the dialog built only once until it
                                    // is confirmed.
                                    if (mAddictTipDialog == null) {
                                        Statics.logLoginShowOrClick("allin_sdk_anti_addication_popup_show", null);

                                        mAddictTipDialog = TipDialog.createTipDialog("提示",
                                            message, "确定", new TipDialog.OnConfirmBtnClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog) {
                                                    Statics.logLoginShowOrClick("allin_sdk_anti_addication_popup_click", null);
                                                    dialog.dismiss();
                                                    mAddictTipDialog = null;
                                                    // If the notice can be closed, confirming only
                                                    // dismisses it; otherwise the anti-addiction
                                                    // delegate is asked to force a logout.
                                                    if(addictionBean.isCanClose()) {
                                                        return;
                                                    }
                                                    AllInAntiAddictDelegate antiAddictDelegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
                                                    if (antiAddictDelegate != null) {
                                                        Flog.d(TAG, "processAction()=>antiAddictDelegate call force logout");
                                                        antiAddictDelegate.forceLogout();
                                                    } else {
                                                        Flog.e(TAG, "processAction()=>" + "antiAddictDelegate is null");
                                                    }
                                                }
                                            });
                                    }
                                    // The built-in dialog is shown only if it is not already
                                    // showing and custom UI is off; otherwise it stays created but
                                    // hidden.
                                    if(mAddictTipDialog != null && !mAddictTipDialog.isShowing() && !KwaiAntiAddictionDispatcher.enableCustomUI())
                                        mAddictTipDialog.show();
                                    else
                                        Flog.d(TAG, "processAction()=>" + "mAddictTipDialog is showing");

                                } else if(addictionBean.getRemind_way() != null
                                            && addictionBean.getRemind_way().getType() == 3
                                            && !mIsShowingCertificationDialog
                                            && heartType != ARG_HEART_BEAT_TYPE_FOR_BACKEND) {
                                    //实名认证强弹窗
                                    //需要的三个app角色信息
                                    final String gameId = MultiGame.getInstance().getCurrentParasiticGameId();
                                    // Type 3 on a non-background beat opens the certification
                                    // page, unless the router already holds it. The app id, token
                                    // and game id identify the current parasitic game.
                                    final String extraGameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
                                    // A notice that cannot be closed makes certification
                                    // mandatory, and a failed result then forces logout.
                                    final boolean finalIsForceLogout = !addictionBean.isCanClose();
                                    KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter())
                                                            .with("extra_appid", MultiGame.getInstance().getCurrentParasiticAppId())
                                                            .with("extra_game_token", extraGameToken)
                                                            .with("extra_game_id", gameId)
                                                            .with("extra_title", title)
                                                            .with("extra_sub_title", subTitle)
                                                            .with("extra_message", message)
                                                            .with("extra_is_from_anti_addiction", true)
                                                            .with("extra_game_time_left", gameTimeLeft)
                                                            .with("type", addictionBean.getReportType())
                                                            .with("extra_force_cert", finalIsForceLogout)
                                            .request(new KwaiRouter.RouterResponse() {
                                        @Override
                                        public void handleResponse(String result) {
                                            Flog.d(TAG,"processAction()=> certification view response is " + result);
                                            mIsShowingCertificationDialog = false;
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                // Only code "-1" counts as failure, and it forces
                                                // logout only when certification was mandatory. A
                                                // result that is not valid JSON is logged and
                                                // ignored.
                                                if (jsonObject.optString("code").equals("-1")) {
                                                    //强制下线
                                                    if(finalIsForceLogout) {
                                                        AllInAntiAddictDelegate antiAddictDelegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
                                                        if (antiAddictDelegate != null) {
                                                            Flog.d(TAG, "processAction()=>antiAddictDelegate call force logout");
                                                            antiAddictDelegate.forceLogout();
                                                        } else {
                                                            Flog.e(TAG, "processAction()=>" + "antiAddictDelegate is null");
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                Flog.e(TAG, Log.getStackTraceString(e));
                                            }
                                        }
                                    });
                                } else if(addictionBean.getRemind_way() != null
                                        && addictionBean.getRemind_way().getType() == 2) {
                                    // Type 2 shows a toast with no check on beat type, so
                                    // background beats can show it too.
                                    ToastManager.showToast(GlobalData.getMainActivity(), message);
                                }

                            } else {
                                addictionActionProcessor.onNoConfig();
                                Flog.e(TAG, "processAction()=>" + " addictionBean is null");
                            }
                        } else {
                            Flog.e(TAG, "processAction()=>" + " addictionActionProcessor is null");
                        }

                        // Handled apart from addiction: the bean goes to the upload_log processor
                        // as JSON, or onNoConfig is called when it is absent. With no processor,
                        // nothing happens.
                        UserStatusBean.ActionsBean.UploadLogBean configLogBean=bean.getActions().getUpload_log();
                        ActionProcesser configLogProcessor = sActionProcesserMap.get("upload_log");
                        if (configLogProcessor!= null){
                            if (configLogBean!= null){
                                configLogProcessor.process(new Gson().toJson(configLogBean));
                            }else {
                                configLogProcessor.onNoConfig();
                            }
                        }

                    } else {
                        Flog.e(TAG, "processAction()=>" + "action is null");
                    }
                }
            }

            // Failures are ignored; a beat already queued by processAction retries at the current
            // interval.
            @Override
            public void onFailure(Exception ex) {
            }
        });
    }

    /**
     * Implemented by action handlers registered by type. processAction passes process a JSON
     * string of the action bean and calls onNoConfig when the response carries none.
     */
    public interface ActionProcesser {
        public void process(final Object value);
        public void onNoConfig();
        public void onFailed();
    }
}
