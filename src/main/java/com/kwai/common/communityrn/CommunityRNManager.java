/*
 * Polls the server for the number of new community messages on a private HandlerThread, and
 * forwards community routes to a router class that is loaded by name. Each poll is a
 * TYPE_MESSAGE_HEARTBEAT message. Handling one runs getMessageCount, whose success or failure
 * schedules the next, so at most one heartbeat is pending. Login starts the loop, and logout
 * cancels it and resets the count. refreshMessageCount or reStartWithGameInfo force an immediate
 * poll. A changed total is pushed to registered listeners, and every successful response is also
 * routed as COMMUNITY_MSG.
 */
package com.kwai.common.communityrn;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.communityrn.bean.KwaiCommunityMessage;
import com.kwai.common.communityrn.request.KwaiRNCommunityMessageRequest;
import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.JavaCalls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityRNManager extends TaskDespatchManager.Task {
    /**
     * Fallback poll delay in milliseconds (60,000), also used as the default interval in
     * KwaiCommunityMessage.DataBean.
     */
    public final static int DEFAULT_INTERVAL_TIME = 60 * 1000;
    private static final String TAG = "CommunityRNManager";
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private static final int TYPE_MESSAGE_HEARTBEAT = 1;
    /**
     * Listeners are never removed. The same listener added twice is notified twice, and null
     * entries are skipped when notifying.
     */
    private List<IKwaiCommunityMessageListener> messageListeners = new ArrayList<>();

    private Class communityClass = null;

    /**
     * Loads the router class by name once and caches it. If loading fails the cache stays null, so
     * every later call tries again and returns null until the class can be found.
     */
    private Class getCommunityClass() {
        try {
            if (communityClass == null) {
                communityClass = Class.forName("com.kwai.allin.sdk.kwaicommunityrn.KwaiCommunityRouter");
            }
            return communityClass;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CommunityRNManager getInstance() {
        return CommunityRNManagerHolder.INSTANCE;
    }


    /**
     * Holder idiom: the singleton, and with it the handler thread, is created on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    private static class CommunityRNManagerHolder {
        private static CommunityRNManager INSTANCE = new CommunityRNManager();
    }

    /**
     * Set when a poll was skipped because the role or server id was missing; reStartWithGameInfo
     * restarts polling only while this is true.
     */
    private boolean isGameInfoEmptyBlock = false;
    /**
     * Sentinel meaning no count has been received yet. It differs from any real total, so the
     * first successful response always notifies listeners, even with a total of 0.
     */
    private final int DEFAULT_MSG_COUNT = -1000;
    private int lastMsgCount = DEFAULT_MSG_COUNT;

    /**
     * Runs on the handler thread for each heartbeat. Without a role and server id it returns
     * without scheduling another heartbeat, so polling stops until reStartWithGameInfo or
     * refreshMessageCount is called.
     */
    private void getMessageCount() {
        Flog.d(TAG, "start getMessageCount......");
        ReportModel model = KwaiUserDispatcher.getInstance().getReportModel();
        String roleId = "";
        String serverId = "";
        if (model != null) {
            roleId = model.getRoleId();
            serverId = model.getServerId();
        }
        if (!(TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId))) {
            isGameInfoEmptyBlock = false;
        } else {
            Flog.e(TAG, "游戏信息为空，请先调用 AllInSDKClient.reportExtraData 方法");
            isGameInfoEmptyBlock = true;
            return;
        }
        KwaiHttp.ins().create(KwaiRNCommunityMessageRequest.class)
                .requestMessageCount(roleId, serverId).subscribe(new KwaiHttp.KwaiHttpSubscriber<KwaiCommunityMessage>() {
            @Override
            public void onFailure(Exception e) {
                Flog.d(TAG, "getMessageCount: " + e.getMessage());
                // A failed request is retried after the default 60,000 ms.
                sendDelayMessage(DEFAULT_INTERVAL_TIME);
            }

            @Override
            public void onResponse(KwaiCommunityMessage response) {
                Flog.d(TAG, "getMessageCount: " + response.getData().toString() + " lastMsgCount: " + lastMsgCount);
                // The next poll is scheduled before the code check, so polling continues at the
                // server's interval even when the code is not 1.
                sendDelayMessage(response.getData().getInterval());
                if (response.getCode() == 1) {
                    Gson gson = new Gson();
                    // Every response with code 1 is forwarded as a COMMUNITY_MSG route, with the
                    // whole response serialized to JSON, whether or not the total changed.
                    rnCommunityRoute("COMMUNITY_MSG", gson.toJson(response), null);
                    // Listeners hear only changes. With lastMsgCount 5 and a new total of 3 + 2 =
                    // 5 nothing is sent, while a total of 6 updates the field and notifies every
                    // listener.
                    if (lastMsgCount != response.getTotalCount()) {
                        lastMsgCount = response.getTotalCount();
                        for (IKwaiCommunityMessageListener listener : messageListeners) {
                            if (listener != null) {
                                listener.receiveMsg(response.getTotalCount());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any pending heartbeat so only one is queued. A non-positive delay, such as an
     * interval of 0 from the server, becomes 60,000 ms.
     */
    private void sendDelayMessage(long delay) {
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        if (delay <= 0) {
            delay = DEFAULT_INTERVAL_TIME;
        }
        mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT, delay);
    }

    /**
     * Hides the -1000 sentinel, so this returns 0 before the first response and after logout.
     */
    public int getLastMsgCount() {
        return Math.max(0, lastMsgCount);
    }

    private CommunityRNManager() {
        mHandlerThread = new HandlerThread(TAG);
        try {
            mHandlerThread.start();
            // Heartbeats are handled on the HandlerThread's looper, so getMessageCount is
            // triggered off the caller's thread.
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == TYPE_MESSAGE_HEARTBEAT) {
                        getMessageCount();
                    }
                }
            };
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        Flog.d(TAG, "onLoginSuccess");
        // The first poll runs one second after login. Unlike sendDelayMessage, this does not clear
        // pending heartbeats.
        mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT, 1000L);
    }

    @Override
    public void onLogout() {
        // Resetting to the sentinel makes the next session's first count reach listeners even if
        // it equals the last one.
        lastMsgCount = DEFAULT_MSG_COUNT;
        if (mHandler.hasMessages(TYPE_MESSAGE_HEARTBEAT)) {
            Flog.v(TAG, "onLogout");
            mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        }
    }

    public void reStartWithGameInfo() {
        Flog.d(TAG, "startRequestGameMessage......");
        // Does nothing if the last poll had game info, which leaves the existing schedule in
        // place.
        if (isGameInfoEmptyBlock) {
            mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
            mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
        }
    }

    /**
     * Drops any pending heartbeat and polls at once; the response then reschedules the loop.
     */
    public void refreshMessageCount() {
        Flog.d(TAG, "refreshMessageCount......");
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }


    public void registerMessageListener(IKwaiCommunityMessageListener kwaiCommunityMessageListener) {
        messageListeners.add(kwaiCommunityMessageListener);
    }

    /**
     * Checks run in a fixed order, and the first one that fails reports its code and returns. The
     * order is: community switch off, no game id, no report model, empty route, then an extraJson
     * that is not a JSON object. A null extraJson becomes an empty string, which skips the JSON
     * check and passes. Only when all checks pass is the router's static route method invoked
     * reflectively.
     */
    public void rnCommunityRoute(String route, String extraJson, IKwaiCommunityRouteListener listener) {
        Flog.d(TAG, "rnCommunityRoute: " + route + " extraJSON: " + extraJson);
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        boolean isEnable = ConfigTask.isCommunityEnable();
        if (!isEnable) {
            Flog.d(TAG, "isCommunityEnable : " + isEnable);
            if (listener != null) {
                listener.onRouteResult(IKwaiCommunityRouteListener.CODE_SWITCH_UNENABLE);
            }
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            Flog.d(TAG, "rnCommunityRoute: gameid is null");
            if (listener != null) {
                listener.onRouteResult(IKwaiCommunityRouteListener.CODE_UN_LOGIN);
            }
            return;
        }
        ReportModel model = KwaiUserDispatcher.getInstance().getReportModel();
        if (model == null) {
            if (listener != null) {
                listener.onRouteResult(IKwaiCommunityRouteListener.CODE_GAME_INFO_EMPTY);
            }
            return;
        }
        if (TextUtils.isEmpty(route)) {
            if (listener != null) {
                listener.onRouteResult(IKwaiCommunityRouteListener.CODE_PARAM_ILLEGAL);
            }
            return;
        }
        if (extraJson == null) {
            extraJson = "";
        }
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                new JSONObject(extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onRouteResult(IKwaiCommunityRouteListener.CODE_PARAM_ILLEGAL);
                }
                return;
            }
        }
        // CODE_NO_PLUGIN is reported when the router class cannot be loaded.
        Class cls = getCommunityClass();
        if (cls == null) {
            if (listener != null) {
                listener.onRouteResult(IKwaiCommunityRouteListener.CODE_NO_PLUGIN);
            }
            return;
        }

        try {
            // The listener is passed only when present, which chooses between the three- and
            // two-argument route calls. An exception from the call is printed, and no code is sent
            // to the listener.
            if (listener != null) {
                JavaCalls.callStaticMethodOrThrow(cls, "route", route, extraJson, listener);
            } else {
                JavaCalls.callStaticMethodOrThrow(cls, "route", route, extraJson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
