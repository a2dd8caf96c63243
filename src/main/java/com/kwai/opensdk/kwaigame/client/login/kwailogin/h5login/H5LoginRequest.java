/*
 * Builds the extras that open a web authorize page: the constructor keeps scope, state and type,
 * and toBundle writes the page url and a login request code into the caller's bundle, so an
 * instance must exist before toBundle runs.
 */
package com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login;

import android.os.Bundle;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.login.KwaiH5LoginView;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.common.Constant;

/**
 * OAuth login in a web page: puts the authorize url for KwaiH5LoginView into the bundle. The page
 * redirects to the app's login url, which H5LoginResponse reads. The command plays no part in a
 * web login.
 */
public class H5LoginRequest {

    private String scope;
    private String state;
    private String type;

    public H5LoginRequest(String scope, String state, String type, String command) {
        this.scope = scope;
        this.state = state;
        this.type = type;
    }

    /**
     * The login request code makes the view hand the redirect url back as its result.
     */
    public void toBundle(Bundle bundle) {
        // The url is built at call time from the app id in CommonConfig and the SDK context, so
        // both must be set up before toBundle is called.
        bundle.putString(KwaiH5LoginView.EXTRA_URL, Constant.getWebLoginUrl(CommonConfig.getInstance().getAppId(),
                type, state, scope, KwaiAPIFactory.getContext()));
        bundle.putInt(KwaiH5LoginView.EXTRA_REQUEST_CODE, KwaiH5LoginView.REQUEST_CODE_LOGIN);
    }
}
