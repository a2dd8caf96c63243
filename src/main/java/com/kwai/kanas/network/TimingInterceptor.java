/*
 * Measures the phases of an OkHttp call by inserting extra interceptors into the running chain's
 * own interceptor list. On each call it creates fresh recorders: one after
 * RetryAndFollowUpInterceptor that wraps the address's Dns in TimedDns, a pair around
 * ConnectInterceptor that note connect start and end, and one before CallServerInterceptor that
 * notes when the request is sent. After the rest of the chain returns, it reads the recorded times
 * and attaches them as tags to the response's request, where LoggedCall reads them. All times are
 * SystemClock.elapsedRealtime values in milliseconds.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;

import com.kwai.middleware.azeroth.network.RequestTagUtil;
import com.kwai.middleware.azeroth.utils.JavaCalls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Address;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.ConnectInterceptor;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http.RetryAndFollowUpInterceptor;

@Deprecated
public class TimingInterceptor implements Interceptor {

    /**
     * Tag keys shared with LoggedCall. A start is an elapsedRealtime value and a cost is the
     * difference of two.
     */
    public static final String DNS_TIME_START = "dns-time-start";
    public static final String DNS_TIME_COST = "dns-time-cost";
    public static final String CONNECT_TIME_START = "connect-time-start";
    public static final String CONNECT_TIME_COST = "connect-time-cost";
    public static final String REQUEST_TIME_START = "request-time-start";
    public static final String REQUEST_TIME_COST = "request-time-cost";
    public static final String RESPONSE_TIME_START = "response-time-start";

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The chain's list is fetched by field name and changed in place. Entries added after this
        // interceptor's own position run during the chain.proceed call below.
        List<Interceptor> interceptors =
                (List<Interceptor>) JavaCalls.getField(chain, "interceptors");
        if (interceptors == null) {
            throw new RuntimeException("bug!");
        }

        DnsInterceptor dnsInterceptor = new DnsInterceptor();
        ConnectStartInterceptor connectStartInterceptor = new ConnectStartInterceptor();
        ConnectEndInterceptor connectEndInterceptor = new ConnectEndInterceptor();
        RequestStartInterceptor requestStartInterceptor = new RequestStartInterceptor();


        // Each search stops at the first match. A missing interceptor leaves the index at -1, and
        // its recorder is then not inserted.
        int retryAdnFollowUpInterceptorIndex = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof RetryAndFollowUpInterceptor) {
                retryAdnFollowUpInterceptorIndex = i;
                break;
            }
        }

        if (retryAdnFollowUpInterceptorIndex != -1) {
            // Placed right after the retry interceptor, so it runs once that interceptor proceeds
            // and before any connection is made.
            interceptors.add(retryAdnFollowUpInterceptorIndex + 1, dnsInterceptor);
        }


        int connectInterceptorIndex = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof ConnectInterceptor) {
                connectInterceptorIndex = i;
                break;
            }
        }

        if (connectInterceptorIndex != -1) {
            // The end recorder is inserted first because the later insert at the same index shifts
            // ConnectInterceptor right. With ConnectInterceptor at 5, the end recorder goes to 6
            // and the start recorder then goes to 5, giving start 5, connect 6, end 7. In the
            // reverse order the end recorder would land before ConnectInterceptor.
            interceptors.add(connectInterceptorIndex + 1, connectEndInterceptor);
            interceptors.add(connectInterceptorIndex, connectStartInterceptor);
        }


        // Searched after the earlier inserts, so the index already reflects the shifted list.
        int callServerInterceptorIndex = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof CallServerInterceptor) {
                callServerInterceptorIndex = i;
                break;
            }
        }

        if (callServerInterceptorIndex != -1) {
            // Inserting at the found index puts the recorder directly before
            // CallServerInterceptor.
            interceptors.add(callServerInterceptorIndex, requestStartInterceptor);
        }

        Response response = chain.proceed(chain.request());
        // Taken once the whole inner chain has returned, and stored as the response start.
        long responseTime = SystemClock.elapsedRealtime();


        TimedDns timedDns = dnsInterceptor.dns;
        // The seven tags are layered onto the response's request one setTag call at a time.
        // Connect cost is end minus start, so it is 0 when neither recorder ran. Request cost is 0
        // when the request recorder never ran; otherwise a response at 1500 and a request start at
        // 1200 give 300.
        Request result =
                RequestTagUtil.setTag(
                        RequestTagUtil.setTag(
                                RequestTagUtil.setTag(
                                        RequestTagUtil.setTag(
                                                RequestTagUtil.setTag(
                                                        RequestTagUtil.setTag(
                                                                RequestTagUtil.setTag(
                                                                        response.request(), DNS_TIME_START, timedDns.dnsStart),
                                                                DNS_TIME_COST, timedDns.dnsCost),
                                                        CONNECT_TIME_START, connectStartInterceptor.connectStartTime),
                                                CONNECT_TIME_COST,
                                                connectEndInterceptor.connectEndTime - connectStartInterceptor.connectStartTime),
                                        REQUEST_TIME_START, requestStartInterceptor.requestStartTime),
                                REQUEST_TIME_COST, requestStartInterceptor.requestStartTime == 0
                                        ? 0L : responseTime - requestStartInterceptor.requestStartTime),
                        RESPONSE_TIME_START, responseTime);

        // The response is rebuilt so that it carries the tagged request.
        Response.Builder builder = response.newBuilder();
        builder.request(result);
        return builder.build();
    }

    /**
     * Dns wrapper that times each lookup. Its fields hold only the most recent lookup, and a
     * lookup that throws updates dnsStart but leaves the earlier dnsCost.
     */
    static class TimedDns implements Dns {
        final Dns delegate;
        long dnsStart;
        long dnsCost;

        public TimedDns(Dns delegate) {
            this.delegate = delegate;
        }


        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            dnsStart = SystemClock.elapsedRealtime();
            List<InetAddress> result = delegate.lookup(hostname);
            dnsCost = SystemClock.elapsedRealtime() - dnsStart;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash follow the wrapped Dns, so two wrappers around equal delegates
            // compare equal and hash alike.
            if (o instanceof TimedDns) {
                TimedDns that = (TimedDns) o;
                return delegate.equals(that.delegate);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return delegate != null ? delegate.hashCode() : super.hashCode();
        }
    }

    class DnsInterceptor implements Interceptor {

        TimedDns dns;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The address is reached through the stream allocation of RealInterceptorChain, so the
            // chain passed in must be of that type.
            Address address = ((RealInterceptorChain) chain).streamAllocation().address;
            dns = new TimedDns(address.dns());
            // The wrapper is written into the address's dns field so that later lookups for this
            // call go through it and are timed.
            JavaCalls.setField(address, "dns", dns);
            return chain.proceed(chain.request());
        }
    }

    /**
     * Inserted just before ConnectInterceptor. connectStartTime stays 0 if it never runs.
     */
    class ConnectStartInterceptor implements Interceptor {

        long connectStartTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            connectStartTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Inserted just after ConnectInterceptor, so its time marks when the connect step has
     * finished.
     */
    class ConnectEndInterceptor implements Interceptor {

        long connectEndTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            connectEndTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }

    /**
     * Inserted just before CallServerInterceptor. requestStartTime stays 0 if it never runs, and
     * the outer intercept checks for that.
     */
    class RequestStartInterceptor implements Interceptor {

        long requestStartTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            requestStartTime = SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }
    }
}
