package com.kuaishou.android.security.features.license.network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private Map<String, String> params;

    private HttpRequest() {
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Builder helper that supplies an easy mechanism to populate a {@link com.kuaishou.android.security.features.license.network.HttpRequest}.
     */
    public static class Builder {
        private String url;
        private Map<String, String> params;

        /**
         * Constructs a new builder.
         *
         * @param url request url
         */
        public Builder(String url) {
            this.url = url;
        }

        /**
         * Constructs a new builder.
         *
         * @param url       request url
         * @param paramsMap request params map
         */
        public Builder(String url, Map<String, String> paramsMap) {
            this.url = url;
            this.params = paramsMap;
        }

        /**
         * Request url is set to the url given for this request.
         *
         * @param url request url
         * @return for chaining
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Adds a request param.
         *
         * @param name  param name
         * @param value param value
         * @return for chaining
         */
        public Builder addParam(String name, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(name, value);
            return this;
        }

        /**
         * Request param map is set to the param map given for this request.
         *
         * @param params request params map
         * @return for chaining
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Invoked to construct a new request object.
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.params = params;
            return request;
        }
    }

}
