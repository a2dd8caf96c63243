/*
 * Callback that receives the game user's information as a GameUser.
 */
package com.kwai.opensdk.kwaigame.client.listener;

import com.kwai.opensdk.kwaigame.client.model.GameUser;

public interface KwaiGameUserInfoListener {

    void onResult(GameUser gameUser);
}
