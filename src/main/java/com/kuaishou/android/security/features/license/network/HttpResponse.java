/*
 * An immutable pair of the HTTP status code of one licence request and its body text, both fixed
 * when the object is built.
 */
package com.kuaishou.android.security.features.license.network;

/**
 * Status code and body text of one licence request.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
