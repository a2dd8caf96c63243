/*
 * One process-wide instance. Channels are added first; register, unregister and the topic calls
 * then loop over the list in the order the channels were added. The two callbacks are only stored
 * and handed out here, and the debug flag decides whether each call is logged.
 */
package com.kwai.common.push;

import android.app.Application;
import android.content.Context;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.push.face.IPush;
import com.kwai.common.push.face.IPushCallback;
import com.kwai.common.push.face.IPushMessageCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the push channels in use and hands each call on to all of them. The channels report back
 * through the callbacks kept here.
 */
public class MyPushManager {

    private static final String TAG = "MyPushManager";

    private static final MyPushManager sInstance = new MyPushManager();

    /**
     * Copy-on-write, so adding or clearing channels while a loop is running does not throw. The
     * running loop keeps the list as it was when it started.
     */
    private final List<IPush> mPushList = new CopyOnWriteArrayList<>();

    private IPushCallback mPushCallback;

    private IPushMessageCallback mPushMessageCallback;

    private boolean mDebug;

    public static MyPushManager getInstance() {
        return sInstance;
    }

    /**
     * A null channel (one that is not available) is ignored, and so is one already added.
     */
    public void addPush(IPush push) {
        // contains uses equals, so a channel equal to one already in the list is skipped as well.
        if (push != null && !mPushList.contains(push)) {
            mPushList.add(push);
        }
    }

    public void removeAllPush() {
        // Clearing does not unregister the channels; it only stops later calls from reaching them.
        mPushList.clear();
    }

    public void setPushDebug(boolean debug) {
        mDebug = debug;
    }

    public IPushCallback getPushCallback() {
        return mPushCallback;
    }

    public void setPushCallback(IPushCallback pushCallback) {
        mPushCallback = pushCallback;
    }

    public IPushMessageCallback getPushMessageCallback() {
        return mPushMessageCallback;
    }

    public void setPushMessageCallback(IPushMessageCallback pushMessageCallback) {
        mPushMessageCallback = pushMessageCallback;
    }

    public void register(Application application) {
        for (IPush push : mPushList) {
            log("register " + push);
            // Channels are called one after another on the caller's thread. An exception from one
            // ends the loop, and the channels after it are not called.
            push.register(application);
        }
    }

    public void unregister(Context context) {
        for (IPush push : mPushList) {
            log("unregister " + push);
            push.unregister(context);
        }
    }

    public void subscribeTopic(Context context, String topic) {
        for (IPush push : mPushList) {
            log("subscribeTopic " + topic + " " + push);
            push.subscribeTopic(context, topic);
        }
    }

    public void unsubscribeTopic(Context context, String topic) {
        for (IPush push : mPushList) {
            log("unsubscribeTopic " + topic + " " + push);
            push.unsubscribeTopic(context, topic);
        }
    }

    private void log(String msg) {
        // With debug off, which is the default, nothing is logged, though the caller has already
        // built the message string.
        if (mDebug) {
            Flog.d(TAG, msg);
        }
    }
}
