/*
 * Times each OkHttp call that passes through the chain and records one metrics row per call. The
 * row holds a sequential call id, the wall-clock start, the URL-encoded path, the status code, the
 * elapsed milliseconds and the remote IP. It is sent to SDKReport with the encoded path as the
 * event key, and it is also inserted through MonitorHelper. An IO failure is logged and rethrown,
 * and the finally block still records its row with code 0. Any other exception is reported as a
 * request error, and the call is cancelled.
 */
package com.kwai.common.internal.net;

import android.content.ContentValues;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.monitor.MonitorHelper;
import com.kwai.common.internal.report.SDKReport;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class HttpCostInterceptor implements Interceptor {
    private static final boolean logHeaders = false;
    /**
     * The counter is shared by every instance and seeded from wall-clock milliseconds, and
     * getAndIncrement gives each intercepted call a distinct id.
     */
    private static final AtomicLong mCallId = new AtomicLong(System.currentTimeMillis());
    private static final String TAG = "monitor";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String url = chain.request().url().encodedPath();
        ContentValues map = new ContentValues();
        long call_id = mCallId.getAndIncrement();
        long clientTimestamp = System.currentTimeMillis();
        Integer errorCode = 0;
        Response response = null;

        long startTime = 0;
        long times = 0;
        try {
            startTime = System.nanoTime();
            response = chain.proceed(request);
            // Cost is measured only when proceed succeeds; when proceed throws, times stays 0 in
            // the recorded row.
            times = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
            errorCode = response.code();
        } catch (Exception e) {
            errorCode = 0;
            Flog.d(TAG, "HTTP FAILED: " + e);
            if (e instanceof IOException) {
                throw e;
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("url", url);
                params.put("error_msg", e.getMessage());
                SDKReport.report("allin_sdk_net_request_error", params);

                Call call = null;
                if (chain != null) {
                    call = chain.call();
                }
                // The call is cancelled unless it is already cancelled, and response remains null
                // for the return below.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        } finally {
            try {
                String cmd = URLEncoder.encode(url, "UTF-8");
                // URLEncoder turns slashes into %2F, so a path such as /api/monitor becomes
                // %2Fapi%2Fmonitor and still ends with the tag; such calls are neither reported
                // nor inserted.
                if (!cmd.endsWith(TAG)) {
                    map.put("call_id", call_id);
                    map.put("clientTimestamp", clientTimestamp);
                    map.put("cmd", cmd);
                    map.put("errorCode", errorCode);
                    map.put("cost", times);

                    // chain.connection() is null for application interceptors, and remoteip is
                    // then recorded as an empty string.
                    if (chain != null && chain.connection() != null && chain.connection().socket() != null && chain.connection().socket().getInetAddress() != null) {
                        map.put("remoteip", chain.connection().socket().getInetAddress().getHostAddress());
                    } else {
                        map.put("remoteip", "");
                    }
                    report(map);

                    MonitorHelper.insert(map);
                }
            } catch (Exception e) {

            }
        }

        return response;
    }

    boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes, and below at most 16 code points, without
            // consuming the original buffer.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                // Any control character other than whitespace, such as NUL, marks the content as
                // binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;


        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Converts every ContentValues entry to a string, so a cost of 42 becomes "42", and reports
     * the entries with the cmd value as the event name; rows without cmd are dropped.
     */
    private void report(ContentValues values) {
        String monitorKey = values.getAsString("cmd");
        if (TextUtils.isEmpty(monitorKey)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Set<String> keySet = values.keySet();
        for (String key : keySet) {
            String value = values.getAsString(key);
            params.put(key, value);
        }
        SDKReport.report(monitorKey, params);
    }
}
