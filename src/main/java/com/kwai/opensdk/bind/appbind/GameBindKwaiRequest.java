/*
 * Asks the Kwai app to bind the current game account by launching it through its OAuth scheme.
 * execute() posts its work to the UI thread and returns true at once. On that thread it checks for
 * a game token, builds a VIEW intent from the scheme URI, and adds scope, state and type through
 * toBundle. It then starts that intent for a result on the KwaiBindView. Failures before launch
 * reach the view as a GameBindKwaiResponse through callBindIfGameToken, and the view is then
 * finished.
 */
package com.kwai.opensdk.bind.appbind;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.bind.GameBindKwaiResponse;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.bind.KwaiBindView;
import com.kwai.opensdk.common.InternalRequest;
import com.kwai.opensdk.manager.KwaiOauthManager;

/**
 * game bind kwai request
 *
 */
public class GameBindKwaiRequest extends InternalRequest {

    private static final String TAG = "GameBindKwaiRequest";

    private static final String LOGIN_REQUEST_PROP_SCOPE = "kwai_request_scope";

    private static final String LOGIN_REQUEST_PROP_STATE = "kwai_state";

    private static final String LOGIN_REQUEST_PROP_TYPE = "kwai_request_type";

    /**
     * Read from BuzConfig when the object is created, so a later change to the config does not
     * reach a request that already exists.
     */
    private String scope = BuzConfig.getLoginScope();

    private String state = BuzConfig.STATE;

    private String type = BuzConfig.TYPE;

    public GameBindKwaiRequest(String packageName) {

    }

    public GameBindKwaiRequest() {

    }

    @Override
    public String getCommand() {
        // Command name that identifies this request as a game bind rather than a login.
        return "kwai.internal.game.bind";
    }

    @Override
    public void toBundle(Bundle b) {
        // The base class writes its fields first, and the three bind-specific extras are added
        // after them.
        super.toBundle(b);
        b.putString(LOGIN_REQUEST_PROP_SCOPE, scope);
        b.putString(LOGIN_REQUEST_PROP_STATE, state);
        b.putString(LOGIN_REQUEST_PROP_TYPE, type);
    }

    public boolean execute(final KwaiBindView frameView) {
        // The package name comes from the hosting view, so toBundle carries the caller's package.
        setPackageName(frameView.getPackageName());

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // No game token means there is nothing to bind: the view receives error -1003 and
                // closes without launching Kwai.
                if (KwaiAPIFactory.getGameToken() == null) {
                    callBindIfGameToken(frameView, -1003, "no token");
                    frameView.finish();
                    return;
                }

                String kwaiAppScheme = KwaiOauthManager.getOauthScheme();
                // An empty scheme only logs and returns; the view gets no callback and stays open.
                if (TextUtils.isEmpty(kwaiAppScheme)) {
                    Log.e(TAG, "oauth scheme is empty.......");
                    return;
                }

                Intent kwaiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(kwaiAppScheme));
                Bundle b = new Bundle();
                toBundle(b);
                kwaiIntent.putExtras(b);
                try {
                    // Launching from a finishing activity would not deliver a result, so in that
                    // case the launch is only logged.
                    if (frameView != null && !frameView.isFinishing()) {
                        frameView.startActivityForResult(kwaiIntent, 0);
                    } else {
                        Log.e(TAG, "Please don't finish activity:" + frameView);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Kwai activity not found");
                    callBindIfGameToken(frameView, -1, " start Kwai error");
                    frameView.finish();
                } catch (SecurityException e) {
                    Log.e(TAG, e.getMessage() + "");
                    callBindIfGameToken(frameView, -1, " start Kwai error");
                    frameView.finish();
                }
            }
        });
        return true;
    }

    /**
     * 没有gametoken回调
     */
    public void callBindIfGameToken(KwaiBindView frameView, int code, String message) {
        // Builds an error-only response; the bind result delivered on success comes through the
        // activity result instead.
        GameBindKwaiResponse kwaiResponse = new GameBindKwaiResponse();
        kwaiResponse.setErrorCode(code);
        kwaiResponse.setErrorMsg(message);
        frameView.onBindResponse(kwaiResponse);
    }
}
