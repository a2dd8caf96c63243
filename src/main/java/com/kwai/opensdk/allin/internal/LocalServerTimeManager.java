/*
 * Estimates server time by advancing a captured server timestamp with the device boot clock
 * instead of the wall clock. initServerTime records the first server time seen in this process and
 * persists it, and init loads a record saved by an earlier run into oldServerTime. getServerTime
 * prefers the current record. It uses the saved one only while the wall clock still agrees with
 * it, and otherwise returns zero or local time. One shared instance holds both records.
 */
package com.kwai.opensdk.allin.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.allin.internal.log.Log;

import org.json.JSONObject;

/**
 * 服务器和本地时间管理
 */
public class LocalServerTimeManager {

    private static final long INTERVAL_TIME = 2 * 60 * 1000;//2分钟

    private static LocalServerTimeManager sInstance = new LocalServerTimeManager();

    private MyServerTime oldServerTime;
    private MyServerTime initServerTime;

    private LocalServerTimeManager() {
    }

    public static LocalServerTimeManager getInstance() {
        return sInstance;
    }

    /**
     * The saved record is trusted only if its server-to-wall-clock offset barely changed. For
     * example, saved offset 5000 ms and current offset 6000 ms differ by 1000, which is under
     * 120000, so the saved estimate is returned. After a reboot or a wall-clock change the offsets
     * typically diverge and the record is ignored.
     */
    public long getServerTime(boolean needUseZeroWhenNullServerTime) {
        if (initServerTime != null) {
            return initServerTime.getNowServerTime();
        }

        if (oldServerTime != null) {
            long oldInterval = oldServerTime.getServerAndLocalTimeInterval();
            long nowInterval = oldServerTime.getNowServerTime() - System.currentTimeMillis();

            if (Math.abs(oldInterval - nowInterval) < INTERVAL_TIME) {
                return oldServerTime.getNowServerTime();
            }
        }

        // With the flag set, callers get 0 rather than local time when neither record applies.
        if (needUseZeroWhenNullServerTime) {
            return 0;
        }
        return System.currentTimeMillis();
    }

    public void init(Context context) {
        String json = PreferenceUtil.getServerTime(context);
        if (!TextUtils.isEmpty(json)) {
            oldServerTime = new MyServerTime();
            oldServerTime.fromJson(json);
            Log.v("LocalServerTimeManager init", oldServerTime.toJson());
        }
    }

    /**
     * Only the first call in a process takes effect; later server times are neither used nor
     * saved.
     */
    public void initServerTime(Context context, long serverTime) {
        if (initServerTime == null) {
            // The boot-clock snapshot anchors later reads; the wall clock only feeds the offset
            // used by the drift check.
            initServerTime = new MyServerTime(serverTime, SystemClock.elapsedRealtime(), System.currentTimeMillis());
            PreferenceUtil.saveServerTime(context, initServerTime.toJson());
            Log.v("LocalServerTimeManager initServerTime", initServerTime.toJson());
        }
    }

    static class MyServerTime {

        /**
         * 系统返回服务器时间
         */
        private long serverTime;

        /**
         * get服务器时间的时候的系统启动时间
         */
        private long elapsedRealtime;

        /**
         * 服务器时间和本地时间的间隔
         */
        private long serverAndLocalTimeInterval;

        public MyServerTime() {

        }

        public MyServerTime(long serverTime, long elapsedRealtime, long curTime) {
            this.serverTime = serverTime;
            this.elapsedRealtime = elapsedRealtime;
            this.serverAndLocalTimeInterval = serverTime - curTime;
        }

        /**
         * Missing keys read as 0 through optLong, and malformed JSON leaves the fields as they
         * were.
         */
        public void fromJson(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(json);
                serverTime = jSONObject.optLong("serverTime");
                // Keys must match those written by toJson, or saved records load as zero.
                elapsedRealtime = jSONObject.optLong("elapsedRealtimeNanos");
                serverAndLocalTimeInterval = jSONObject.optLong("serverAndLocalTimeInterval");
            } catch (Exception e) {
            }
        }

        public long getElapsedRealtime() {
            return elapsedRealtime;
        }

        /**
         * Captured server time plus boot time elapsed since capture. For example, 1000000 captured
         * at boot clock 50000 and read at 80000 gives 1030000.
         */
        public long getNowServerTime() {
            return getServerTime() + SystemClock.elapsedRealtime() - getElapsedRealtime();
        }

        public long getServerAndLocalTimeInterval() {
            return serverAndLocalTimeInterval;
        }

        public long getServerTime() {
            return serverTime;
        }

        public String toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("serverTime", serverTime);
                jsonObject.put("elapsedRealtimeNanos", elapsedRealtime);
                jsonObject.put("serverAndLocalTimeInterval", serverAndLocalTimeInterval);
                return jsonObject.toString();
            } catch (Exception e) {
            }
            return "";
        }
    }
}
