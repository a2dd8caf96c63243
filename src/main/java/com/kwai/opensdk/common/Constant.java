/*
 * Builds the web addresses and redirect URIs the SDK opens. The policy and privacy page addresses
 * are computed once from the channel, app id and distribution channel. Per-call builders produce
 * the OAuth authorize, user center and game redirect addresses. Their hosts come from
 * CommonConstant, except the policy host, which getPolicyHost picks from the isUserTest flag.
 */
package com.kwai.opensdk.common;

import android.content.Context;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.CommonConstant;

public class Constant {

    public static final String VERSION_CODE = "1.29.4";

    /**
     * These strings are evaluated once, when the class is first loaded, so the test flag, channel
     * and app id are read at that moment and later changes never reach them.
     */
    public static final String KWAI_ABOUT_GMPOLICY = getPolicyHost() + "/policy?channel=" + DataUtil.getChannel() + "&appid=" + DataUtil.getAppId() + "&distribution_channel=" + CommonConfig.getPublishAppMarketFromProfile();
    public static final String KWAI_PRIVACY_POLICY = getPolicyHost() + "/privacy?channel=" + DataUtil.getChannel() + "&appid=" + DataUtil.getAppId() + "&distribution_channel=" + CommonConfig.getPublishAppMarketFromProfile();
    public static final String CMCC_ABOUT_GMPOLICY = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String CUCC_ABOUT_GMPOLICY = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    public static final String CTCC_ABOUT_GMPOLICY = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";


    public static String getLoginRedirectUrl(Context context) {
        return context.getPackageName() + "://login/result";
    }

    public static String getBindRedirectUrl() {
        return "com.kwai.game.sdk://bind";
    }

    public static String getSwitchAccountRedirectUrl() {
        return "com.kwai.game.sdk://login";
    }

    /**
     * Every argument is concatenated exactly as given, with no URL encoding.
     */
    public static String getWebLoginUrl(String appId, String responseType, String state, String scope, Context context) {
        return CommonConstant.getOAuth2OnlineHost() + "/oauth2/authorize?" + "app_id=" + appId + "&response_type=" + responseType + "&state=" + state + "&scope=" + scope + "&redirect_uri=" + getLoginRedirectUrl(context);
    }

    public static String getUserCenterUrl(int hasChanged) {
        return CommonConstant.getLoginHost() + "/web/app/user/center?hasChange=" + hasChanged;
    }

    /**
     * The url argument is appended as given; CouponManager passes a full user center address here.
     */
    public static String getGameRedirectUrl(String appId, String gameId, String gameToken, String url) {
        return CommonConstant.getLoginHost() + "/game/redirect?app_id=" + appId + "&game_id=" + gameId + "&game_token=" + gameToken + "&redirect_uri=" + url;
    }


    /**
     * Returns the test portal while KwaiGameConstant.isUserTest is set, and the production portal
     * otherwise.
     */
    public static String getPolicyHost() {
        if (KwaiGameConstant.isUserTest) {
            return "https://policy-test.example/gamewebsite/portal";
        }
        return "https://www.policy-portal.example";
    }

}
