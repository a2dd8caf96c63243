/*
 * Wraps an OkHttp Call and forwards every Call method to it, timing execute and enqueue with
 * elapsedRealtime. When the call succeeds or fails with an IOException, it builds an
 * ApiCostDetailStatEvent. logResponse fills in the HTTP code, sizes and phase timings from tags
 * that TimingInterceptor puts on the response's request, and logFailure fills in the stack trace.
 * Both pass the event to logEvent, which adds the shared fields and submits it. Responses with
 * HTTP 200 are sampled at the configured success ratio, and every other outcome is always
 * submitted with ratio 1.
 */
package com.kwai.kanas.network;

import android.support.annotation.NonNull;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.azeroth.network.RequestTagUtil;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Call wrapper that reports timing and size stats of the wrapped call.
 */
@Deprecated
public class LoggedCall implements Call {
    private static final String KEEP_ALIVE = "keep-alive";
    /**
     * Shared by all instances and used only for the success sampling draw in logEvent.
     */
    private static final Random RANDOM = new Random();
    /**
     * The wrapped call; clone wraps a clone of it, so the copy keeps the logging.
     */
    public final Call mRawCall;

    public LoggedCall(Call rawCall) {
        this.mRawCall = rawCall;
    }

    @Override
    public Response execute() throws IOException {
        // Taken before the wrapped call runs, so totalCost covers the whole execute.
        final long requestDispatchTime = android.os.SystemClock.elapsedRealtime();
        try {
            Response response = mRawCall.execute();
            logResponse(response, requestDispatchTime, android.os.SystemClock.elapsedRealtime());
            return response;
        } catch (IOException e) {
            // The failure is logged and then rethrown unchanged, so callers see the same exception
            // they would without the wrapper.
            logFailure(e, requestDispatchTime, android.os.SystemClock.elapsedRealtime());
            throw e;
        }
    }

    @Override
    public void enqueue(@NonNull Callback responseCallback) {
        // Captured at enqueue time, so for asynchronous calls totalCost also includes time spent
        // waiting in the dispatcher queue.
        final long requestDispatchTime = android.os.SystemClock.elapsedRealtime();
        mRawCall.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                long responseTime = android.os.SystemClock.elapsedRealtime();
                // Logging runs before the caller's callback gets the response.
                logResponse(response, requestDispatchTime, responseTime);
                responseCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                logFailure(e, requestDispatchTime, android.os.SystemClock.elapsedRealtime());
                responseCallback.onFailure(call, e);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return mRawCall.isExecuted();
    }

    @Override
    public void cancel() {
        mRawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mRawCall.isCanceled();
    }

    @Override
    public Call clone() {
        // Cloning keeps the wrapper, so a re-run clone is reported too.
        return new LoggedCall(mRawCall.clone());
    }

    @Override
    public Request request() {
        return mRawCall.request();
    }

    private void logResponse(Response response, final long requestDispatchTime, final long responseTime) {
        // Uses the response's request, not request(), because TimingInterceptor attaches its
        // timing tags to the request it puts on the response.
        Request request = response.request();

        ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent = new ClientStat.ApiCostDetailStatEvent();

        apiCostDetailStatEvent.url = request.url().toString();
        apiCostDetailStatEvent.host = request.url().host();
        apiCostDetailStatEvent.httpCode = response.code();
        apiCostDetailStatEvent.errorCode = 0;
        // Each timing tag falls back to 0 when it is absent, for example when TimingInterceptor is
        // not on the client.
        apiCostDetailStatEvent.requestCost = RequestTagUtil.getTag(request, TimingInterceptor.REQUEST_TIME_COST, 0L);
        apiCostDetailStatEvent.dnsStart = RequestTagUtil.getTag(request, TimingInterceptor.DNS_TIME_START, 0L);
        apiCostDetailStatEvent.dnsCost = RequestTagUtil.getTag(request, TimingInterceptor.DNS_TIME_COST, 0L);
        apiCostDetailStatEvent.connectEstablishStart = RequestTagUtil.getTag(request, TimingInterceptor.CONNECT_TIME_START, 0L);
        apiCostDetailStatEvent.connectEstablishCost = RequestTagUtil.getTag(request, TimingInterceptor.CONNECT_TIME_COST, 0L);
        apiCostDetailStatEvent.requestStart = RequestTagUtil.getTag(request, TimingInterceptor.REQUEST_TIME_START, 0L);
        apiCostDetailStatEvent.responseStart = RequestTagUtil.getTag(request, TimingInterceptor.RESPONSE_TIME_START, 0L);

        // contentLength() is -1 when the length is unknown, such as with a chunked body; a missing
        // body and -1 are both recorded as 0.
        long contentLength = response.body() != null ? response.body().contentLength() : 0;
        apiCostDetailStatEvent.responseSize = contentLength != -1 ? contentLength : 0;
        // A case-sensitive substring match on the Connection header value; a missing header
        // becomes "" and gives false.
        apiCostDetailStatEvent.keepAlive = TextUtils.emptyIfNull(response.header("connection")).contains(KEEP_ALIVE);
        // Time from the responseStart tag to the moment this wrapper received the response; for
        // example, 1000 and 1030 give 30.
        apiCostDetailStatEvent.responseCost = responseTime - apiCostDetailStatEvent.responseStart;
        logEvent(request, requestDispatchTime, responseTime, apiCostDetailStatEvent);
    }

    private void logFailure(Exception e, final long requestDispatchTime, final long responseTime) {
        ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent = new ClientStat.ApiCostDetailStatEvent();
        // A failed call has no response, so the call's own request is used; it carries no timing
        // tags, and those fields are left unset.
        Request request = request();
        apiCostDetailStatEvent.url = request.url().toString();
        apiCostDetailStatEvent.host = request.url().host();
        apiCostDetailStatEvent.httpCode = 0;
        // httpCode 0 makes logEvent take the non-200 branch, so failures are never sampled away.
        apiCostDetailStatEvent.errorMessage = android.util.Log.getStackTraceString(e);
        apiCostDetailStatEvent.responseSize = 0;
        apiCostDetailStatEvent.keepAlive = false;

        logEvent(request, requestDispatchTime, responseTime, apiCostDetailStatEvent);
    }

    private void logEvent(Request request, final long requestDispatchTime, final long responseTime, ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent) {
        apiCostDetailStatEvent.errorDomain = "";

        // requestSize is set only when there is a body; an IOException from contentLength() is
        // ignored and leaves the field unset.
        if (request.body() != null) {
            try {
                apiCostDetailStatEvent.requestSize = request.body().contentLength();
            } catch (IOException ignored) {
            }
        }
        apiCostDetailStatEvent.waitingResponseCost = 0L;
        // Measured on the elapsedRealtime clock; dispatch at 5000 and result at 5250 give 250.
        apiCostDetailStatEvent.totalCost = responseTime - requestDispatchTime;
        apiCostDetailStatEvent.proxyUsed = false;
        // Correlation ids are copied from the request headers; absent headers become "".
        apiCostDetailStatEvent.requestId = TextUtils.emptyIfNull(request.header("X-REQUESTID"));
        apiCostDetailStatEvent.xKslogid = TextUtils.emptyIfNull(request.header("X-KSLOGID"));

        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.apiCostDetailStatEvent = apiCostDetailStatEvent;

        // Only exactly HTTP 200 is sampled; other 2xx codes, error codes and failures all go to
        // the else branch.
        if (apiCostDetailStatEvent.httpCode == HttpURLConnection.HTTP_OK) {
            float sampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
            // nextFloat is in [0,1), so with a ratio of 0.1 a draw of 0.07 is kept and 0.5 is
            // dropped; a ratio of 1 keeps every event.
            if (RANDOM.nextFloat() <= sampleRatio) {
                // The kept event records the ratio it was sampled at.
                statPackage.apiCostDetailStatEvent.ratio = sampleRatio;
                Kanas.get().addStatEvent(statPackage);
            }
        } else {
            // Events that are not sampled carry ratio 1.
            statPackage.apiCostDetailStatEvent.ratio = 1;
            Kanas.get().addStatEvent(statPackage);
        }
    }
}
