/*
 * Sends periodic anti-addiction heartbeats from a single background HandlerThread and passes each
 * response to AntiAddictionSystem. onStart registers a foreground listener once, marks the timer
 * as running and queues a heartbeat at once. Each foreground or untyped heartbeat queues the next
 * one after mLastSyncIntervalTime while the timer runs. A move to the background sends one backend
 * heartbeat and stops the chain; a return to the foreground restarts it. onDestroy unregisters the
 * listener and stops all rescheduling.
 */
package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGlobalData;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;

public class GamingTimer {

    private static final String TAG = "GamingTimer";

    private static final int TYPE_MESSAGE_HEARTBEAT = 1;

    private static final int STATUS_NONE = 0;

    private static final int STATUS_RUNING = 1;

    private static final int ARG_HEART_BEAT_TYPE_FOR_FRONT = 1;

    private static final int ARG_HEART_BEAT_TYPE_FOR_BACKEND = 2;

    /**
     * 5 × 60 × 1000 = 300000 ms, the starting interval outside the test environment.
     */
    private static final long DEFAULT_SYNC_INTERVAL_TIME = 5 * 60 * 1000;

    /**
     * 20 × 1000 = 20000 ms, the starting interval in the test environment.
     */
    private static final long TEST_SYNC_INTERVAL_TIME = 20 * 1000;

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    private boolean mIsForeground = true;

    /**
     * STATUS_NONE stops the handler from rescheduling and makes the listener ignore foreground
     * changes.
     */
    private int mCurrentRunStatus = STATUS_NONE;

    private AppForegroundStatusTracker.AppForegroundChangeListener mListener;

    /**
     * Prevents a second registration when onStart is called more than once.
     */
    private boolean mHasRegisterForegroundListener = false;

    /**
     * Delay between heartbeats. Any positive interval in a server response replaces it.
     */
    private long mLastSyncIntervalTime = CommonConfigManager.isTestEnv() ? TEST_SYNC_INTERVAL_TIME : DEFAULT_SYNC_INTERVAL_TIME;

    private GamingTimer() {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // Heartbeats run on this thread's looper, so the network call stays off the caller's
        // thread.
        mHandler = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TYPE_MESSAGE_HEARTBEAT) {
                    // Messages from sendEmptyMessage carry arg1 0, so heartbeats from onStart and
                    // onImmediateStart go out with a null type.
                    HeartBeatType type = null;
                    if (msg.arg1 == ARG_HEART_BEAT_TYPE_FOR_FRONT) {
                        type = HeartBeatType.FOR_FRONT;
                    } else if (msg.arg1 == ARG_HEART_BEAT_TYPE_FOR_BACKEND) {
                        type = HeartBeatType.FOR_BACKEND;
                    }
                    sendHeatBeat(type);
                    // A backend heartbeat is sent only once. Any other heartbeat queues the next
                    // one while running, for example after 300000 ms or after the server's
                    // interval.
                    if (msg.arg1 != ARG_HEART_BEAT_TYPE_FOR_BACKEND && mCurrentRunStatus == STATUS_RUNING) {
                        mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT, mLastSyncIntervalTime);
                    }
                }
            }
        };

        mListener = new AppForegroundStatusTracker.AppForegroundChangeListener() {

            @Override
            public void onForegroundChanged(boolean isForeground, int activityRelatedCount, long appVisibleDuration, Activity activity) {
                mIsForeground = isForeground;

                if (mCurrentRunStatus == STATUS_NONE) {
                    return;
                }
                // Drops the pending heartbeat so the chain restarts from the message sent below.
                mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);

                if (mIsForeground) {
                    Log.v(TAG, " on foreground");
                    Message msg = Message.obtain();
                    msg.what = TYPE_MESSAGE_HEARTBEAT;
                    msg.arg1 = ARG_HEART_BEAT_TYPE_FOR_FRONT;
                    mHandler.sendMessage(msg);
                } else {
                    Log.v(TAG, " on background");
                    Message msg = Message.obtain();
                    msg.what = TYPE_MESSAGE_HEARTBEAT;
                    msg.arg1 = ARG_HEART_BEAT_TYPE_FOR_BACKEND;
                    mHandler.sendMessage(msg);
                }

            }
        };
    }

    public void onStart() {
        Log.v(TAG, " on start");
        if (!mHasRegisterForegroundListener) {
            AppForegroundStatusTracker.getInstance().registerForegroundChangeListener(mListener);
            mHasRegisterForegroundListener = true;
        }

        mCurrentRunStatus = STATUS_RUNING;
        // Removing first keeps a single repeating chain instead of two interleaved ones.
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }

    public void onImmediateStart() {
        //不判断前后台，以及是否注册了监听，立即上传心跳
        Log.v(TAG, " on immediate start");
        mCurrentRunStatus = STATUS_RUNING;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }

    public void onDestroy() {
        Log.v(TAG, "on Destroy");

        if (mHasRegisterForegroundListener) {
            AppForegroundStatusTracker.getInstance().unregisterForegroundChangeListener(mListener);
            mHasRegisterForegroundListener = false;
        }
        mCurrentRunStatus = STATUS_NONE;
        // After status becomes NONE, a heartbeat already being handled does not queue another one.
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
    }

    /**
     * Any failure is logged and swallowed, and the current interval stays in force. A non-null
     * response updates the interval and is handed to AntiAddictionSystem.
     */
    private void sendHeatBeat(HeartBeatType heartBeatType) {
        try {
            AddictionInfo info = CertificationManager.sendHeartBeat(CertificationGlobalData.getContext(),
                    AntiAddictionSystem.getInstance().getAppId(), heartBeatType,
                    AntiAddictionSystem.getInstance().getGameToken());
            if (info != null) {
                // A non-positive interval keeps the previous value; for example, 0 leaves 300000
                // ms in place.
                if (info.getInterval() > 0) {
                    mLastSyncIntervalTime = info.getInterval();
                }

                AntiAddictionSystem.getInstance().setAddictionInfoResponse(info);
            }
        } catch (Throwable e) {
            Log.e(TAG, "send heartbeat error" + e.getMessage());
        }
    }

    /**
     * Created eagerly, so the HandlerThread starts when the class loads.
     */
    private static GamingTimer sInstance = new GamingTimer();

    public static GamingTimer getInstance() {
        return sInstance;
    }
}
