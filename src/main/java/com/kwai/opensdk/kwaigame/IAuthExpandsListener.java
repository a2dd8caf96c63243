package com.kwai.opensdk.kwaigame;

import com.kwai.common.login.GameToken;

/**
 
 * <p>Description: 授权拓展回调接口  </p>
 *
 */
public interface IAuthExpandsListener {

    //授权成功
    void onSuccess(GameToken iAuthData);

    //授权失败
    void onFail(int errorCode, String message);
}
