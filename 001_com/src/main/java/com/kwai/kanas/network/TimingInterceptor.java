/*
 * Measures the phases of an OkHttp call by splicing helper interceptors into the live interceptor
 * list of the chain it runs in. It then stores the results as tags on the response's request,
 * under the key constants that LoggedCall reads back. A helper is inserted only where the matching
 * OkHttp interceptor is found in that list. As the chain passes each helper, it stamps
 * elapsedRealtime into its own field, and DnsInterceptor also swaps the Address's Dns for a
 * TimedDns. After proceed returns, intercept turns those fields into start and cost tags.
 */
package com.kwai.kanas.network;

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

/**
 * Request timing interceptor after retry interceptor
 */
@Deprecated
public class TimingInterceptor implements Interceptor {

    /**
     * Tag keys shared with LoggedCall; the start values are elapsedRealtime stamps and the costs
     * are differences in milliseconds.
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
        // Reads the chain's private "interceptors" field by reflection and changes that list in
        // place, so the inserted helpers run as the chain proceeds past this interceptor.
        List<Interceptor> interceptors = (List<Interceptor>) JavaCalls.getField(chain, "interceptors");
        if (interceptors == null) {
            throw new RuntimeException("bug!");
        }

        // New helpers are made for each call, so their timing fields hold this call's values only.
        DnsInterceptor dnsInterceptor = new DnsInterceptor();
        ConnectStartInterceptor connectStartInterceptor = new ConnectStartInterceptor();
        ConnectEndInterceptor connectEndInterceptor = new ConnectEndInterceptor();
        RequestStartInterceptor requestStartInterceptor = new RequestStartInterceptor();

        int index = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof RetryAndFollowUpInterceptor) {
                index = i;
                break;
            }
        }
        // Placed right after the retry interceptor, so the stream allocation it reads exists and
        // the Dns is replaced before ConnectInterceptor runs.
        if (index != -1) {
            interceptors.add(index + 1, dnsInterceptor);
        }

        index = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof ConnectInterceptor) {
                index = i;
                break;
            }
        }
        // The end helper is inserted at index+1 first; inserting the start helper at index then
        // shifts the list to start, ConnectInterceptor, end. In the reverse order, both helpers
        // would land before ConnectInterceptor.
        if (index != -1) {
            interceptors.add(index + 1, connectEndInterceptor);
            interceptors.add(index, connectStartInterceptor);
        }

        index = -1;
        for (int i = 0; i < interceptors.size(); i++) {
            Interceptor interceptor = interceptors.get(i);
            if (interceptor instanceof CallServerInterceptor) {
                index = i;
                break;
            }
        }
        // Placed just before CallServerInterceptor, so requestStartTime marks when the request
        // starts being sent.
        if (index != -1) {
            interceptors.add(index, requestStartInterceptor);
        }

        // Runs the rest of the chain, now including the helpers; a helper that was not inserted
        // leaves its field at 0.
        Response response = chain.proceed(chain.request());
        // The moment the downstream chain hands the response back to this interceptor.
        long responseStart = android.os.SystemClock.elapsedRealtime();

        // On a pooled connection no lookup happens, so dnsStart and dnsCost stay 0.
        TimedDns timedDns = dnsInterceptor.dns;
        // Each setTag result is carried into the next call, so all seven tags end up on one
        // request.
        Request primaryRequest = response.request();
        primaryRequest = RequestTagUtil.setTag(primaryRequest, DNS_TIME_START, timedDns.dnsStart);
        primaryRequest = RequestTagUtil.setTag(primaryRequest, DNS_TIME_COST, timedDns.dnsCost);
        primaryRequest = RequestTagUtil.setTag(primaryRequest, CONNECT_TIME_START, connectStartInterceptor.connectStartTime);
        // The end stamp is taken after ConnectInterceptor has the connection, so 1150 and 1200
        // give a 50 ms connect cost; a reused connection gives about 0.
        primaryRequest = RequestTagUtil.setTag(primaryRequest, CONNECT_TIME_COST, connectEndInterceptor.connectEndTime - connectStartInterceptor.connectStartTime);
        primaryRequest = RequestTagUtil.setTag(primaryRequest, REQUEST_TIME_START, requestStartInterceptor.requestStartTime);
        // A missing request start gives 0 instead of the raw clock value; a start of 2000 and a
        // responseStart of 2300 give 300.
        primaryRequest = RequestTagUtil.setTag(primaryRequest, REQUEST_TIME_COST,
                requestStartInterceptor.requestStartTime == 0 ? 0L : responseStart - requestStartInterceptor.requestStartTime);
        primaryRequest = RequestTagUtil.setTag(primaryRequest, RESPONSE_TIME_START, responseStart);

        // The response is rebuilt with the tagged request, so only code that sees this returned
        // response gets the timings.
        Response build = response.newBuilder().request(primaryRequest).build();
        return build;
    }

    /**
     * dns解析
     */
    static class TimedDns implements Dns {

        /**
         * Every lookup is forwarded here; the two fields below are overwritten on each lookup, so
         * only the last lookup of a call is kept.
         */
        final Dns delegate;
        /**
         * DNS解析开始时间
         */
        long dnsStart;
        /**
         * DNS解析耗时(ms)
         */
        long dnsCost;

        public TimedDns(Dns delegate) {
            this.delegate = delegate;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            dnsStart = android.os.SystemClock.elapsedRealtime();
            List<InetAddress> list = delegate.lookup(hostname);
            dnsCost = android.os.SystemClock.elapsedRealtime() - dnsStart;
            return list;
        }

        @Override
        public boolean equals(Object obj) {
            // Two TimedDns wrapping the same delegate are equal, so OkHttp's Address equality,
            // which compares the Dns, still matches across wrapped calls.
            if (obj instanceof TimedDns) {
                return delegate.equals(((TimedDns) obj).delegate);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null delegate falls back to identity hashing.
            return delegate == null ? super.hashCode() : delegate.hashCode();
        }
    }

    class DnsInterceptor implements Interceptor {
        TimedDns dns;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Casts to OkHttp's internal RealInterceptorChain to reach the stream allocation and
            // its Address.
            RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
            Address address = realInterceptorChain.streamAllocation().address;
            dns = new TimedDns(address.dns());
            // Replaces the Address's private dns field by reflection, so lookups made while
            // connecting go through the timing wrapper.
            JavaCalls.setField(address, "dns", dns);
            return chain.proceed(chain.request());
        }
    }

    class ConnectStartInterceptor implements Interceptor {
        long connectStartTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Stamped before ConnectInterceptor runs, since this helper sits just ahead of it.
            connectStartTime = android.os.SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }

    }

    class ConnectEndInterceptor implements Interceptor {
        long connectEndTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Stamped when ConnectInterceptor proceeds, which is after it has obtained a
            // connection.
            connectEndTime = android.os.SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }

    }

    class RequestStartInterceptor implements Interceptor {
        long requestStartTime;

        @Override
        public Response intercept(Chain chain) throws IOException {
            requestStartTime = android.os.SystemClock.elapsedRealtime();
            return chain.proceed(chain.request());
        }

    }
}
