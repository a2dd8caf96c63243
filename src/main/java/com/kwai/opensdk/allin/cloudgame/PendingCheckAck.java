/*
 * Per-message state of one tracked up send, read and updated by the resend checker.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.os.SystemClock;

class PendingCheckAck {
    byte[] data;//待发送的上行数据
    String localSeq;// 序号
    int resendCount;// 已经发送的重试次数
    int maxResendCount;//最大重试次数
    long sentTS;//发送时间戳
    long resendIntervalMillis;//重传间隔

    public PendingCheckAck() {
    }

    //超过最大重试次数
    public boolean isExceedMaxResendCount() {
        return resendCount > maxResendCount;
    }

    /**
     * 到了下一次该重发的时间
     */
    public boolean isExceedResendInterval() {
        // Strictly greater: with an interval of 1000 and a sentTS of 5000, a resend is due from
        // 6001 ms on.
        return (SystemClock.elapsedRealtime() - sentTS) > resendIntervalMillis;
    }
}
