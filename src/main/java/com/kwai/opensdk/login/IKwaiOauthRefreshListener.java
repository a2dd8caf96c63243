/*
 * Callback that hands a fresh OAuth code back to retry a login.
 */
package com.kwai.opensdk.login;

public interface IKwaiOauthRefreshListener {

    void oauthCodeReLogin(String oauthCode);
}
