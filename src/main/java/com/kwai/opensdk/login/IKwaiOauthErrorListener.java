package com.kwai.opensdk.login;

/**
 * Told that the OAuth code failed, and given a callback for a new code.
 */
public interface IKwaiOauthErrorListener {

    /**
     * 授权错误提醒接口
     *
     * @param scope
     * @param iKwaiOauthRefreshListener
     */
    void onOauthCodeError(String scope, IKwaiOauthRefreshListener iKwaiOauthRefreshListener);
}
