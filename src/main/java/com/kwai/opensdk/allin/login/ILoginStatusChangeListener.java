package com.kwai.opensdk.allin.login;

import com.kwai.common.login.GameToken;

/**
 * This listener is usually registered in game client which is
 * called by the platform when the user login status changed.
 */
public interface ILoginStatusChangeListener {

    /**
     * Receives the token of the user who has just logged in.
     */
    void onLogin(GameToken gameToken);

    /**
     * Receives the token of the user who has just logged out.
     */
    void onLogout(GameToken gameToken);

}
