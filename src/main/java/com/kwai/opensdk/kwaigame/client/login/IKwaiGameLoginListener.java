/*
 * Extends the common login listener, redeclaring onSwitchAccount so implementers receive a
 * replacement token for refreshing game state.
 */
package com.kwai.opensdk.kwaigame.client.login;

import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;

public interface IKwaiGameLoginListener extends ILoginListener {

    /**
     * token失效，用户又悄悄切了一个账号登录
     *
     * @param newToken 允许用一个新的token无缝刷新游戏的相关逻辑
     */
    @Override
    void onSwitchAccount(GameToken newToken);
}
