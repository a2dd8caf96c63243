/*
 * Describes one HTTP request (URL, method, query or path parameters, per-request cookies, expected
 * response type) and supplies the default cookies and headers attached to calls. The factory fills
 * an instance through the setters, then the caller reads url(), method(), params(), getCookies()
 * and getResType() to build the real request. getDefaultCookie is static and is called by the
 * OkHttp cookie jar for each outgoing URL, while getDefaultHeaders builds a fresh map on each
 * call. Both read the game token and id from the user dispatcher but switch to the parasitic
 * game's values when one is active.
 */
package com.kwai.common.internal.net;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.DeviceUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.opensdk.MultiGame;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class KwaiHttpRequest {
    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;

    /**
     * Cookie names used by getDefaultCookie; cookies set with setCookie under the same name are
     * appended after these in the cookie jar's list rather than replacing them.
     */
    private static final String COOKIE_DID = "did";
    private static final String COOKIE_LANGUAGE = "language";
    private static final String COOKIE_GAME_TOKEN = "game_token";
    private static final String COOKIE_GAME_ID = "game_id";

    /**
     * Starts empty so url() never builds on null; for POST it may be a format pattern whose %s
     * slots are filled from paramsInPath.
     */
    private String url = "";
    private Type mResType;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Defaults to GET, so a request whose method carries neither POST nor GET is rendered as a
     * query-string URL.
     */
    private int requestMethod = METHOD_GET;
    private Map<String, String> cookies = new HashMap<>();
    /**
     * Values inserted positionally into the POST URL by String.format, in the order setParamInPath
     * was called.
     */
    private List<String> paramsInPath = new ArrayList<>();
    /**
     * true 格式化为json post
     */
    private boolean isFormatParams2Json = false;

    /**
     * Builds cookies scoped to the exact host of the request URL (host-only, so subdomains do not
     * receive them). Token and id cookies are skipped when empty, did is added only when the
     * application context exists, and language is always added, e.g. "en-US" from the default
     * locale. The list is newly allocated and mutable, which the cookie jar relies on when
     * appending per-request cookies.
     */
    public static List<Cookie> getDefaultCookie(HttpUrl httpUrl) {
        List<Cookie> cookieList = new ArrayList<>();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        //如果是分身宝
        if (MultiGame.getInstance().isInParasiticGame()) {
            //使用分身宝的gameToken
            gameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
            //使用分身宝的gameId
            gameId = MultiGame.getInstance().getCurrentParasiticGameId();
        }
        //如果game_token有效
        if (!TextUtils.isEmpty(gameToken)) {
            cookieList.add(new Cookie
                    .Builder()
                    .hostOnlyDomain(httpUrl.host())
                    .name(COOKIE_GAME_TOKEN)
                    .value(gameToken)
                    .build());
        }
        //如果game_id 有效
        if (!TextUtils.isEmpty(gameId)) {
            cookieList.add(new Cookie
                    .Builder()
                    .hostOnlyDomain(httpUrl.host())
                    .name(COOKIE_GAME_ID)
                    .value(gameId)
                    .build());
        }

        Application context = GlobalData.getContext();
        if (context != null) {
            cookieList.add(new Cookie
                    .Builder()
                    .hostOnlyDomain(httpUrl.host())
                    .name(COOKIE_DID)
                    .value(DeviceUtil.getDeviceId(context))
                    .build());
        }

        cookieList.add(new Cookie
                .Builder()
                .hostOnlyDomain(httpUrl.host())
                .name(COOKIE_LANGUAGE)
                .value(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry())
                .build());
        return cookieList;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    /**
     * 获取请求头header
     *
     * @return Map<String, String>
     */
    public Map<String, String> getDefaultHeaders() {
        // Every call rebuilds the map from current global state, so a changed token or locale
        // shows up on the next request.
        Map<String, String> headerMap = new HashMap<>();
        // app-id comes from the parasitic game helper whether or not a parasitic game is active.
        headerMap.put("app-id", MultiGame.getInstance().getCurrentParasiticAppId());
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        // 如果当前处于分身宝环境
        if (MultiGame.getInstance().isInParasiticGame()) {
            // 使用分身宝的game_token
            gameToken = MultiGame.getInstance().getCurrentParasiticGameToken();
            // 使用分身宝的game_id
            gameId = MultiGame.getInstance().getCurrentParasiticGameId();
        }
        if (!TextUtils.isEmpty(gameId)) {
            headerMap.put("game-id", gameId);
        }
        if (!TextUtils.isEmpty(gameToken)) {
            headerMap.put("game-token", gameToken);
        }
        headerMap.put("device-id", DataUtil.getDeviceId());
        // OAID and IMEI are sent only as MD5 digests, and only when non-empty.
        if (!TextUtils.isEmpty(DataUtil.getOaId())) {
            headerMap.put("device-oaid", MD5Utils.getMd5Digest(DataUtil.getOaId()));
        }
        if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
            headerMap.put("device-imei", MD5Utils.getMd5Digest(DataUtil.getIMEI()));
        }
        if (!TextUtils.isEmpty(DataUtil.getKanasId())) {
            headerMap.put("kanas-device-id", DataUtil.getKanasId());
        }
        headerMap.put("device-name", DeviceUtil.getDeviceName());
        headerMap.put("device-type", DeviceUtil.getDeviceType(GlobalData.getContext()));
        headerMap.put("os", "android");
        headerMap.put("os-version", DataUtil.getSystemVersion());
        // Model and ROM strings are URL-encoded because they may contain spaces or other
        // characters that would otherwise go raw into a header value.
        headerMap.put("device-model", URLEncoder.encode(DataUtil.getDeviceModel()));
        headerMap.put("device-rom", URLEncoder.encode(DataUtil.getDeviceRom()));
        String networkName = NetworkUtil.getNetWorkType(GlobalData.getContext());
        if (!TextUtils.isEmpty(networkName)) {
            headerMap.put("network-type", networkName);
        }
        headerMap.put("sdk-version", DataUtil.getSDKVersion());
        // Index 0 of getPackageVersion is used as the version name and index 1 as the version
        // code; the method is called once for each.
        headerMap.put("app-version", DataUtil.getPackageVersion()[0]);
        headerMap.put("app-version-code", DataUtil.getPackageVersion()[1]);
        headerMap.put("package", DataUtil.getPackageName());
        headerMap.put("channel", CommonConfig.getInstance().getChannel());
        headerMap.put("user-agent", "game-cloud-sdk");
        if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            headerMap.put("gid", DataUtil.getGlobalId());
        }
        headerMap.put("sdk-branch", "alpha-1.29.4");
        headerMap.put("distribution-channels", CommonConfig.getInstance().getPublishAppMarket());
        headerMap.put("channel-id", CommonConfig.getInstance().getPublishAppMarket());
        // locale uses an underscore ("zh_CN") while Accept-Language uses a hyphen ("zh-CN"), both
        // built from the same default locale.
        headerMap.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        headerMap.put("Accept-Language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        // 全局gid
        if (!TextUtils.isEmpty(CommonConfigManager.getGlobalId())) {
            headerMap.put("gid", CommonConfigManager.getGlobalId());
        }
        headerMap.put("context-app-id", CommonConfig.getInstance().getAppId());
        // gaid is sent only in the overseas environment.
        if (AppManager.getInstance().isOverseaEnv()) {
            headerMap.put("gaid", AppManager.getInstance().getGaId());
        }
        headerMap.put("sdk-name", AppManager.getInstance().getAppType());
        return headerMap;
    }

    public Type getResType() {
        return mResType;
    }

    public boolean isFormatParams2Json() {
        return isFormatParams2Json;
    }

    public int method() {
        return requestMethod;
    }

    public Map<String, Object> params() {
        return params;
    }

    /**
     * Empty or null keys are dropped silently; a repeated key keeps the last value.
     */
    public void setCookie(String key, String val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cookies.put(key, val);
    }

    public void setFormatParams2Json(boolean paramToJson) {
        isFormatParams2Json = paramToJson;
    }

    public void setGetUrl(String getUrl) {
        url = getUrl;
        requestMethod = METHOD_GET;
    }

    /**
     * Same rules as cookies; a null value is stored but later skipped by url().
     */
    public void setParam(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void setParamInPath(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        paramsInPath.add(value);
    }

    public void setPostUrl(String postUrl) {
        url = postUrl;
        requestMethod = METHOD_POST;
    }

    public void setRespType(Type respType) {
        mResType = respType;
    }

    public String url() {
        try {
            if (requestMethod == METHOD_GET) {
                StringBuilder urlBuilder = new StringBuilder(this.url);
                urlBuilder.append("?");
                for (Map.Entry<String, Object> objectEntry : params.entrySet()) {
                    if (objectEntry.getValue() == null) {
                        continue;
                    }
                    urlBuilder.append(objectEntry.getKey());
                    urlBuilder.append("=");
                    urlBuilder.append(objectEntry.getValue().toString());
                    urlBuilder.append("&");
                }
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                return urlBuilder.toString();
            } else if (requestMethod == METHOD_POST) {
                // For POST, paramsInPath fill format specifiers in order, e.g. "/user/%s/info"
                // with ["42"] becomes "/user/42/info"; the params map is never added to the URL.
                if (paramsInPath.isEmpty()) {
                    return url;
                } else {
                    return String.format(url, paramsInPath.toArray());
                }
            }
        } catch (Exception e) {
            // A formatting error, such as fewer path values than specifiers, is logged and the
            // unformatted url is returned by the fallthrough below.
            Flog.e("KwaiHttpRequest", Log.getStackTraceString(e));
        }
        return url;
    }
}
