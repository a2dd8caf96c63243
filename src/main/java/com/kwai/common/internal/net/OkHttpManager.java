/*
 * Builds and runs blocking HTTP requests with OkHttp and adapts its callback and request-body
 * types. Every HttpProxyImpl request follows the same path: merge the default headers with the
 * caller's headers, build the URL or body, create a client through getOkHttpClient, call execute()
 * on the calling thread, and return the body text, or null on any failure. Each request's client
 * reads the static sOnceCookie map. That map keeps the value passed to setOnceCookie until the
 * next call to it. OkHttpCallBack logs failed asynchronous calls before handing them on, and
 * ProgressRequestBody reports bytes written to an UploadListener.
 */
package com.kwai.common.internal.net;

import android.text.TextUtils;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONObject;

/**
 * api请求工具类
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";

    /**
     * Adds each non-null entry as key=value, with only the value URL-encoded as UTF-8, after "&"
     * if the url already has "?" and after "?" otherwise. Example: "a/b" with {x:"1 2"} gives
     * "a/b?x=1+2". A null map returns the url unchanged.
     */
    public static String buildUrl(String url, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            try {
                stringBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e("NetUtil", e.getMessage());
            }
            stringBuilder.append("&");
        }
        // Drops the trailing "&" after the last pair. If the map is empty or every value is null,
        // this removes the lone "?" or "&" instead, so the url comes back unchanged.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Builds a new KwaiHttpRequest on every call. HttpProxyImpl methods call putAll on the
     * returned map to add the caller's headers.
     */
    public static Map<String, String> getDefaultHeaders() {
        return new KwaiHttpRequest().getDefaultHeaders();
    }

    public static Request.Builder getDefaultRequestBuild() {
        return getDefaultRequestBuild(getDefaultHeaders());
    }

    /**
     * 用户测试时超时为120秒，否则为10秒
     */
    public static OkHttpClient getOkHttpClient(final Map<String, String> cookies) {
        // Builds a new client on every call. Connect and read timeouts are both 120 seconds when
        // isUserTest is true and both 10 seconds otherwise; the read timeout's negated test gives
        // the same result.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(KwaiGameConstant.isUserTest ? 120 : 10, TimeUnit.SECONDS)//连接超时
                .readTimeout(!KwaiGameConstant.isUserTest ? 10 : 120, TimeUnit.SECONDS)//读取超时
                .cookieJar(new CookieJar() {
                    // Cookies set by responses are dropped, so a request sends only the cookies
                    // built in loadForRequest.
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<okhttp3.Cookie> list) {

                    }

                    // Sends each caller cookie as a host-only cookie for the request's host. When
                    // a game id is set, it also adds game_token and game_id from
                    // KwaiUserDispatcher unless the caller map already holds them. Example: the
                    // map {game_id:"7"} sends the caller's game_id plus the dispatcher's
                    // game_token.
                    @Override
                    public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
                        List<okhttp3.Cookie> cookieList = new ArrayList<>();
                        if (cookies != null) {
                            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                                okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
                                builder.hostOnlyDomain(url.host()).name(entry.getKey()).value(entry.getValue());
                                cookieList.add(builder.build());
                            }
                        }
                        if (!TextUtils.isEmpty(KwaiUserDispatcher.getInstance().getGameId())) {
                            if(cookies == null || cookies.get("game_token") == null) {
                                okhttp3.Cookie.Builder builder2 = new okhttp3.Cookie.Builder();
                                builder2.hostOnlyDomain(url.host()).name("game_token").value(KwaiUserDispatcher.getInstance().getGameToken());
                                cookieList.add(builder2.build());
                            }
                            if(cookies == null || cookies.get("game_id") == null) {
                                okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
                                builder.hostOnlyDomain(url.host()).name("game_id").value(KwaiUserDispatcher.getInstance().getGameId());
                                cookieList.add(builder.build());
                            }
                        }
                        return cookieList;
                    }
                })
                .addNetworkInterceptor(new HttpCostInterceptor())

                .build();
        return client;
    }


    /**
     * A null or empty map gives a bare builder. A null header value is sent as "" because OkHttp's
     * addHeader does not accept null.
     */
    private static Request.Builder getDefaultRequestBuild(Map<String, String> headerMap) {
        Request.Builder builder = new Request.Builder();
        if (headerMap != null && headerMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder;
    }

    /**
     * http 请求方法代理实例
     */
    public static class HttpProxyImpl {

        /**
         * Read by every HttpProxyImpl request, and only ever replaced as a whole through
         * setOnceCookie.
         */
        private static Map<String, String> sOnceCookie = new HashMap<>();

        /**
         * Returns null for a null or empty map and skips null values. Example: {a:"1", b:null}
         * gives {"a":"1"}. Any exception from put is swallowed, so the keys added before it are
         * still returned.
         */
        private static String buildJson(Map<String, String> paramsMap) {
            if (paramsMap == null || paramsMap.size() == 0) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key : paramsMap.keySet()) {
                    if (paramsMap.get(key) == null) {
                        continue;
                    }
                    jsonObject.put(key, paramsMap.get(key));
                }
            } catch (Exception e) {

            }
            return jsonObject.toString();
        }

        /**
         * Caller headers are added after the defaults, so a caller header replaces a default
         * header with the same key. The call blocks until the response or a timeout. Only a 2xx
         * response returns its body; other status codes and exceptions are logged and return null.
         */
        public static String get(String url, Map<String, String> params, Map<String, String> headers) {
            Map<String, String> headerMap = getDefaultHeaders();
            if (headers != null && headers.size() > 0) {
                headerMap.putAll(headers);
            }
            String BASE_URL = buildUrl(url, params);
            final Request request = getDefaultRequestBuild(headerMap).get().url(BASE_URL).build();
            try {
                Response response = getOkHttpClient(sOnceCookie).newCall(request).execute();
                String result;
                if (response != null && response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    result = response.body().string();
                    return result;
                } else if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Flog.d(TAG, e.getMessage());
                Flog.logException(e);
            }
            Flog.e(TAG, "请求失败get:" + url);
            return null;
        }

        /**
         * The params go only into the query string, and json is sent as the raw application/json
         * body. Unlike the other methods, a failure here logs an exception only at debug level and
         * adds no final failure line.
         */
        public static String postData(String url, Map<String, String> paramsMap, String json,
                                      Map<String, String> headers) {
            Map<String, String> headerMap = getDefaultHeaders();
            if (headers != null && headers.size() > 0) {
                headerMap.putAll(headers);
            }
            String BASE_URL = buildUrl(url, paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            Request request = getDefaultRequestBuild(headerMap).post(body).url(BASE_URL).build();
            try {
                Response response = getOkHttpClient(sOnceCookie).newCall(request).execute();
                String result;
                if (response != null && response.isSuccessful()) {
                    result = response.body().string();
                    return result;
                } else if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            } catch (Exception e) {
                Flog.d(TAG, e.toString());
            }
            return null;
        }


        /**
         * The same params go both into the query string and into a JSON body. A null or empty map
         * sends "{}" as the body.
         */
        public static String postFormJSON(String url, Map<String, String> paramsMap, Map<String, String> headers) {
            Map<String, String> headerMap = getDefaultHeaders();
            if (headers != null && headers.size() > 0) {
                headerMap.putAll(headers);
            }
            // 构建请求的 url，添加请求参数
            String BASE_URL = buildUrl(url, paramsMap);
            String json = buildJson(paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json == null ? "{}" : json);
            Request request = getDefaultRequestBuild(headerMap).post(body).url(BASE_URL).build();
            try {
                Response response = getOkHttpClient(sOnceCookie).newCall(request).execute();
                String result;
                if (response != null && response.isSuccessful()) {
                    result = response.body().string();
                    return result;
                } else if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            } catch (Exception e) {
                Flog.d(TAG, e.getMessage());
                Flog.logException(e);
            }
            Flog.e(TAG, "请求失败:" + url);
            return null;
        }

        /**
         * Sends the params as a form-encoded body, skipping null values. The url is used as given,
         * with no query string added.
         */
        public static String postFrom(String url, Map<String, String> paramsMap, Map<String, String> headers) {
            Map<String, String> headerMap = getDefaultHeaders();
            if (headers != null && headers.size() > 0) {
                headerMap.putAll(headers);
            }
            FormBody.Builder builder = new FormBody.Builder();

            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            Request request = getDefaultRequestBuild(headerMap).post(builder.build()).url(url).build();
            try {
                Response response = getOkHttpClient(sOnceCookie).newCall(request).execute();
                String result;
                if (response != null && response.isSuccessful()) {
                    result = response.body().string();
                    return result;
                } else if (response != null) {
                    Flog.e(TAG, "请求失败" + response.code());
                }
            } catch (Exception e) {
                Flog.d(TAG, e.getMessage());
                Flog.logException(e);
            }
            Flog.e(TAG, "请求失败:" + url);
            return null;
        }

        /**
         * Clears the shared map before copying, so passing null removes all cookies. The new map
         * applies to every later request until setOnceCookie is called again.
         */
        public static void setOnceCookie(Map<String, String> onceCookie) {
            sOnceCookie.clear();
            if (onceCookie != null) {
                sOnceCookie.putAll(onceCookie);
            }
        }
    }

    /**
     * 请求回调代理类，主要打印请求失败日志
     */
    public static class OkHttpCallBack implements Callback {

        /**
         * May be null, in which case the wrapper only logs.
         */
        public Callback callback;

        public String tag;

        public OkHttpCallBack(String tag, Callback callback) {
            this.callback = callback;
            this.tag = tag;
        }

        /**
         * Logs only when tag is non-empty, then always forwards the failure if a delegate is set.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            if (!TextUtils.isEmpty(tag)) {
                Flog.e(tag, " 请求网络异常 " + e.getMessage());
                Flog.logException(e);
            }
            if (callback != null) {
                callback.onFailure(call, e);
            }
        }

        /**
         * A non-2xx response is logged but still forwarded. This class neither reads nor closes
         * the response, so doing so is left to the delegate.
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response != null && !response.isSuccessful() && !TextUtils.isEmpty(tag)) {
                Flog.e(tag, " 请求网络异常 " + response.code() + " " + response.message());
            }
            if (callback != null) {
                callback.onResponse(call, response);
            }
        }
    }

    //进度回调接口
    public interface UploadListener {

        /**
         * 回调进度接口
         *
         * @param currentLength 已经下载或上传字节数
         * @param totalLength   总字节数
         * @param done          是否完成
         */
        void onResponseProgress(long currentLength, long totalLength, boolean done);

        void onError(int code, String msg);

        void onComplete(String responsePath, String response);
    }

    //包装完成的RequestBody
    public static class ProgressRequestBody extends RequestBody {
        /**
         * Created on the first writeTo and reused on later calls.
         */
        private BufferedSink bufferedSink;
        private RequestBody requestBody;
        private UploadListener mListener;

        public ProgressRequestBody(RequestBody requestBody, UploadListener listener) {
            this.requestBody = requestBody;
            this.mListener = listener;
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        /**
         * The flush pushes the buffered tail of the body into the real sink before returning.
         * Without it, the last bytes would stay in the buffer and progress would stop short of
         * done.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if (bufferedSink == null) {
                bufferedSink = Okio.buffer(sink(sink));
            }
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        /**
         * Counts bytes as they pass through. Inside this class, contentLength() calls the outer
         * body's method, because the field of the same name is not a method. The total is fetched
         * on the first write and again on later writes while it is 0. Example: a 100-byte body
         * written as 60 and then 40 bytes reports (60,100,false) and then (100,100,true).
         */
        private Sink sink(BufferedSink stream) {
            return new ForwardingSink(stream) {
                //当前已经写入的字节
                long bytesWritten = 0;
                //总量
                long contentLength = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are forwarded before being counted, so progress reflects data already
                    // handed to the sink.
                    super.write(source, byteCount);
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    if (mListener != null) {
                        mListener.onResponseProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                    }
                }
            };
        }
    }
}
