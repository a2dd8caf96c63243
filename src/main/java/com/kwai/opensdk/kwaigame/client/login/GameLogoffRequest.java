/*
 * Sends a logoff for the currently stored game token: execute reads game id, token, app id and
 * context on the calling thread, then runs GameTokenManager.logoff on a background thread. It
 * returns false in both cases, and does nothing when no token is stored. The activity argument is
 * unused, which is why GameLoginRequest passes null, and no app validation is required.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.manager.GameTokenManager;

public class GameLogoffRequest extends CoreRequest {
    @Override
    public boolean execute(Activity activity) {
        if (KwaiAPIFactory.getGameToken() == null) {
            return false;
        } else {
            final String gameId = KwaiAPIFactory.getGameToken().getGameId();
            final String token = KwaiAPIFactory.getGameToken().getGameToken();
            final String appId = KwaiAPIFactory.getAppId();
            final Context context = KwaiAPIFactory.getContext();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    GameTokenManager.logoff(context, appId, gameId, token);
                }
            });
            return false;
        }
    }

    @Override
    public String getCommand() {
        return "game.kwai.logoff";
    }

    @Override
    public boolean needValidateApp() {
        return false;
    }

    @Override
    public void onValidateAppError() {

    }


}
