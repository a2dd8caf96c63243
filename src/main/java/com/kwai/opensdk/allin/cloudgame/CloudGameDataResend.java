/*
 * Tracks up messages that wait for an ack and resends them from a background handler thread.
 * Pending entries live in a map keyed by localSeq. Adding, resending or acknowledging an entry
 * schedules a check one second later. Each check drops entries past their resend limit, resends
 * those whose interval has elapsed, and schedules another check while entries remain. Every
 * schedule also pushes a destroy message back by ten seconds, so the thread quits ten seconds
 * after the last scheduling and is created again on the next one.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * up 方向数据send 处理
 */
class CloudGameDataResend {

    /**
     * Message codes handled on the resend thread.
     */
    static final int MSG_CHECK_RESEND = 0;
    static final int MSG_DESTROY = -1;

    final ICloudGameDataSend mISend;
    /**
     * Guarded by its own monitor, which both the handler thread and callers take.
     */
    final HashMap<String, PendingCheckAck> mPendingMap = new HashMap<>();

    /**
     * Replaced with a new thread whenever it is null or no longer alive.
     */
    volatile CustomHandlerThread mThread;

    public CloudGameDataResend(ICloudGameDataSend ISend) {
        this.mISend = ISend;
    }

    void addPendingCheckAck(PendingCheckAck ack) {
        if (ack == null) {
            return;
        }
        synchronized (mPendingMap) {
            mPendingMap.put(ack.localSeq, ack);
        }
        sendCheckResendMsg();
    }

    /**
     * Runs under this object's lock, the same lock that sendCheckResendMsg and destroy use, so two
     * callers cannot both create a thread.
     */
    synchronized void checkThreadReady() {
        if (mThread == null || !mThread.isAlive()) {
            mThread = new CustomHandlerThread("CGReSendThread", 0) {
                @Override
                protected void processMessage(Message message) {
                    switch (message.what) {
                        case MSG_DESTROY:
                            // Only reached when nothing was scheduled during the previous ten
                            // seconds.
                            CloudGameDataResend.this.destroy();
                            break;
                        case MSG_CHECK_RESEND:
                            synchronized (mPendingMap) {
                                if (!mPendingMap.isEmpty()) {
                                    Iterator<Map.Entry<String, PendingCheckAck>> iterator = mPendingMap.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, PendingCheckAck> next = iterator.next();
                                        PendingCheckAck value = next.getValue();
                                        // Trace with maxResendCount 2: successful resends raise
                                        // resendCount 0, 1, 2, 3, and the check that sees 3
                                        // removes the entry.
                                        if (value.isExceedMaxResendCount()) {
                                            iterator.remove();
                                            continue;
                                        }
                                        if (value.isExceedResendInterval()) {
                                            resend(value);
                                        }
                                    }
                                    // Keeps polling once a second until the map is empty.
                                    if (!mPendingMap.isEmpty()) {
                                        sendCheckResendMsg();
                                    }
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    synchronized void destroy() {
        if (mThread != null) {
            mThread.destroy();
            mThread = null;
        }
    }

    /**
     * 重传
     */
    void resend(PendingCheckAck ack) {
        // A failed send changes nothing, so the entry is tried again at a later check while it is
        // still due.
        if (mISend != null && mISend.send(ack.data)) {
            ack.resendCount++;
            // Resetting the timestamp makes the next resend wait a full interval again.
            ack.sentTS = SystemClock.elapsedRealtime();
            sendCheckResendMsg();
        }

    }

    /**
     * 云端同步等待删除消息
     */
    void removePendingCheckAck(String localSeq) {
        if (localSeq == null) {
            return;
        }
        PendingCheckAck remove;
        synchronized (mPendingMap) {
            remove = mPendingMap.remove(localSeq);
        }
        // An unknown localSeq, such as a second ack for the same message, schedules nothing.
        if (remove != null) {
            sendCheckResendMsg();
        }

    }

    /**
     * 检查重传列表，1s一次轮训，10s后停止
     */
    synchronized void sendCheckResendMsg() {
        checkThreadReady();
        // Cancels the pending destroy, so the ten-second countdown restarts below.
        mThread.removeMessage(MSG_DESTROY);

        // Earlier check messages are not removed, so several checks can be queued at once, and
        // each one scans the map.
        Message obtain = mThread.obtainMessage();
        obtain.what = MSG_CHECK_RESEND;
        mThread.sendMessageDelayed(obtain, 1000);

        Message obtain2 = mThread.obtainMessage();
        obtain2.what = MSG_DESTROY;
        mThread.sendMessageDelayed(obtain2, 10 * 1000);
    }

}
