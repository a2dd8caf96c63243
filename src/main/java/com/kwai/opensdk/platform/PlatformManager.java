/*
 * Handles QQ and WeChat login and the bind flow for domestic builds. init loads each provider
 * class by name, then reads the app IDs from the manifest meta-data and drops any provider whose
 * ID is missing. isSupport and execute then route by login type. Results go through
 * ProxyLoginResponse, which tells the caller, notifies the global login handler on cancel or
 * failure, and logs a statistics event for every outcome. App IDs are static, so they are shared
 * by all instances.
 */
package com.kwai.opensdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;

import java.util.HashMap;

public class PlatformManager {


    /**
     * Filled by init from manifest meta-data and shared across instances; both stay null until
     * init finds them.
     */
    private static String mQQAppId;
    private static String mWxAppId;

    /**
     * Returns null for any type other than QQ or WEIXIN, or before init has set the ID.
     */
    public static String getAppID(KwaiLoginType loginType) {

        if (loginType == KwaiLoginType.QQ) {
            return mQQAppId;
        } else if (loginType == KwaiLoginType.WEIXIN) {
            return mWxAppId;
        }
        return null;
    }

    /**
     * A null value means the class did not load or its app ID is missing; isSupport then reports
     * false.
     */
    private ILoginRequest qq;
    private ILoginRequest wx;
    /**
     * Created eagerly when the class loads, but the constructor is public, so other instances with
     * their own provider fields can exist.
     */
    private static PlatformManager manager = new PlatformManager();

    public static PlatformManager getInstance() {
        return manager;
    }

    public PlatformManager() {
    }

    /**
     * init must have left the matching provider set before a QQ or WEIXIN request reaches this
     * point. Any other login type returns false.
     */
    public boolean execute(ThirdLoginRequest request, ILoginResponse response) {
        if (request.getLoginType() == KwaiLoginType.QQ) {
            return qq.execute(request.getActivity(), request.getScope(),
                    new ProxyLoginResponse(request.getLoginType(), response));
        } else if (request.getLoginType() == KwaiLoginType.WEIXIN) {
            return wx.execute(request.getActivity(), request.getScope(),
                    new ProxyLoginResponse(request.getLoginType(), response));
        }
        return false;
    }

    /**
     * Reflection failures are swallowed, so the field stays null and only a debug log records it.
     * The meta-data steps run after loading because they may set a loaded provider back to null.
     */
    public void init(Context context) {
        try {
            qq = (ILoginRequest) Class.forName(CommonConstants.QQ_LOGIN).newInstance();
        } catch (Exception e) {
        }
        if (qq == null) {
            Flog.d("third_login", "qq is not fount");
        }

        try {
            wx = (ILoginRequest) Class.forName(CommonConstants.WX_LOGIN).newInstance();
        } catch (Exception e) {
        }
        if (wx == null) {
            Flog.d("third_login", "wx is not fount");
        }

        Bundle metaData = null;
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without it the
            // field is null and both app ID checks are skipped.
            metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData != null) {
            // The QQ ID is read only while the static value is empty, so after one successful init
            // it is kept and not reread.
            if (TextUtils.isEmpty(mQQAppId)) {
                Object qqAppId = metaData.get(CommonConstants.APP_ID_QQ);
                // Reading through get and string concatenation accepts both a string and a numeric
                // manifest value, since Android parses numeric meta-data as Integer.
                mQQAppId = qqAppId != null ? qqAppId + "" : null;
                if (TextUtils.isEmpty(mQQAppId)) {
                    qq = null;
                    Flog.d("third_login", "qq_app_id is null");
                }
            }
        } else {
            Flog.d("platform", "metadata qq is null");
        }

        if (metaData != null) {
            // Unlike QQ, the WeChat ID is read on every init. getString returns the earlier value
            // when the key is missing or the value is not a string, for example a numeric ID.
            mWxAppId = metaData.getString(CommonConstants.APP_ID_WX, mWxAppId);
            if (TextUtils.isEmpty(mWxAppId)) {
                wx = null;
                Flog.d("third_login", "wx_app_id is null");
            }
        } else {
            Flog.d("platform", "metadata wx is null");
        }
    }

    /**
     * False for unknown types, for providers removed by init, and when the provider reports that
     * its app is not installed.
     */
    public boolean isSupport(KwaiLoginType type, Context context) {
        if (type == KwaiLoginType.QQ) {
            if (qq == null) {
                return false;
            }
            return qq.appInstalled(context);
        } else if (type == KwaiLoginType.WEIXIN) {
            if (wx == null) {
                return false;
            }
            return wx.appInstalled(context);
        }
        return false;
    }


    /**
     * Passes straight to ThirdBindRequest; the outcome arrives only through the IBindResponse.
     */
    public void thirdBindKwai(Activity activity, String scope, IBindResponse response) {
        new ThirdBindRequest(scope, response).execute(activity);
    }

    /**
     * Maps each login type to its channel name and sits between the provider and the caller,
     * adding global-handler notification and statistics logging.
     */
    public static class ProxyLoginResponse implements ILoginResponse {
        private ILoginResponse response;
        private String channel;

        ProxyLoginResponse(KwaiLoginType type, ILoginResponse response) {
            this.response = response;
            if (KwaiLoginType.QQ == type) {
                channel = CommonConstants.CHANNEL_QQ;
            }
            if (KwaiLoginType.WEIXIN == type) {
                channel = CommonConstants.CHANNEL_WECHAT;
            }
        }

        /**
         * The caller is told before the statistics event is logged. The result value is "1", and
         * loginType is added only when the provider's channel is qq or wechat.
         */
        @Override
        public void onSuccess(String channel, Bundle param) {
            Log.d("login-success", param.toString());
            if (response != null) {
                response.onSuccess(channel, param);
            }

            HashMap<String, String> map = new HashMap<>();
            if (channel.equals(CommonConstants.CHANNEL_QQ)) {
                map.put("loginType", KwaiLoginType.QQ.value());
            } else if (channel.equals(CommonConstants.CHANNEL_WECHAT)) {
                map.put("loginType", KwaiLoginType.WEIXIN.value());
            }
            map.put("result", String.valueOf(1));
            Statics.logLoginShowOrClick("allin_sdk_login_thirdauth_result", map);
        }

        /**
         * Uses the fixed code 1002, sent to the global handler, then to the caller, then logged as
         * the statistics result "1002".
         */
        @Override
        public void onCancel(String channel) {
            Log.d("login-cancel", "");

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

            HashMap<String, String> map = new HashMap<>();
            if (channel.equals(CommonConstants.CHANNEL_QQ)) {
                map.put("loginType", KwaiLoginType.QQ.value());
            } else if (channel.equals(CommonConstants.CHANNEL_WECHAT)) {
                map.put("loginType", KwaiLoginType.WEIXIN.value());
            }
            map.put("result", "1002");
            Statics.logLoginShowOrClick("allin_sdk_login_thirdauth_result", map);
        }

        /**
         * Reports the channel chosen in the constructor, not one from the provider. The error code
         * itself becomes the statistics result, for example -4001 becomes "-4001".
         */
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            Log.d("login-fail", errorCode + "-" + errorMsg);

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
            HashMap<String, String> map = new HashMap<>();
            if (channel.equals(CommonConstants.CHANNEL_QQ)) {
                map.put("loginType", KwaiLoginType.QQ.value());
            } else if (channel.equals(CommonConstants.CHANNEL_WECHAT)) {
                map.put("loginType", KwaiLoginType.WEIXIN.value());
            }
            map.put("result", String.valueOf(errorCode));
            Statics.logLoginShowOrClick("allin_sdk_login_thirdauth_result", map);
        }
    }

}
