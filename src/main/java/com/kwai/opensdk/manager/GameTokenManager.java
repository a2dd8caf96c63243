/*
 * Static helpers that call two backends, a phone quick-login host and a login host, to sign in,
 * refresh, check, bind and cancel the deletion of game accounts. The phone-login methods each set
 * a one-shot cookie holding the device id and locale, post a form, clear the cookie, and return
 * the raw response body for the caller to parse. The game-token methods send the default headers,
 * read a JSON body in which a "result" of 1 means success, and build GameToken, LiveInfo or bind
 * responses from it. On success several of them also seed LocalServerTimeManager with the server
 * timestamp and store the refresh token in preferences. Local failures use negative codes: -1001
 * for missing parameters, -1000 when no network type is found, and -10002 for an empty body or a
 * parse failure. getErrorMsg turns these codes into localized text.
 */
package com.kwai.opensdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.common.GlobalData;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.KwaiHttpRequest;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.live.LiveInfo;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.KwaiTouristsUserInfo;
import com.kwai.common.login.logoff.LogoffAccountResponse;
import com.kwai.common.mock.user.bean.PlatformAccountBean;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.CommonConstant;
import com.kwai.opensdk.allin.internal.LocalServerTimeManager;
import com.kwai.opensdk.allin.internal.bind.GameBindKwaiResponse;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.NetUtil;
import com.kwai.opensdk.kwaigame.client.login.model.BlackTagLoginModel;
import com.kwai.opensdk.phonelogin.pwfree.base.PWAuthInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instances and no mutable fields; every member is static, so calls from different threads
 * share only the NetworkUtil cookie, the server-time singleton and preferences.
 */
public class GameTokenManager {
    private static final String TAG = "GameTokenManager";

    /**
     * 请求一键登录的验证码
     */
    public static String requestMobileCode(Context activity, String countryCode, String phone) {
        // When the caller passes null, this falls back to the context held by GlobalData. It is
        // the only one of the four phone-login methods that accepts a null context; the other
        // three return "" for it.
        Context context = activity;
        if (context == null) {
            context = GlobalData.getContext();
        }
        // An empty string signals every local failure, so callers cannot tell missing input from
        // being offline. The log names only countryCode and phone, so a context that is still null
        // after the fallback is logged with no reason.
        if (context == null || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)) {
            Log.e(TAG, " requestMobileCode error" +
                    (TextUtils.isEmpty(countryCode) ? " countryCode is null " : "  ") + " " +
                    (TextUtils.isEmpty(phone) ? " phone is null " : ""));
            return "";
        }
        String netWorkType = NetworkUtil.getNetWorkType(context);
        // A null network type is taken as offline, and the method returns before any cookie is set
        // or request is made.
        if (netWorkType == null) {
            return "";
        }
        // Built on the phone quick-login host, not on the login host that the game-token methods
        // below use.
        String url = CommonConstant.getPhoneQuickLoginHost() + "/pass/kuaishou/sms/requestMobileCode";
        Map<String, String> cookie = new HashMap<>();
        cookie.put("did", CommonConfigManager.getDeviceId(context));
        // Forms a tag such as "zh-CN" from language "zh" and country "CN". A locale with no
        // country gives "en-", with the dash kept.
        cookie.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        // The cookie must be set before postFrom and cleared after it; this same set, post, clear
        // order appears in each phone-login method.
        NetworkUtil.setOnceCookie(cookie);

        Map<String, String> params = new HashMap<>();
        params.put("sid", "kuaishou.oauth");
        // Both sid and type are fixed values for this endpoint and do not depend on the input.
        params.put("type", "53");
        params.put("countryCode", countryCode);
        params.put("phone", phone);

        // Returns the response body unparsed; the caller decodes it.
        String cur = NetUtil.postFrom(url, params, getHeaders(context));
        // Replaces the cookie set above with an empty map once the request returns.
        NetworkUtil.setOnceCookie(new HashMap<String, String>());
        return cur;
    }

    /**
     * 请求验证码获取token，用于一键登录单账号登录或者多账号场景多账号信息获取
     */
    public static String getTokenByMobileCode(Context activity, String countryCode,
                                              String phone, String smsCode) {
        // Unlike getTokenByTargetId, this also requires countryCode, and smsCode must be
        // non-empty.
        if (activity == null || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(smsCode)) {
            Log.e(TAG, " getTokenByMobileCode error" +
                    (TextUtils.isEmpty(countryCode) ? " countryCode is null " : "  ") + " " +
                    (TextUtils.isEmpty(phone) ? " phone is null " : "") + " " +
                    (TextUtils.isEmpty(smsCode) ? " smsCode is null " : ""));
            return "";
        }
        String netWorkType = NetworkUtil.getNetWorkType(activity);
        if (netWorkType == null) {
            return "";
        }
        String url = CommonConstant.getPhoneQuickLoginHost() + "/pass/kuaishou/login/mobileCode";

        Map<String, String> cookie = new HashMap<>();
        cookie.put("did", CommonConfigManager.getDeviceId(activity));
        cookie.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        NetworkUtil.setOnceCookie(cookie);

        Map<String, String> params = new HashMap<>();
        params.put("sid", "kuaishou.oauth");
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        // createId "true" is also sent by phoneQuickLogin; getTokenByTargetId does not send it.
        params.put("createId", "true");

        // The raw body is returned. By the javadoc, it may hold one account's token or the
        // multi-account list from which getTokenByTargetId later picks.
        String cur = NetUtil.postFrom(url, params, getHeaders(activity));
        NetworkUtil.setOnceCookie(new HashMap<String, String>());
        return cur;
    }

    /**
     * 使用之前登陆的用户信息，获取token，用于多账号场景下，切换到别的用户账号
     * @param phone 账号
     * @param multiUserToken 登录成功状态下多账号返回的参数
     */
    public static String getTokenByTargetId(Context activity, String countryCode,
                                              String phone, String multiUserToken,
                                              String targetUserId) {
        // countryCode is not checked here and goes into the form as given, while phone,
        // multiUserToken and targetUserId must all be non-empty.
        if (activity == null || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(multiUserToken) || TextUtils.isEmpty(targetUserId)) {
            Log.e(TAG, " getTokenByTargetId error "
                    + (TextUtils.isEmpty(phone) ? " phone is null " : "") + " "
                    + (TextUtils.isEmpty(multiUserToken) ? " multiUserToken is null" : "") + " "
                    + (TextUtils.isEmpty(targetUserId) ? " targetUserId is null" : ""));
            return "";
        }
        String netWorkType = NetworkUtil.getNetWorkType(activity);
        if (netWorkType == null) {
            return "";
        }
        String url = CommonConstant.getPhoneQuickLoginHost() + "/pass/kuaishou/login/multiUserToken";

        Map<String, String> cookie = new HashMap<>();
        cookie.put("did", CommonConfigManager.getDeviceId(activity));
        cookie.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        NetworkUtil.setOnceCookie(cookie);

        Map<String, String> params = new HashMap<>();
        params.put("sid", "kuaishou.oauth");
        params.put("countryCode", countryCode);
        params.put("phone", phone);
        params.put("multiUserToken", multiUserToken);
        // targetUserId picks one account out of the set that multiUserToken stands for.
        params.put("targetUserId", targetUserId);

        String cur = NetUtil.postFrom(url, params, getHeaders(activity));
        NetworkUtil.setOnceCookie(new HashMap<String, String>());
        return cur;
    }

    /**
     * 一键登录
     * @param pwAuthInfo 必填
     * @param type 必填
     */
    public static String phoneQuickLogin(Context activity, PWAuthInfo pwAuthInfo, String appId,
                                         PWFreeType type) {
        // Only the token inside pwAuthInfo is required; the access code is read only for CTCC.
        // appId is not checked and is sent as given.
        if (activity == null || pwAuthInfo == null || TextUtils.isEmpty(pwAuthInfo.getToken()) || type == null) {
            Log.e(TAG, " phoneQuickLogin error "
                    + (pwAuthInfo == null || TextUtils.isEmpty(pwAuthInfo.getToken()) ? "token is null" : "") + " "
                    + (type == null ? "type is null" : ""));
            return "";
        }
        String netWorkType = NetworkUtil.getNetWorkType(activity);
        if (netWorkType == null) {
            return "";
        }
        String url = CommonConstant.getPhoneQuickLoginHost() + "/pass/kuaishou/login/quick";
        Map<String, String> cookie = new HashMap<>();
        cookie.put("did", CommonConfigManager.getDeviceId(activity));
        cookie.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        NetworkUtil.setOnceCookie(cookie);

        Map<String, String> params = new HashMap<>(3);
        params.put("sid", "kuaishou.oauth");
        params.put("token", pwAuthInfo.getToken());
        // Only the CTCC type sends an extra "code" field taken from the access code; every other
        // type sends the token alone.
        if (type == PWFreeType.CTCC) {
            params.put("code", pwAuthInfo.getAccessCode());
        }
        params.put("appId", appId);
        // The type goes over the wire as its numeric value, not its enum name.
        params.put("type", String.valueOf(type.getValue()));
        params.put("createId", "true");
        // kpn comes from KwaiAPIFactory.getAppId(), which is separate from the appId argument
        // above.
        params.put("kpn", KwaiAPIFactory.getAppId());

        String cur = NetUtil.postFrom(url, params, getHeaders(activity));
        NetworkUtil.setOnceCookie(new HashMap<String, String>());
        return cur;
    }


    /**
     * Reads user_name from the user_info endpoint with a GET. It returns "" when input is missing,
     * when offline, or when the body is empty or not JSON, so "" does not tell these cases apart.
     */
    public static String getUserName(Context activity, String appId, String gameId, String gameToken) {
        String result = "";

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameToken)) {
            String netWorkType = NetworkUtil.getNetWorkType(activity);
            if (netWorkType == null) {
                return result;
            }

            // The same endpoint and parameters as getKwaiOpenId; the two methods differ only in
            // the JSON field they read.
            String url = CommonConstant.getLoginHost() + "/game/user_info";
            Map<String, String> params = new HashMap<>(3);
            params.put("app_id", appId);
            params.put("game_id", gameId);
            params.put("game_token", gameToken);

            String content = NetUtil.get(url, params, getHeaders(activity));
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    result = object.optString("user_name", "");
                } catch (Throwable e) {
                    Log.e(TAG, " verificationGameToken " + e.toString());
                }
            }
        } else {
            // Missing input is logged only in the test environment; in other builds it returns ""
            // silently.
            if (CommonConfigManager.isTestEnv()) {
                Log.e(TAG, " appId is " + appId + " gameId " + gameId + " gameToken " + gameToken);
            }
        }

        return result;
    }

    /**
     * Trades a refresh token for a new GameToken. It returns null on missing input, when offline,
     * on an empty body or on any parse error. Otherwise it returns a response whose error code is
     * the server result, with a token attached only when that result is 1.
     */
    public static GameLoginResponse refreshTokenV2(Context activity, String appId, String gameId,
                                        String refreshToken, boolean isTouristLogin,
                                        boolean touristWithAccount) {
        GameLoginResponse result = null;

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(refreshToken)) {
            String netWorkType = NetworkUtil.getNetWorkType(activity);
            if (netWorkType == null) {
                return result;
            }

            String url = CommonConstant.getLoginHost() + "/game/refresh_token";
            Map<String, String> params = new HashMap<>(3);
            params.put("app_id", appId);
            params.put("game_id", gameId);
            params.put("refresh_token", refreshToken);

            String content = NetUtil.postFrom(url, params, getHeaders(activity));
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    result = new GameLoginResponse();
                    // A missing "result" reads as 0, which getErrorMsg maps to the server-error
                    // text.
                    int errCode = object.optInt("result");
                    result.setErrorCode(errCode);
                    result.setErrorMsg(object.optString("error_msg"));
                    int code = object.optInt("result", 0);
                    if (code == 1) {
                        String game_token = object.optString("game_token");
                        String token_sign = object.optString("token_sign");
                        // The game id comes from the argument. createAnonymous and
                        // parseGameLoginResponse take it from the response body instead.
                        String game_id = gameId;
                        long ts = object.optLong("ts");
                        String addiction = object.optString("addiction");
                        String certification = object.optString("certification");

                        // Seeds the local server clock from the response timestamp before the
                        // token is built. A missing "ts" passes 0.
                        LocalServerTimeManager.getInstance().initServerTime(activity, ts);

                        // The tourist flags come straight from the caller; the server does not
                        // decide them here.
                        GameToken gameToken = new GameToken(game_id, game_token, token_sign, isTouristLogin, touristWithAccount);
                        // Missing deletion fields default to false and 0, so an older response
                        // shape still parses.
                        boolean isSubmitDelete = object.optBoolean("is_submit_delete", false);
                        long deleteLastTime = object.optLong("delete_last_time", 0);
                        gameToken.setSubmitDelete(isSubmitDelete);
                        gameToken.setDeleteLastTime(deleteLastTime);

                        // optString returns the nested value as text, which is parsed again here.
                        // A value that is not a JSON object throws, and the whole refresh then
                        // returns null.
                        if (!TextUtils.isEmpty(addiction)) {
                            JSONObject addictionObject = new JSONObject(addiction);
                            AddictionInfo addictionInfo = AddictionInfo.toAddictionInfo(addictionObject);
                            if (addictionInfo != null) {
                                gameToken.setAddictionInfo(addictionInfo);
                            }
                        }
                        if (!TextUtils.isEmpty(certification)) {
                            JSONObject certificationObject = new JSONObject(certification);
                            CertificationInfo certificationInfo =
                                    CertificationInfo.toCertificationInfo(certificationObject);
                            if (certificationInfo != null) {
                                gameToken.setCertificationInfo(certificationInfo);
                            }
                        }
                        // The new refresh token in the response is not stored here, unlike in
                        // createAnonymous and parseGameLoginResponse.
                        result.setGameToken(gameToken);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, " verificationGameToken " + e.toString());
                    // Any throw, including one from the nested parsing, discards the partly filled
                    // response, so callers see null rather than an error code.
                    result = null;
                }

            }
        } else {
            if (CommonConfigManager.isTestEnv()) {
                Log.e(TAG, " appId is " + appId + " gameId " + gameId + " refreshToken " + refreshToken);
            }
        }

        return result;
    }

    /**
     * Returns null when refreshTokenV2 returns null. Otherwise it returns whatever token
     * refreshTokenV2 attached, which it does only when the server result is 1.
     */
    public static GameToken refreshToken(Context activity, String appId, String gameId,
                                         String refreshToken, boolean isTouristLogin,
                                         boolean touristWithAccount) {
        GameLoginResponse refreshTokenV2 = refreshTokenV2(activity, appId, gameId, refreshToken,
                isTouristLogin, touristWithAccount);
        return null == refreshTokenV2 ? null : refreshTokenV2.getGameToken();
    }

    /**
     * 校验GameToken是否有效
     */
    public static boolean verificationGameToken(Context activity, String appId, String gameId, String gameToken) {
        // Returns true only when the server answers with result 1. Missing input, being offline,
        // an empty body and bad JSON all give false alike.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameToken)) {
            String netWorkType = NetworkUtil.getNetWorkType(activity);
            if (netWorkType == null) {
                return false;
            }

            // A GET with the token in its query parameters, unlike refreshTokenV2, which posts a
            // form.
            String url = CommonConstant.getLoginHost() + "/game/verify_token";
            Map<String, String> params = new HashMap<>(3);
            params.put("app_id", appId);
            params.put("game_id", gameId);
            params.put("game_token", gameToken);

            String content = NetUtil.get(url, params, getHeaders(activity));
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    int code = object.optInt("result", 0);
                    if (code == 1) {
                        return true;
                    }
                } catch (Throwable e) {
                    Log.e(TAG, " verificationGameToken " + e.toString());
                }

            }
        } else {
            // the token itself is never written to the log
            Log.e(TAG, " appId is " + appId + " gameId " + gameId + " gameToken "
                    + (TextUtils.isEmpty(gameToken) ? gameToken : "***"));
        }

        return false;
    }

    /**
     * Creates a visitor account and never returns null. The error code is -1001 for an empty
     * appId, -1000 when offline, -10002 for an empty body or a parse failure, and otherwise the
     * server result.
     */
    public static GameLoginResponse createAnonymous(Context context, String appId, boolean visitorIsTourist) {
        GameLoginResponse response = new GameLoginResponse();
        if (TextUtils.isEmpty(appId)) {
            response.setErrorCode(-1001);
            return response;
        }
        String netWorkType = NetworkUtil.getNetWorkType(context);
        if (netWorkType == null) {
            response.setErrorCode(-1000);
            return response;
        }
        //创建游客账号
        String url = CommonConstant.getLoginHost() + "/game/anonymous";
        // app_id is the only parameter; the server assigns the game id returned below.
        Map<String, String> params = new HashMap<>(1);
        params.put("app_id", appId);
        String content = NetUtil.postFrom(url, params, getHeaders(context));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                // A missing "result" reads as 0. The server message is stored even when the call
                // fails, so getErrorMsg can show it.
                int code = object.optInt("result", 0);
                String error_msg = object.optString("error_msg");
                response.setErrorCode(code);
                response.setErrorMsg(error_msg);
                if (code == 1) {
                    String game_token = object.optString("game_token");
                    String token_sign = object.optString("token_sign", "");
                    String game_id = object.optString("game_id");
                    long ts = object.optLong("ts");
                    String addiction = object.optString("addiction");
                    String serverUserInfo = object.optString("game_cloud_user");
                    LocalServerTimeManager.getInstance().initServerTime(context, ts);
                    // The two flags after the sign are always opposite to each other here, set
                    // from visitorIsTourist. new_user defaults to false.
                    GameToken token = new GameToken(game_id, game_token, token_sign, !visitorIsTourist, visitorIsTourist,
                            false, object.optBoolean("new_user"));
                    boolean isSubmitDelete = object.optBoolean("is_submit_delete", false);
                    long deleteLastTime = object.optLong("delete_last_time", 0);
                    token.setSubmitDelete(isSubmitDelete);
                    token.setDeleteLastTime(deleteLastTime);
                    //存储刷新token的key
                    PreferenceUtil.saveLoginPlatform(context, "", "kwai");
                    // The refresh token is stored under the game id that the server returned,
                    // which a later refreshTokenV2 call needs.
                    PreferenceUtil.saveRefreshToken(context, object.optString("game_id"),
                            object.optString("refresh_token"), "kwai");
                    if (!TextUtils.isEmpty(addiction)) {
                        JSONObject addictionObject = new JSONObject(addiction);
                        AddictionInfo addictionInfo = AddictionInfo.toAddictionInfo(addictionObject);
                        if (addictionInfo != null) {
                            token.setAddictionInfo(addictionInfo);
                        }
                    }

                    if (!TextUtils.isEmpty(serverUserInfo)) {
                        JSONObject serverUserObject = new JSONObject(serverUserInfo);
                        // The user and password read from game_cloud_user each default to "" when
                        // missing, and are attached only when that object is present.
                        String user = serverUserObject.optString("user", "");
                        String password = serverUserObject.optString("password", "");

                        KwaiTouristsUserInfo touristsUserInfo = new KwaiTouristsUserInfo();
                        touristsUserInfo.setUser(user);
                        touristsUserInfo.setPassword(password);
                        token.setTouristsUserInfo(touristsUserInfo);
                    }

                    String certification = object.optString("certification");
                    if (!TextUtils.isEmpty(certification)) {
                        JSONObject certificationObject = new JSONObject(certification);
                        CertificationInfo certificationInfo = CertificationInfo.toCertificationInfo(certificationObject);
                        if (certificationInfo != null) {
                            token.setCertificationInfo(certificationInfo);
                        }
                    }
                    // Marks the token with login type "visitor". parseGameLoginResponse uses the
                    // response channel instead.
                    token.setLoginType("visitor");
                    response.setGameToken(token);
                }
            } catch (Throwable e) {
                Log.e(TAG, " verificationGameToken " + e.toString());
                // Only the code is overwritten. A server message set earlier survives, and
                // getErrorMsg prefers it over the -10002 text.
                response.setErrorCode(-10002);
            }
        } else {
            response.setErrorCode(-10002);
        }
        return response;
    }


    /**
     * SDK登录
     */
    public static GameLoginResponse login(Context context, String platform, String appId,
                                          Map<String, String> params, boolean isTouristLogin,
                                          boolean visitorIsTourist) {
        Log.d(TAG, "begin login api............");

        GameLoginResponse response = new GameLoginResponse();
        // Empty params are rejected without a request. For example, loginByKwai with no code and
        // black-tag login hidden builds an empty map and gets -1001.
        if (TextUtils.isEmpty(appId) || params == null || params.isEmpty()) {
            response.setErrorCode(-1001);
            return response;
        }

        String netWorkType = NetworkUtil.getNetWorkType(context);
        if (netWorkType == null) {
            response.setErrorCode(-1000);
            return response;
        }

        // Platform and app id are joined into the query by plain string concatenation, so a null
        // platform becomes the text "null". The params travel in the body.
        String url = CommonConstant.getLoginHost() + "/game/login?platform="  + platform  + "&app_id="  + appId;
        String content = NetUtil.postFormJSON(url, params, getHeaders(context));
        if (!TextUtils.isEmpty(content)) {
            try {
                // The channel must be set before parsing, because parseGameLoginResponse copies it
                // into the token's login type and the saved platform.
                response.setChannel(platform);
                // parseGameLoginResponse catches its own exceptions, so bad JSON does not reach
                // the catch below; the error code keeps whatever value it held before the call.
                parseGameLoginResponse(response, content, isTouristLogin, visitorIsTourist);

                HashMap<String, String> paramsReport = new HashMap<>();
                paramsReport.put("result", "" + response.getErrorCode());
                paramsReport.put("errorMsg", response.getErrorMsg());
                paramsReport.put("loginType", Statics.channelToLoginType(response.getChannel()));
                // Reports every parsed response, whether it succeeded or failed, with its code,
                // message and login type.
                Statics.logLoginShowOrClick("allin_sdk_login_thirdauth_server_result", paramsReport);
            } catch (Throwable e) {
                Log.e(TAG, " verificationGameToken " + e.toString());
                // Reached only by throwables that escape parsing or reporting, such as
                // non-Exception errors.
                response.setErrorCode(-10002);
            }
        } else {
            response.setErrorCode(-10002);
        }

        return response;
    }

    /**
     * Fills the given response from a login body, taking the context from KwaiAPIFactory rather
     * than from the caller. On result 1 it builds the token, hands it to KwaiAPIFactory, and then
     * stores the login platform and refresh token. Failures are printed and swallowed.
     */
    public static void parseGameLoginResponse(GameLoginResponse response, String content, boolean isTouristLogin, boolean visitorIsTourist) {
        try {
            Context context = KwaiAPIFactory.getContext();
            JSONObject object = new JSONObject(content);
            int code = object.optInt("result", 0);
            String error_msg = object.optString("error_msg");
            response.setErrorCode(code);
            response.setErrorMsg(error_msg);
            if (code == 1) {
                String game_token = object.optString("game_token");
                String token_sign = object.optString("token_sign", "");
                String game_id = object.optString("game_id");
                long ts = object.optLong("ts");
                String addiction = object.optString("addiction");
                String certification = object.optString("certification");

                // Seeds the server clock before the token is built, the same as the other success
                // paths.
                LocalServerTimeManager.getInstance().initServerTime(context, ts);
                // The fifth and sixth constructor flags are always false here; visitorIsTourist is
                // applied afterwards through setTouristWithAccount.
                GameToken gameToken = new GameToken(game_id, game_token, token_sign, isTouristLogin, false, false,
                        object.optBoolean("new_user"));
                gameToken.setOpenId(object.optString("open_id"));
                gameToken.setTouristWithAccount(visitorIsTourist);
                gameToken.setErrorMsg(error_msg);
                // Relies on the caller having set the channel first; login does so before calling.
                gameToken.setLoginType(response.getChannel());
                boolean isSubmitDelete = object.optBoolean("is_submit_delete", false);
                long deleteLastTime = object.optLong("delete_last_time", 0);
                gameToken.setSubmitDelete(isSubmitDelete);
                gameToken.setDeleteLastTime(deleteLastTime);
                if (!TextUtils.isEmpty(addiction)) {
                    JSONObject addictionObject = new JSONObject(addiction);
                    AddictionInfo addictionInfo = AddictionInfo.toAddictionInfo(addictionObject);
                    if (addictionInfo != null) {
                        gameToken.setAddictionInfo(addictionInfo);
                    }
                }
                if (!TextUtils.isEmpty(certification)) {
                    JSONObject certificationObject = new JSONObject(certification);
                    CertificationInfo certificationInfo = CertificationInfo.toCertificationInfo(certificationObject);
                    if (certificationInfo != null) {
                        gameToken.setCertificationInfo(certificationInfo);
                        // Certification is copied both to the token and to the response, so
                        // callers can read it without the token.
                        response.setCertificationInfo(certificationInfo);
                    }
                }
                response.setGameToken(gameToken);
                // The token is handed over before the platform and refresh token are stored. A
                // throw in between leaves the response holding the token while nothing is saved.
                KwaiAPIFactory.onGetGameToken(gameToken);
                //存储刷新token的key
                PreferenceUtil.saveLoginPlatform(context, response.getChannel(), "kwai");
                PreferenceUtil.saveRefreshToken(context, object.optString("game_id"),
                        object.optString("refresh_token"), "kwai");
            }
        } catch (Exception e) {
            // Only printStackTrace is used here, not the Log helper used elsewhere in this class.
            e.printStackTrace();
        }

    }

    /**
     * The code is optional, and the service_token is added only when black-tag login is shown.
     * When neither applies, login rejects the empty map with -1001. Both tourist flags are always
     * false.
     */
    public static GameLoginResponse loginByKwai(Context context, String platform, String appId, String code) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            params.put("service_token", BlackTagLoginModel.getInstance().getServiceToken());
        }
        return login(context, platform, appId, params, false, false);

    }

    /**
     * 快手直播授权登录接口
     */
    public static LiveInfo getLiveTokenByKwai(Context activity, String appId, String pgameId,
                                              String pgameToken, String code, boolean isLiveAuth) {
        LiveInfo liveInfo = new LiveInfo();

        // appId is the only argument checked; pgameId and pgameToken may be empty or replaced
        // below.
        if (TextUtils.isEmpty(appId)) {
            liveInfo.setResultCode(-1001);
            return liveInfo;
        }

        String netWorkType = NetworkUtil.getNetWorkType(activity);
        if (netWorkType == null) {
            liveInfo.setResultCode(-1000);
            return liveInfo;
        }

        // In a parasitic game with a current token, the caller's app id, game id and token are all
        // replaced with those of the active session.
        if (MultiGame.getInstance().isInParasiticGame() && null != KwaiAPIFactory.getGameToken()) {
            appId = KwaiAPIFactory.getAppId();
            pgameId = KwaiAPIFactory.getGameToken().getGameId();
            pgameToken = KwaiAPIFactory.getGameToken().getGameToken();
        }
        String url = CommonConstant.getLoginHost() + "/game/live/auth?platform=ks&app_id=" + appId + "&game_id=" + pgameId + "&game_token=" + pgameToken;
        // isLiveAuth chooses between the live and watch-live auth paths; both carry the same
        // query.
        if (!isLiveAuth) {
            url = CommonConstant.getLoginHost() + "/game/watch-live/auth?platform=ks&app_id=" + appId + "&game_id=" + pgameId + "&game_token=" + pgameToken;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        // The code goes in the body and only when non-empty, so an empty map is posted if there is
        // none.
        String content = NetUtil.postFormJSON(url, params, getHeaders(activity));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                int code1 = object.optInt("result", 0);
                String error_msg = object.optString("error_msg");

                liveInfo.setResultCode(code1);
                liveInfo.setErrorMsg(error_msg);

                if (code1 == 1) {
                    liveInfo.setUserId(object.optString("uid"));
                    liveInfo.setServiceToken(object.optString("service_token"));
                    liveInfo.setSsecurity(object.optString("ssecurity"));
                    // The decoded bytes are not kept. A malformed ssecurity throws here, and the
                    // catch below turns it into result code 0 even though the fields were already
                    // set.
                    Base64.decode(liveInfo.getSsecurity(), Base64.DEFAULT);

                    liveInfo.setUserIcon(object.optString("user_head"));
                    liveInfo.setUserGender(object.optString("user_gender"));
                    liveInfo.setUserName(object.optString("user_name"));
                    liveInfo.setLiveCertificate(object.optBoolean("live_certificate", false));
                    liveInfo.setCertificateUrl(object.optString("certificate_url", ""));
                    liveInfo.setCertificateSid(object.optString("certificate_sid", ""));
                    liveInfo.setCertificateToken(object.optString("certificate_token", ""));
                    liveInfo.setCertificateKpn(object.optString("certificate_kpn", ""));

                }
            } catch (Throwable e) {
                // A parse failure gives 0 here instead of -10002, so getErrorMsg shows the
                // server-error text rather than the timeout text.
                liveInfo.setResultCode(0);
                Log.e(TAG, " verificationGameToken " + e.toString());
            }

        } else {
            liveInfo.setResultCode(-10002);
        }

        return liveInfo;
    }

    public static GameBindKwaiResponse bindKwaiAccount(Context context, String appId, String code, String game_id, String game_token,
                                                       String channel) {
        GameBindKwaiResponse bindResponse = new GameBindKwaiResponse();
        // code and channel are not checked. A null channel becomes "null" in the URL.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(game_id) || TextUtils.isEmpty(game_token)) {
            bindResponse.setErrorCode(-1001);
            return bindResponse;
        }
        String networkType = NetworkUtil.getNetWorkType(context);
        if (networkType == null) {
            bindResponse.setErrorCode(-1000);
            return bindResponse;
        }

        String url = CommonConstant.getLoginHost() + "/game/bind?platform=" + channel + "&app_id=" + appId + "&game_id=" + game_id + "&game_token=" + game_token;

        Map<String, String> params = new HashMap<>();
        // The code is put into the body even when it is null or empty.
        params.put("code", code);
        if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            params.put("service_token", BlackTagLoginModel.getInstance().getServiceToken());
        }
        String content = NetUtil.postFormJSON(url, params, getHeaders(context));
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                int code1 = object.optInt("result", 0);
                String certification = object.optString("certification");
                String error_msg = object.optString("error_msg");
                bindResponse.setErrorCode(code1);
                bindResponse.setErrorMsg(error_msg);

                // Certification is read whatever the result code is.
                if (!TextUtils.isEmpty(certification)) {
                    JSONObject certificationObject = new JSONObject(certification);
                    CertificationInfo certificationInfo = CertificationInfo.toCertificationInfo(certificationObject);
                    if (certificationInfo != null) {
                        bindResponse.setCertificationInfo(certificationInfo);
                    }
                }

                //解析已绑定的渠道列表
                if (object.has("platform_account")) {
                    List<PlatformAccountBean> beans = new ArrayList<>();
                    // getJSONArray throws if the value is not an array, and each element must be
                    // an object. Either case makes the whole bind return -10002.
                    JSONArray jsonArray = object.getJSONArray("platform_account");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Missing channel or nickname fields become empty strings rather than
                        // dropping the entry.
                        String channelPa = jsonObject.optString("channel");
                        String nickname = jsonObject.optString("nickname");
                        PlatformAccountBean pa = new PlatformAccountBean();
                        pa.setChannel(channelPa);
                        pa.setNickname(nickname);

                        beans.add(pa);
                    }
                    bindResponse.setPlatformAccountBeans(beans);
                }
            } catch (Throwable e) {
                Log.e(TAG, " verificationGameToken " + e.toString());
                bindResponse.setErrorCode(-10002);
            }
        } else {
            bindResponse.setErrorCode(-10002);
        }

        return bindResponse;
    }

    /**
     * Returns nothing and ignores the response, so callers cannot learn whether the server logged
     * the token out.
     */
    public static void logoff(Context context, String appId, String gameId, String gameToken) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId) ||
                TextUtils.isEmpty(gameToken)) {
            return;
        }

        String netWorkType = NetworkUtil.getNetWorkType(context);
        if (netWorkType == null) {
            return;
        }

        String url = CommonConstant.getLoginHost() + "/game/logout";
        Map<String, String> params = new HashMap<>(3);
        params.put("app_id", appId);
        params.put("game_id", gameId);
        params.put("game_token", gameToken);

        NetUtil.postFrom(url, params, getHeaders(context));
    }

    /**
     * 取消注销账号
     */
    public static LogoffAccountResponse cancelLogoffAccount(Context activity, String appId, String platform, String gameId,
                                                            String gameToken) {
        LogoffAccountResponse result = new LogoffAccountResponse();
        // The network is checked before the parameters, the reverse of the other methods, so an
        // offline call with bad input gets -1000.
        String netWorkType = NetworkUtil.getNetWorkType(activity);
        if (netWorkType == null) {
            result.setResult(-1000);
            return result;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
            result.setResult(-1001);
            result.setMsg("参数错误");
            return result;
        }
        //二次取消注销账号操作
        String cancalDeleteUrl = CommonConstant.getLoginHost() + "/game/account/cancel-delete";
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("platform", platform);
        params.put("game_id", gameId);
        params.put("game_token", gameToken);
        // platform is sent even though it was not checked above.
        String content = NetUtil.postFormJSON(cancalDeleteUrl, params, getHeaders(activity));
        // Decoding, including the empty-body case, is left to LogoffAccountResponse.parse.
        result.parse(content);
        return result;
    }

    /**
     * 获取默认Header
     */
    private static Map<String, String> getHeaders(Context context) {
        // Builds a fresh request object on each call and returns its default headers.
        final KwaiHttpRequest httpRequest = new KwaiHttpRequest();
        return httpRequest.getDefaultHeaders();
    }

    /**
     * 获取错误信息
     */
    public static String getErrorMsg(int code, String errMsg) {
        // A non-empty server message always wins over the local text for the code.
        if (!TextUtils.isEmpty(errMsg)) {
            return errMsg;
        }

        // Maps a code to a string resource. For example, -10002 with an empty message gives the
        // timeout text, and 0 gives the server-error text.
        if (code == -1000) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_check_network");
        } else if (code == -1001) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_http_error_param");
        } else if (code == -10002) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_http_timeout");
        } else if (code == 0) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_server_error");
        } else if (code == -1003) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_no_token");
        } else if (code == -1004) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_token_expired");
        } else if (code == 100200100) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_server_error_param");
        } else if (code == 100200500) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_server_inner_error");
        } else if (code == 100201000) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_server_bind_error");
        } else if (code == 100201001) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_server_login_expired");
        } else if (code == 100201101) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_bind_fail_has_bind_ther_account");
        } else if (code == 100201102) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_bind_fail_this_account_has_bind");
        } else if (code == 100202000) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_login_user_error");
        } else if (code == 100202001) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_login_user_expired");
        } else if (code == 100201116) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_login_user_banned");
        } else if (code == 100201002) {
            return ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_login_user_expired");
        } else if (code == -1) {
            return "";
        } else {
            // Every other code fills the login_error template with the code as text; for example,
            // 42 passes "42" as the format argument.
            return String.format(ResourceManager.getString(KwaiAPIFactory.getContext(), "kwai_opensdk_login_error"), code + "");
        }
    }

    /**
     * Calls the same user_info endpoint as getUserName but returns ks_openid, with "" on every
     * failure path.
     */
    public static String getKwaiOpenId(Context activity, String appId, String gameId, String gameToken) {
        String result = "";

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameToken)) {
            String netWorkType = NetworkUtil.getNetWorkType(activity);
            if (netWorkType == null) {
                return result;
            }

            String url = CommonConstant.getLoginHost() + "/game/user_info";
            Map<String, String> params = new HashMap<>(3);
            params.put("app_id", appId);
            params.put("game_id", gameId);
            params.put("game_token", gameToken);

            String content = NetUtil.get(url, params, getHeaders(activity));
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    result = object.optString("ks_openid", "");
                } catch (Throwable e) {
                    Log.e(TAG, " verificationGameToken " + e.toString());
                }
            }
        } else {
            if (CommonConfigManager.isTestEnv()) {
                Log.e(TAG, " appId is " + appId + " gameId " + gameId + " gameToken " + gameToken);
            }
        }

        return result;
    }
}
