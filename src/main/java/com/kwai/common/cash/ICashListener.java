/*
 * Callback contract for a withdrawal's outcome: cancelled, failed with an int code, or succeeded,
 * each with an extra string.
 */
package com.kwai.common.cash;

public interface ICashListener {
    void onWithdrawCancel(String ext);

    void onWithdrawFailure(int code, String ext);

    void onWithdrawSuccess(String ext);
}
