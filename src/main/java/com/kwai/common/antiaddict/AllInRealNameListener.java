/*
 * Callbacks for a real-name query: error with code, result text, or success.
 */
package com.kwai.common.antiaddict;

public interface AllInRealNameListener {
    void onError(int code, String s);

    void onQueryResult(String s);

    void onSuccess();
}
