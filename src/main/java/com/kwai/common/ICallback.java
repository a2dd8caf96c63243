/*
 * Async result: onSuccess carries the data, onError an integer code and a message.
 */
package com.kwai.common;

public interface ICallback<T> {
    void onSuccess(T data);

    void onError(int errCode, String errMsg);
}
