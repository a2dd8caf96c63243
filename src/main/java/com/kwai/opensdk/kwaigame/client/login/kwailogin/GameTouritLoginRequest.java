/*
 * Performs an anonymous (tourist) login through GameTokenManager and hands the result to a frame
 * view. The Activity overload does nothing and returns false; the FrameView overload runs
 * createAnonymous on an AsyncTask background thread and returns true at once.
 */
package com.kwai.opensdk.kwaigame.client.login.kwailogin;

import android.app.Activity;
import android.os.AsyncTask;

import com.kwai.common.internal.view.FrameView;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.CoreRequest;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.manager.GameTokenManager;

public class GameTouritLoginRequest extends CoreRequest {

    private KwaiLoginType loginType;

    public GameTouritLoginRequest(KwaiLoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public String getCommand() {
        return "game.internal.tourit.login";
    }

    @Override
    public boolean needValidateApp() {
        return false;
    }

    @Override
    public void onValidateAppError() {

    }

    @Override
    public boolean execute(final Activity activity) {
        return false;
    }

    public boolean execute(final FrameView activity) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The last argument is true only when loginType is STAND_ALONE; a null loginType
                // yields false.
                GameLoginResponse tResponse = GameTokenManager.createAnonymous(KwaiAPIFactory.getContext(), KwaiAPIFactory.getAppId(),KwaiLoginType.STAND_ALONE.equals(loginType));
                // onLoginResponse runs on the background thread, and is skipped when no frame view
                // was given.
                if (activity != null){
                    activity.onLoginResponse(tResponse);
                }
            }
        });
        return true;
    }
}
