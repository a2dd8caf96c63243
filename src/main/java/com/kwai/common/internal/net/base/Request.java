/*
 * The Builder collects the url, method, headers and body. build checks only that a url was set,
 * then copies the builder's fields into public final fields. Whichever of get or post is called
 * last decides the method, since each resets the other's choice.
 */
package com.kwai.common.internal.net.base;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * An outgoing HTTP request as KwaiNetwork.request sends it: GET unless a body was given with post.
 */
public class Request {

    public final URL url;
    public final String method;
    public final Map<String, String> headers;
    public final RequestBody body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public static class Builder {
        private URL url;
        private String method = "GET";
        private Map<String, String> headers = new HashMap<>();
        private RequestBody body;

        /**
         * Parsed at once, so a malformed url fails here with MalformedURLException rather than at
         * build or send time.
         */
        public Builder url(String url) throws MalformedURLException {
            this.url = new URL(url);
            return this;
        }

        /**
         * Replaces the headers set so far; null leaves none.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
            return this;
        }

        public Builder get() {
            this.method = "GET";
            // Clears any body from an earlier post, so a GET never carries one.
            this.body = null;
            return this;
        }

        public Builder post(RequestBody body) {
            this.method = "POST";
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
