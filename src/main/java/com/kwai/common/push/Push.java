/*
 * Defines the abstract push layer that callers reach through the static getImpl(). The concrete
 * subclass supplies app-start setup, listener registration, topic subscription and badge changes,
 * while the push language lookup is shared here.
 */
package com.kwai.common.push;

import android.app.Application;
import android.content.Context;

import com.kwai.common.task.AllInTaskListener;
import com.kwai.common.utils.SystemUtil;

/**
 * Base of the push implementations. The one in use registers itself in mPush when its class is
 * loaded (PushImpl, or KwaiMockPushImpl in mock mode).
 */
public abstract class Push {

    /**
     * Static and shared by every caller, and getImpl hands it out unchanged. Calls made through
     * getImpl therefore fail with a NullPointerException until it has been assigned.
     */
    protected static Push mPush;

    /**
     * Whether a click on a push notification brings the game to the front.
     */
    protected boolean mAutoForeGround = true;

    /**
     * The push implementation in use, or null when none has been loaded.
     */
    public static Push getImpl() {
        return mPush;
    }

    /**
     * The language the push server sends messages in: the device's, such as zh-CN.
     */
    public String getPushLanguage() {
        // Subclasses may override this to report a different language, because it is neither final
        // nor abstract.
        return SystemUtil.getAcceptLanguage();
    }

    public abstract void initOnAppCreate(Application application);

    public abstract void registerPushListenerImpl(AllInPushListener listener);

    public abstract void unRegisterPushCallListenerImpl();

    public abstract void subscribeTopicImpl(Context context, String topic);

    public abstract void unsubscribeTopicImpl(Context context, String topic);

    protected abstract boolean isSupportBadgeImpl();

    protected abstract boolean changeBadgeImpl(int badge, AllInTaskListener listener);
}
