/*
 * Holds only the result code, which stays 0 when the reply carries none.
 */
package com.kwai.opensdk.data;

/**
 * Reply to the asynchronous certification authorization of a game. Result 1 means authorized.
 */
public class CertificateAsyncAuthorizeResponse {

    private int result;

    public int getResult() {
        return result;
    }
}
