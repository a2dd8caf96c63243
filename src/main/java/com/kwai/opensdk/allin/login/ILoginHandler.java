/*
 * Single callback through which every login result arrives as a GameLoginResponse.
 */
package com.kwai.opensdk.allin.login;

import com.kwai.common.login.GameLoginResponse;

public interface ILoginHandler {

    /**
     * 统一接收登录回调
     */
    void onLoginResponse(GameLoginResponse loginResponse);

}
