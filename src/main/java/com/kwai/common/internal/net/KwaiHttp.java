/*
 * Turns calls on a Java interface into HTTP requests. create returns a dynamic proxy, and each of
 * its methods builds a KwaiHttpRequest from the method and its arguments and wraps it in a
 * KwaiHttpDescriber. Nothing is sent until the describer runs. requestSync blocks and parses the
 * body into the request's response type. subscribe enqueues the call and delivers the parsed bean
 * or the failure to a subscriber. Both paths choose an OkHttpClient, translate the request into an
 * OkHttp Request and deserialize the JSON with Gson, then pass the raw text to a bean's setJson
 * when it has one.
 */
package com.kwai.common.internal.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.kwai.common.internal.log.Flog;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiHttp {

    /**
     * Holder idiom: the singleton is built on the first call to ins(), and class initialization
     * makes that thread safe.
     */
    private static class KwaiHttpHolder {
        private static KwaiHttp INSTANCE = new KwaiHttp();
    }

    public static KwaiHttp ins() {
        return KwaiHttpHolder.INSTANCE;
    }

    private KwaiHttp() {

    }

    public interface KwaiHttpSubscriber<T> {
        void onResponse(T data);

        void onFailure(Exception e);
    }

    /**
     * One describer wraps one request; its subscriber and optional client are fields that request
     * reads, so set them before running it.
     */
    public static class KwaiHttpDescriber<T> {
        private KwaiHttpRequest kwaiHttpRequest;
        private OkHttpClient okHttpClient;
        private Handler mainThreadHandler;
        private KwaiHttpSubscriber<T> subscriber;

        public KwaiHttpDescriber(KwaiHttpRequest kwaiHttpRequest) {
            this.kwaiHttpRequest = kwaiHttpRequest;
            // Main-looper handler used to deliver async results on the UI thread.
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }

        private Request convertKwaiRequest2OkHttpRequest(KwaiHttpRequest kwaiHttpRequest) {
            Request.Builder builder = new Request.Builder();
            Set<Map.Entry<String, String>> headerSet = kwaiHttpRequest.getDefaultHeaders().entrySet();
            for (Map.Entry<String, String> entry : headerSet) {
                // Null or empty header values are sent as empty strings.
                builder.addHeader(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());//Http头部key-value不能为空
            }
            // Method code 2 means GET and 1 means POST; any other code sets no method, which
            // leaves the builder's default GET.
            if (kwaiHttpRequest.method() == 2) {
                builder.get();
            } else if (kwaiHttpRequest.method() == 1) {
                if (kwaiHttpRequest.isFormatParams2Json()) {
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    JSONObject params = new JSONObject();
                    try {
                        // Values go into the JSONObject unchanged, so numbers and booleans keep
                        // their JSON types.
                        Set<Map.Entry<String, Object>> paramsSet = kwaiHttpRequest.params().entrySet();
                        for (Map.Entry<String, Object> entry : paramsSet) {
                            params.put(entry.getKey(), entry.getValue());
                        }
                        RequestBody body = RequestBody.create(JSON, params.toString());
                        builder.post(body);
                    } catch (JSONException e) {
                        Log.e("KwaiHttp", Log.getStackTraceString(e));
                    }
                } else {
                    // 表单格式
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    Set<Map.Entry<String, Object>> paramsSet = kwaiHttpRequest.params().entrySet();
                    for (Map.Entry<String, Object> entry : paramsSet) {
                        // Form fields use toString, so 5 is sent as "5"; a null value throws
                        // NullPointerException here.
                        formBuilder.add(entry.getKey(), entry.getValue().toString());
                    }
                    builder.post(formBuilder.build());
                }
            }
            // The URL is required, because Request.Builder.build throws if it is missing.
            builder.url(kwaiHttpRequest.url());

            return builder.build();
        }

        /**
         * Returns null on a non-2xx status, a missing body, an IO error or JSON that does not
         * parse. A bean with a public setJson(String) also receives the raw JSON. An empty body
         * parses to null, and the setJson lookup then fails and is only logged.
         */
        private T convertResponse2Bean(Response response, Type t) {
            T t1 = null;
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String jsonStr = body.string();
                        t1 = new GsonBuilder().create().fromJson(jsonStr, t);
                        try {
                            Method method = t1.getClass().getMethod("setJson", String.class);
                            if (method != null) {
                                method.invoke(t1, jsonStr);
                            }
                        } catch (Exception e) {
                            Flog.e("KwaiHttp", "NoSuchMethodException: setJson");
                        }
                    } catch (IOException e) {
                        Flog.e("KwaiHttp", Log.getStackTraceString(e));
                    } catch (JsonParseException e) {
                        Flog.e("KwaiHttp", Log.getStackTraceString(e));
                    }
                }
            }
            return t1;
        }

        private T request(boolean async) {
            // Without a preset client, requests carrying cookies get their own client
            OkHttpClient okHttpClient = this.okHttpClient;
            if (okHttpClient == null) {
                // A describer-level client set through setOKHttpClient wins; otherwise an empty
                // cookie map reuses the shared default client.
                okHttpClient = kwaiHttpRequest.getCookies().isEmpty() ?
                        KwaiOKHttpManager.ins().getDefaultOKHttpClient() :
                        KwaiOKHttpManager.ins().createOKHttpClient(kwaiHttpRequest.getCookies());
            }

            Call call = okHttpClient.newCall(convertKwaiRequest2OkHttpRequest(kwaiHttpRequest));
            if (async) {
                // These callbacks run on an OkHttp worker thread, and results are handed to the
                // main thread through mainThreadHandler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        // Without a subscriber, a network failure is dropped.
                        if (subscriber != null) {
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    subscriber.onFailure(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (response != null && response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                // The body can be read only once, so the text is kept for both
                                // parsing and setJson.
                                final String jsonStr = body.string();
                                Flog.d("onResponse", jsonStr);
                                if (subscriber != null) {
                                    try {
                                        // The target class comes from the subscriber's first
                                        // generic interface, so an anonymous new
                                        // KwaiHttpSubscriber<UserBean>(){} yields UserBean.class.
                                        // A subscriber whose type argument is not a concrete
                                        // class, such as a lambda, fails this cast and goes to the
                                        // catch below.
                                        final T result = (T) new GsonBuilder().create().fromJson(jsonStr,
                                                ((Class) ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0]));
                                        try {
                                            Method method = result.getClass().getMethod("setJson", String.class);
                                            if (method != null) {
                                                method.invoke(result, jsonStr);
                                            }
                                        } catch (Exception e) {
                                            Flog.e("KwaiHttp", "NoSuchMethodException: setJson");
                                        }
                                        mainThreadHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An exception thrown by onResponse is passed to
                                                // onFailure on the main thread.
                                                try {
                                                    subscriber.onResponse(result);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    subscriber.onFailure(e);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Flog.e("KwaiHttp", Log.getStackTraceString(e));
                                        // Parse failures reach onFailure directly on the OkHttp
                                        // thread, not on the main thread.
                                        subscriber.onFailure(e);
                                    }

                                }
                            }
                        } else {
                            // Unsuccessful responses fail with the status code as the message, for
                            // example "404".
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null) {
                                        subscriber.onFailure(new Exception(response.code() + ""));
                                    } else {
                                        subscriber.onFailure(new Exception("response is null"));
                                    }
                                }
                            });
                        }
                    }
                });
                // The async path returns null at once; results arrive only through the subscriber.
                return null;
            } else {
                try {
                    Response response = call.execute();
                    // Runs blocking on the caller's thread; an IO error is logged and null is
                    // returned.
                    return convertResponse2Bean(response, kwaiHttpRequest.getResType());
                } catch (IOException e) {
                    Flog.e("KwaiHttp", Log.getStackTraceString(e));
                }
            }
            return null;
        }

        public T requestSync() {
            return request(false);
        }

        /**
         * Only requests started after this call are affected; it returns the raw describer type
         * for chaining.
         */
        public KwaiHttpDescriber setOKHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public void subscribe(KwaiHttpSubscriber<T> subscriber) {
            // The subscriber must be stored before request(true), because the enqueued callbacks
            // read the field.
            this.subscriber = subscriber;
            request(true);
        }

    }

    public <T> T create(Class<T> clazz) {

        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws
                            Throwable {

                        // Each invocation builds a fresh request from the method and its
                        // arguments, and the describer is returned untyped.
                        KwaiHttpRequest kwaiRequest = KwaiHttpRequestFactory.create(method, args);
                        return new KwaiHttpDescriber(kwaiRequest);
                    }
                });
    }


}
