/*
 * Login callbacks: failure with a code and message, success with a GameToken, or an account switch
 * with a GameToken.
 */
package com.kwai.common.login;

public interface ILoginListener {
    void onFail(int errCode, String errMsg);

    void onSuccess(GameToken loginToken);

    void onSwitchAccount(GameToken gameToken);
}
