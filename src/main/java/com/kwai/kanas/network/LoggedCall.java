/*
 * Wraps an OkHttp Call so that each synchronous or queued request is timed with
 * SystemClock.elapsedRealtime and reported to Kanas as an ApiCostDetailStatEvent. Responses go
 * through logResponse, which also reads the phase timings that TimingInterceptor stores as tags on
 * the request. I/O failures go through logFailure, which has only the wrapped call's request. Both
 * end in logEvent, which fills the shared fields and applies sampling, while the other Call
 * methods forward to the wrapped call.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.middleware.azeroth.network.RequestTagUtil;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Timeout;

@Deprecated
public class LoggedCall implements Call {

  /**
   * Shared by every instance and drawn from in logEvent to sample successful calls.
   */
  private static final Random RANDOM = new Random();
  private static final String KEEP_ALIVE = "keep-alive";

  public final Call mRawCall;

  public LoggedCall(Call rawCall) {
    mRawCall = rawCall;
  }

  @Override
  public Response execute() throws IOException {
    long startTime = SystemClock.elapsedRealtime();
    Response response;
    // The end time is taken only after execute returns, so totalCost covers the whole blocking
    // call. A failure is logged and then rethrown unchanged, so callers see the same exception.
    try {
      response = mRawCall.execute();
      logResponse(response, startTime, SystemClock.elapsedRealtime());
    } catch (IOException exception) {
      logFailure(exception, startTime, SystemClock.elapsedRealtime());
      throw exception;
    }
    return response;
  }

  @Override
  public void enqueue(@NonNull final Callback callback) {
    final long startTime = SystemClock.elapsedRealtime();
    // The wrapper callback logs first and then forwards. The caller's callback receives the call
    // object passed in by OkHttp, not this wrapper.
    mRawCall.enqueue(
        new Callback() {
          @Override
          public void onResponse(@NonNull Call call, @NonNull Response response)
              throws IOException {
            long endTime = SystemClock.elapsedRealtime();
            logResponse(response, startTime, endTime);
            callback.onResponse(call, response);
          }

          @Override
          public void onFailure(@NonNull Call call, @NonNull IOException e) {
            logFailure(e, startTime, SystemClock.elapsedRealtime());
            callback.onFailure(call, e);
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
    // The copy is wrapped again so that a re-run of the same request is logged too.
    return new LoggedCall(mRawCall.clone());
  }

  @Override
  public Request request() {
    return mRawCall.request();
  }

  @Override
  public Timeout timeout() {
    return mRawCall.timeout();
  }

  private void logResponse(Response response, long startTime, long endTime) {
    Request request = response.request();
    ClientStat.ApiCostDetailStatEvent event = new ClientStat.ApiCostDetailStatEvent();
    event.url = request.url().toString();
    event.host = request.url().host();
    event.httpCode = response.code();
    event.errorCode = 0;

    // Each timing tag defaults to 0 when absent, for example when TimingInterceptor was not in the
    // client's chain.
    event.requestCost =
        RequestTagUtil.getTag(request, TimingInterceptor.REQUEST_TIME_COST, 0L);
    event.dnsStart =
        RequestTagUtil.getTag(request, TimingInterceptor.DNS_TIME_START, 0L);
    event.dnsCost =
        RequestTagUtil.getTag(request, TimingInterceptor.DNS_TIME_COST, 0L);
    event.connectEstablishStart =
        RequestTagUtil.getTag(request, TimingInterceptor.CONNECT_TIME_START, 0L);
    event.connectEstablishCost =
        RequestTagUtil.getTag(request, TimingInterceptor.CONNECT_TIME_COST, 0L);
    event.requestStart =
        RequestTagUtil.getTag(request, TimingInterceptor.REQUEST_TIME_START, 0L);
    event.responseStart =
        RequestTagUtil.getTag(request, TimingInterceptor.RESPONSE_TIME_START, 0L);

    ResponseBody body = response.body();
    long length = body != null ? body.contentLength() : 0;
    // contentLength returns -1 when the length is unknown, and that is reported as 0.
    event.responseSize = (length == -1 ? 0 : length);
    // The match is case-sensitive, so a header value of "Keep-Alive" yields false.
    event.keepAlive =
        TextUtils.emptyIfNull(response.header("connection")).contains(KEEP_ALIVE);

    // Both times come from elapsedRealtime, so responseStart 1000 and endTime 1250 give 250. If
    // the tag was absent, responseStart is 0 and the cost equals endTime itself.
    event.responseCost = endTime - event.responseStart;

    logEvent(request, startTime, endTime, event);
  }

  private void logFailure(Exception e, long startTime, long endTime) {
    ClientStat.ApiCostDetailStatEvent event = new ClientStat.ApiCostDetailStatEvent();
    // No response exists here, so the request comes from the wrapped call and carries no timing
    // tags, and those fields keep their defaults.
    Request request = request();
    event.url = request.url().toString();
    event.host = request.url().host();
    // httpCode 0 sends every failure down the unsampled branch in logEvent.
    event.httpCode = 0;
    event.errorMessage = Log.getStackTraceString(e);
    event.responseSize = 0L;
    event.keepAlive = false;
    logEvent(request, startTime, endTime, event);
  }

  private void logEvent(
      Request request,
      long startTime,
      long endTime,
      ClientStat.ApiCostDetailStatEvent apiCostDetailStatEvent) {
    apiCostDetailStatEvent.errorDomain = "";

    RequestBody body = request.body();
    if (body != null) {
      try {
        // A length of -1 (unknown) is stored as it is. If contentLength throws, requestSize keeps
        // its default.
        apiCostDetailStatEvent.requestSize = body.contentLength();
      } catch (IOException ignored) {
      }
    }
    apiCostDetailStatEvent.waitingResponseCost = 0L;
    apiCostDetailStatEvent.totalCost = endTime - startTime;
    apiCostDetailStatEvent.proxyUsed = false;

    apiCostDetailStatEvent.requestId = TextUtils.emptyIfNull(request.header("X-REQUESTID"));
    apiCostDetailStatEvent.xKslogid = TextUtils.emptyIfNull(request.header("X-KSLOGID"));

    ClientStat.StatPackage pkg = new ClientStat.StatPackage();
    pkg.apiCostDetailStatEvent = apiCostDetailStatEvent;
    // nextFloat lies in [0, 1), so with a ratio of 0.1 about one 200 response in ten is kept and
    // tagged 0.1, and a ratio of 1 keeps all of them. Any other code, including 0 from failures,
    // is always sent with ratio 1.
    if (apiCostDetailStatEvent.httpCode == 200) {
      float successSampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
      if (RANDOM.nextFloat() <= successSampleRatio) {
        pkg.apiCostDetailStatEvent.ratio = successSampleRatio;
        Kanas.get().addStatEvent(pkg);
      }
    } else {
      pkg.apiCostDetailStatEvent.ratio = 1F;
      Kanas.get().addStatEvent(pkg);
    }
  }
}
