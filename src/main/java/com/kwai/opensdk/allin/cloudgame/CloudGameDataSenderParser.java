/*
 * Base class for a cloud game data channel that adds acknowledgement and resend on top of a
 * subclass's raw send. Outgoing data goes through sendData, or through sendDataWithNeedAck, which
 * tags the JSON content with a needAck flag and a localSeq and hands the frame to a
 * CloudGameDataResend that resends it until an ack arrives. Incoming frames pass through parse,
 * which removes the pending entry when an ack comes back and answers any frame that asks for an
 * ack.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.os.SystemClock;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public abstract class CloudGameDataSenderParser implements ICloudGameDataParse, ICloudGameDataSend {

    /**
     * Passes this object as the sender, so resends go through the subclass's send.
     */
    private final CloudGameDataResend mResend = new CloudGameDataResend(this);

    private final AtomicLong mLastLocalSeq = new AtomicLong();

    /**
     * Returns the current elapsed milliseconds, or one above the previous id if that is not
     * larger, so ids rise strictly even across threads. Two calls at 5000 ms give 5000 and 5001.
     * The compare-and-set loop retries when another thread has changed the value in between.
     */
    private String nextLocalSeq() {
        long now = SystemClock.elapsedRealtime();
        long prev;
        long next;
        do {
            prev = mLastLocalSeq.get();
            next = Math.max(now, prev + 1);
        } while (!mLastLocalSeq.compareAndSet(prev, next));
        return String.valueOf(next);
    }

    @Override
    public Pair<String, String> parse(byte[] bytes) {
        Pair<String, String> pareseDownBytes = CloudGameDataBytesUtils.pareseDownBytes(bytes);
        // The substring test skips the JSON parse for content that cannot hold a localSeq.
        if (pareseDownBytes != null && pareseDownBytes.second != null && pareseDownBytes.second.contains(CloudGameConst.KEY_LOCAL_SEQ)) {

            try {
                JSONObject second = new JSONObject(pareseDownBytes.second);
                String localSeq = second.optString(CloudGameConst.KEY_LOCAL_SEQ);
                if (localSeq != null) {
                    // An ack frame clears the matching pending send and is never itself answered.
                    if (CloudGameCmd.CMD_ACK.equals(pareseDownBytes.first)) {
                        //说明收到反馈
                        mResend.removePendingCheckAck(localSeq);
                    } else if (second.optBoolean(CloudGameConst.KEY_NEED_ACK, false)) {
                        //说明要求反馈
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(CloudGameConst.KEY_LOCAL_SEQ, localSeq);
                        //发送反馈的消息
                        this.sendData(CloudGameCmd.CMD_ACK, jsonObject.toString());
                    }
                }

            } catch (JSONException jsonException) {
            }
        }
        // The parsed pair is returned whatever happened above, including when the content was not
        // valid JSON.
        return pareseDownBytes;
    }

    /**
     * Sends once with no tracking. An empty cmd makes toUpBytes return null, and that null is
     * passed on to send as is.
     */
    public boolean sendData(String cmd, String content) {
        return send(CloudGameDataBytesUtils.toUpBytes(cmd, content));
    }

    /**
     * 发送并持续追踪是否接收，超过重传间隔仍未收到反馈就会重发，超过最大重发次数后停止追踪
     *
     * @param maxRetryTimes       最大重发次数
     * @param retryIntervalMillis 重传间隔（毫秒）
     */
    public boolean sendDataWithNeedAck(String cmd, String content, int maxRetryTimes, int retryIntervalMillis) {
        boolean sended = false;
        PendingCheckAck pendingCheckAck = new PendingCheckAck();
        // The millisecond elapsed-realtime value, raised above the previous id when needed, serves
        // as the sequence id that the ack echoes back.
        pendingCheckAck.localSeq = nextLocalSeq();
        pendingCheckAck.maxResendCount = maxRetryTimes;
        pendingCheckAck.resendIntervalMillis = retryIntervalMillis;
        try {
            // content must be a JSON object string. Otherwise the JSONException is swallowed,
            // nothing is queued and false is returned.
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.put(CloudGameConst.KEY_NEED_ACK, true);
            jsonObject.put(CloudGameConst.KEY_LOCAL_SEQ, pendingCheckAck.localSeq);
            pendingCheckAck.data = CloudGameDataBytesUtils.toUpBytes(cmd, jsonObject.toString());
            pendingCheckAck.sentTS = SystemClock.elapsedRealtime();
            // The entry is queued before the first send, so even a failed first send is retried by
            // the resend thread.
            mResend.addPendingCheckAck(pendingCheckAck);
            // The return value reflects only this first send, not whether an ack arrives later.
            sended = send(pendingCheckAck.data);
        } catch (JSONException jsonException) {
        }
        return sended;
    }
}
