/*
 * Callback receiving the GameBindKwaiResponse produced for a bind request.
 */
package com.kwai.opensdk.allin.internal.bind;

/**
 * @description: 游戏绑定结果回调
 */
public interface IBindHandler {

    void onBindResponse(GameBindKwaiResponse baseResp);
}
