/*
 * Multi-game login response; each getGameToken call builds a new token.
 */
package com.kwai.common.login.bean;

import com.kwai.common.login.GameToken;

public class MultiGameLoginResponse {
    public GameToken getGameToken(){
        return new GameToken("");
    }
}
