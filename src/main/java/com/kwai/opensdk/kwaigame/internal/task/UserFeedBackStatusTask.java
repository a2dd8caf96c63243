/*
 * Asks the server whether the game's feedback has a new reply, and passes the has_new flag to
 * every listener registered with AllInFeedBackClient. One instance is built eagerly, and its
 * constructor registers an inner handler, so closing the web view starts a check on a worker
 * thread. The task callbacks start checks after a delayed foreground, on login and on reconnect.
 * Every path ends in process, which returns early when no game id is set or feedback is disabled.
 * process also records in loadMsgSuccess whether the last HTTP call succeeded, so the reconnect
 * path retries only after a failure.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.WebViewQuiteEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackListener;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用户问题反馈 获取是否有新通知  任务
 */
public class UserFeedBackStatusTask extends TaskDespatchManager.Task {

    private static final String TAG = "UserFeedBackStatusTask";
    /**
     * Built when the class loads, so the event handler is registered once and getInstance always
     * returns this same object.
     */
    private static UserFeedBackStatusTask sInstance = new UserFeedBackStatusTask();
    /**
     * Set true on any successful HTTP response and false on an unsuccessful one. A thrown
     * exception or a null response leaves it unchanged.
     */
    private boolean                       loadMsgSuccess = false;
    private EventHandler mEventHandler = new EventHandler();
    private UserFeedBackStatusTask() {
        mEventHandler.register();
    }

    public static UserFeedBackStatusTask getInstance() {
        return sInstance;
    }

    private class EventHandler extends KwaiEventHandler implements WebViewQuiteEvent {

        @Override
        public void webViewQuite() {
            // Runs on whatever thread sends the event, so executeByQuitWebView moves the blocking
            // network call off it.
            executeByQuitWebView();
        }
    }


    private static String getUrl() {
        return KwaiGameConstant.getHasNewReplayUrl()
               + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
    }

    /**
     * Blocking network call that must not run on the main thread. flogException decides whether a
     * caught exception is also passed to Flog.logException besides the error log.
     */
    private void process(boolean flogException) {
        // 首先判断当前的gameId 是否有效，无效的话不需要调用后面的 检测是否有新反馈的逻辑了
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            return;
        }

        // 判断反馈功能是否开启

        if (!AllInFeedBackClient.isFeedBackEnable()) {
            return;
        }

        Request request = OkHttpManager.getDefaultRequestBuild().get().url(getUrl()).build();
        try {
            Response response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();
            if (response != null && response.isSuccessful()) {//获取是否有新消息
                loadMsgSuccess = true;
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jObject = new JSONObject(string);
                    // Listeners are told only when result is 1. An empty body or any other result
                    // notifies no one, although loadMsgSuccess is already true. Example:
                    // {"result":1,"has_new":false} sends false to each listener.
                    if (jObject.optInt("result") == 1) {
                        boolean newReplay = jObject.optBoolean("has_new");
                        for(AllInFeedBackListener allInServiceLisetener: AllInFeedBackClient.getAllInFeedBackListener()) {
                            allInServiceLisetener.onNewReplyChange(newReplay);
                        }
                    }
                }
            } else if (response != null) {
                loadMsgSuccess = false;
                Flog.e(TAG, "获取是否有新通知失败:" + response.code() + " " + response.message());
            }
        } catch (Exception e) {
            // Network failures and JSON parse errors both end here and leave loadMsgSuccess as it
            // was.
            Flog.e(TAG, e.getMessage());
            if (flogException)
                Flog.logException(e);
        }
    }

    public void executeByQuitWebView() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                process(true);
            }
        });
    }

    @Override
    public void onForegroundDelay20SecondMainProcess() {
        // process repeats this game id check, so this one only skips the call sooner.
        if (!TextUtils.isEmpty(AllInSDKClient.getGameId()))
            process(true);
    }

    @Override
    public void onLoginSuccess() {
        process(true);
    }

    @Override
    public void onNetworkConnectMaiProcess() {
        // Retries only while the last attempt did not succeed. It passes false, so reconnect
        // failures are logged but not reported through logException.
        if (!TextUtils.isEmpty(AllInSDKClient.getGameId()) && !loadMsgSuccess)
            process(false);
    }
}
