/*
 * Handles Facebook and Google login for overseas builds through a lazily created singleton. init
 * must run first: it tries to instantiate each provider class by name and keeps only those that
 * load. After that, isSupport and execute look the provider up by login type. execute wraps the
 * caller's response in ProxyLoginResponse, which reports cancel and failure to the global login
 * handler before passing each outcome on.
 */
package com.kwai.opensdk.platform;

import android.content.Context;
import android.os.Bundle;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;

import java.util.HashMap;

/**
 * 负责海外第三方登录。主要包含FB、Google。
 */
public class OverseaPlatformManager {

    private static final String TAG = "OverseaPlatformManager";
    /**
     * volatile, together with the second null check inside the lock, keeps getInstance from
     * handing out a partly built instance when threads race.
     */
    private static volatile OverseaPlatformManager instance = null;
    /**
     * Holds only the providers whose classes loaded; it stays empty until init is called.
     */
    private HashMap<KwaiLoginType, ILoginRequest> loginMap;

    private OverseaPlatformManager() {
        loginMap = new HashMap<>(2);
    }


    public static OverseaPlatformManager getInstance() {
        if (null == instance) {
            synchronized (OverseaPlatformManager.class) {
                if (null == instance) {
                    instance = new OverseaPlatformManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reflection needs a public no-argument constructor. Any failure, such as a missing class, a
     * wrong type or an instantiation error, is logged, and the type is left out of the map instead
     * of being stored as null.
     */
    private void addLoginType(KwaiLoginType loginType, String fullClassName) {
        ILoginRequest iLoginRequest = null;
        try {
            iLoginRequest = (ILoginRequest) Class.forName(fullClassName).newInstance();
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        if (iLoginRequest == null) {
            Flog.e(TAG, loginType + " is not found");
            return;
        }
        loginMap.put(loginType, iLoginRequest);
    }


    /**
     * Returns false when the type was never registered; otherwise returns whatever the provider's
     * own execute returns.
     */
    public boolean execute(ThirdLoginRequest request, ILoginResponse response) {
        ILoginRequest loginRequest = loginMap.get(request.getLoginType());
        if (loginRequest != null) {
            return loginRequest.execute(request.getActivity(), request.getScope(),
                    new ProxyLoginResponse(request.getLoginType(), response));
        }
        return false;
    }

    /**
     * The context is not used. Calling init again re-creates the providers and replaces the
     * earlier map entries.
     */
    public void init(Context context) {
        addLoginType(KwaiLoginType.FACEBOOK, CommonConstants.FACEBOOK_LOGIN);
        addLoginType(KwaiLoginType.GOOGLE, CommonConstants.GOOGLE_LOGIN);
    }

    /**
     * Checks only that the provider class loaded, not that its app is installed on the device.
     */
    public boolean isSupport(KwaiLoginType loginType) {
        ILoginRequest iLoginRequest = loginMap.get(loginType);
        return iLoginRequest != null;
    }


    /**
     * Also asks the provider whether its app is installed, so it is false whenever the
     * single-argument form is false.
     */
    public boolean isSupport(KwaiLoginType loginType, Context context) {
        ILoginRequest iLoginRequest = loginMap.get(loginType);
        if (null == iLoginRequest) {
            return false;
        }
        return iLoginRequest.appInstalled(context);
    }


    /**
     * Sits between a provider and the caller. It logs each outcome and, for cancel and failure,
     * first sends a GameLoginResponse to KwaiAPIFactory's login handler.
     */
    public static class ProxyLoginResponse implements ILoginResponse {
        private final ILoginResponse response;
        private String channel;

        /**
         * The channel field is set only for FACEBOOK; onFailed reports this field, while onSuccess
         * and onCancel use the channel passed in by the provider.
         */
        ProxyLoginResponse(KwaiLoginType type, ILoginResponse response) {
            this.response = response;
            if (KwaiLoginType.FACEBOOK == type) {
                channel = CommonConstants.CHANNEL_FACEBOOK;
            }
        }

        /**
         * Success goes only to the caller; the global login handler is not notified here.
         */
        @Override
        public void onSuccess(String channel, Bundle bundle) {
            Log.d(TAG, channel + " login success:" + bundle.toString());
            if (response != null) {
                response.onSuccess(channel, bundle);
            }

        }

        /**
         * Cancellation is reported with the fixed code 1002, first to the global handler if one
         * exists and then to the caller.
         */
        @Override
        public void onCancel(String channel) {
            Log.d(TAG, channel + " login cancel");

            GameLoginResponse gameLoginResponse = new GameLoginResponse();
            gameLoginResponse.setErrorCode(1002);
            gameLoginResponse.setErrorMsg("login cancel by user");
            gameLoginResponse.setChannel(channel);
            if (KwaiAPIFactory.getLoginHandler() != null) {
                KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
            } else {
                Log.e("Login", "getLoginHandler == null ");
            }

            if (response != null) {
                response.onCancel(channel);
            }
        }

        /**
         * The provider's code and message are copied unchanged into the GameLoginResponse and then
         * forwarded to the caller.
         */
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            Log.e(TAG, channel + " login fail:" + errorCode + "-" + errorMsg);

            GameLoginResponse gameLoginResponse = new GameLoginResponse();
            gameLoginResponse.setChannel(channel);

            gameLoginResponse.setErrorCode(errorCode);
            gameLoginResponse.setErrorMsg(errorMsg);

            if (KwaiAPIFactory.getLoginHandler() != null) {
                KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
            } else {
                Log.e("Login", "getLoginHandler == null ");
            }

            if (response != null) {
                response.onFailed(errorCode, errorMsg);
            }
        }
    }

}
