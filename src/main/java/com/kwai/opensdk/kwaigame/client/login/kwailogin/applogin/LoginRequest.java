/*
 * Login request that adds scope, state and type to the base extras. A non-empty command given to
 * the constructor overrides the default login command.
 */
package com.kwai.opensdk.kwaigame.client.login.kwailogin.applogin;

import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.opensdk.common.InternalRequest;

/**
 * OAuth login request handed to the Kwai app: scope, state and response type on top of the
 * command, app id and calling package.
 */
public class LoginRequest extends InternalRequest {

    private static final String COMMAND_KWAI_LOGIN = "kwai.login";

    private static final String LOGIN_REQUEST_PROP_SCOPE = "kwai_request_scope";

    private static final String LOGIN_REQUEST_PROP_STATE = "kwai_state";

    private static final String LOGIN_REQUEST_PROP_TYPE = "kwai_request_type";

    private String scope;
    private String state;
    private String type;
    private String command;

    public LoginRequest(String scope, String state, String type, String command) {
        this.scope = scope;
        this.state = state;
        this.type = type;
        this.command = command;
    }

    /**
     * Without a command the plain login command is sent.
     */
    @Override
    public String getCommand() {
        // android.text.TextUtils treats both null and "" as empty, so either falls back to
        // "kwai.login".
        return TextUtils.isEmpty(command) ? COMMAND_KWAI_LOGIN : command;
    }

    @Override
    public void toBundle(Bundle bundle) {
        // super runs first, so the base keys for command, app id and package are written before
        // the login extras; this class's getCommand supplies the command that super writes.
        super.toBundle(bundle);
        // Null scope, state or type values are stored as null extras, not left out of the bundle.
        bundle.putString(LOGIN_REQUEST_PROP_SCOPE, scope);
        bundle.putString(LOGIN_REQUEST_PROP_STATE, state);
        bundle.putString(LOGIN_REQUEST_PROP_TYPE, type);
    }
}
