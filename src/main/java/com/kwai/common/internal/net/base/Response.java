/*
 * Holds an HTTP-style result: a status code and message fixed at construction, plus a body and a
 * throwable that callers attach later through setters. The body and throwable stay null until set,
 * and toString leaves the throwable out.
 */
package com.kwai.common.internal.net.base;

import java.net.HttpURLConnection;

public class Response {

    private int code;
    private String body;
    private String message;
    private Throwable throwable;


    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String body() {
        return this.body;
    }

    public int code() {
        return this.code;
    }

    /**
     * Only code 200 counts as success, so a 201 or 204 response still reports false.
     */
    public boolean isSuccessful() {
        return this.code == HttpURLConnection.HTTP_OK;
    }

    public String message() {
        return this.message;
    }


    public void setBody(String body) {
        this.body = body;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", body='" + body + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
