/*
 * Makes the HTTP calls for real-name verification, the anti-addiction heartbeat, the
 * certification-status query and the gift-pack config, and opens the certification page through
 * KwaiRouter. Each network method checks its inputs first, builds a URL on the login host, and
 * passes game id and token in one of three ways: as request params, through
 * BuzNetUtil.setOnceCookie, or in a Cookie header. It then reads the JSON reply, where result 1
 * means success. queryUserCertification also saves certified and adult flags per game id and
 * channel, and reports an adult state to CommonConfigManager. checkUserCertification may call that
 * query on a background thread, and then on the main thread registers a one-shot callback and
 * opens the page.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.utils.DeviceUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PackageUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.CommonConstant;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.BuzNetUtil;
import com.kwai.opensdk.kwaigame.client.certification.antiaddiction.HeartBeatType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificationManager {

    private static final String TAG = "CertificationManager";
    public static final String TYPE_GAME_GIFT_ACTIVITY = "1";//查询实名游戏奖励礼包
    public static final String TYPE_GAME_GIFT_BIND_PHONE_ACTIVITY = "2";//查询实名绑定手机游戏礼包


    /**
     * @Description: 实名制校验接口
     */
    public static String verifyCertificate(Context context, String appId, String gameId, String gameToken, String realName, String idCardNumber) {

        // A missing context, game id, token, id number or real name returns null before any
        // request is made; appId is logged but not checked. The log prints only whether token, id
        // number and name are empty, never their values.
        if (null == context ||
                TextUtils.isEmpty(gameId) ||
                TextUtils.isEmpty(gameToken) ||
                TextUtils.isEmpty(idCardNumber) ||
                TextUtils.isEmpty(realName)
        ) {
            Log.e(TAG, " verifyCertificate fail" + context + " " + appId + " " + gameId + " " + TextUtils.isEmpty(gameToken) + " " + TextUtils.isEmpty(idCardNumber) + " " + TextUtils.isEmpty(realName));
            return null;
        }
        // A null network type is treated as offline. Null is also the bad-input result, so callers
        // cannot tell the two cases apart.
        if (null == NetworkUtil.getNetWorkType(context)) {
            Log.e(TAG, " verifyCertificate fail, has no network");
            return null;
        }

        //接口地址
        String url = CommonConstant.getLoginHost() + "/game/certificate/verify";

        // The identity fields go to setOnceCookie, while real name and id number form the posted
        // body.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("game_id", gameId);
        params.put("game_token", gameToken);

        Map<String, String> payload = new HashMap<>();
        payload.put("id_number", idCardNumber);
        payload.put("real_name", realName);

        BuzNetUtil.setOnceCookie(params);
        String result = BuzNetUtil.postFrom(url, payload, getHeaders(context));
        // The empty map replaces the identity values that were handed to setOnceCookie just before
        // the post.
        BuzNetUtil.setOnceCookie(new HashMap<>());
        return result;
    }

    /**
     * @Description: 发送心跳包
     */
    public static AddictionInfo sendHeartBeat(Context context, String appId, HeartBeatType type, GameToken gameToken) {
        // Needs a context, an appId, and a token that carries both game id and token text. A null
        // type is allowed and only drops the type query parameter.
        if (null == context || TextUtils.isEmpty(appId) ||
                null == gameToken || TextUtils.isEmpty(gameToken.getGameId())
                || TextUtils.isEmpty(gameToken.getGameToken())) {
            Log.e(TAG, " send heart beat fail" + context + " " + appId + " " + type + " " + gameToken);
            return null;
        }
        if (null == NetworkUtil.getNetWorkType(context)) {
            Log.e(TAG, " send heart beat fail, has no network");
            return null;
        }

        // Example: appId "A" and a type whose getValue is 2 give /game/user-status?app_id=A&type=2
        // on the login host. appId is appended without encoding.
        String url = CommonConstant.getLoginHost() + "/game/user-status?app_id=" + appId;
        if (null != type) {
            url = url + "&type=" + type.getValue();
        }

        // Here the identity goes into a Cookie header built by getCookieWithDefaultHeaders, e.g.
        // "game_id=g1;game_token=t1". HashMap iteration decides the order.
        Map<String, String> headr = new HashMap<>();
        headr.put("game_id", gameToken.getGameId());
        headr.put("game_token", gameToken.getGameToken());


        String result = BuzNetUtil.get(url, null, getCookieWithDefaultHeaders(context, headr));
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resObject = new JSONObject(result);
                int resultCode = resObject.optInt("result");
                // Only result 1 yields data. Any other code, an empty body or a parse error ends
                // in the final return null.
                if (resultCode == 1) {
                    // getJSONObject throws when "actions" or "addiction" is missing, and the catch
                    // below turns that into null.
                    JSONObject actionsObject = resObject.getJSONObject("actions");
                    if (null != actionsObject) {
                        AddictionInfo addictionInfo = AddictionInfo.toAddictionInfo(actionsObject.getJSONObject("addiction"));
                        // interval is copied only when positive. A zero or missing value keeps
                        // whatever toAddictionInfo produced.
                        if (addictionInfo != null && resObject.optLong("interval") > 0) {
                            addictionInfo.setInterval(resObject.optLong("interval"));
                        }
                        return addictionInfo;
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "send heart beat error" + ":" + e.getMessage());
            }
        }
        return null;
    }



    /**
     * @Description: 检查用户是否实名制
     */
    public static CertificationResponse queryUserCertification(Context context, String appId, String gameId, String gameToken) {
        // Every path returns this one object with a code set: -1001 for missing params, -1000 for
        // no network, -10002 for an empty reply or a parse failure, 1 for success, otherwise the
        // server's result value.
        CertificationResponse certificationResponse = new CertificationResponse();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
            // Parameter values, the token included, are logged only in the test environment.
            if (CommonConfigManager.isTestEnv()) {
                Log.e(TAG, " appId is " + appId + " gameId " + gameId + " gameToken " + gameToken);
            }
            certificationResponse.setCode(-1001);
            certificationResponse.setCodeMsg(ResourceManager.getString(context, "kwai_certification_error_no_param"));
            return certificationResponse;
        }


        if (null == NetworkUtil.getNetWorkType(context)) {
            certificationResponse.setCode(-1000);
            certificationResponse.setCodeMsg(ResourceManager.getString(context, "kwai_certification_error_no_network"));
            return certificationResponse;
        }

        //接口地址
        String url = CommonConstant.getLoginHost() + "/game/user_info";
        // In this call the identity travels as plain request params; the capacity of 3 fits the
        // three entries.
        Map<String, String> params = new HashMap<>(3);
        params.put("app_id", appId);
        params.put("game_id", gameId);
        params.put("game_token", gameToken);
        String result = BuzNetUtil.get(url, params, getHeaders(context));
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resObject = new JSONObject(result);
                int resultCode = resObject.optInt("result");
                if (resultCode == 1) {
                    certificationResponse.setCode(1);
                    // optBoolean reads missing "certificated" or "adult" fields as false.
                    certificationResponse.setCertification(resObject.optBoolean("certificated"));
                    certificationResponse.setAdult(resObject.optBoolean("adult"));

                } else {
                    // A non-1 code sets neither certification nor adult, and leaves codeMsg unset.
                    certificationResponse.setCode(resObject.optInt("result"));
                }

                // Certification is only ever saved as true. A later false answer does not clear an
                // earlier saved true.
                if (certificationResponse.isCertification()) {
                    PreferenceUtil.saveRealNameRegisterAsTrue(context, gameId, CertificationGlobalData.sChannelName);
                }

                // The adult flag is persisted only for result 1. Other codes report the cached
                // flag, or 0 when none. The cache is keyed by gameId. onGetAdultResult receives 1
                // for adult and 2 for not adult.
                if (resultCode == 1) {
                    PreferenceUtil.saveIsAdults(context, gameId, certificationResponse.isAdult(), CertificationGlobalData.sChannelName);
                }
                // The response is cached even for non-1 codes, so the global map may hold a
                // failure for this game id.
                CertificationGlobalData.putUserCertificationResponse(gameId, certificationResponse);
                if (resultCode == 1) {
                    CommonConfigManager.onGetAdultResult(certificationResponse.isAdult() ? 1 : 2);
                } else if (PreferenceUtil.hasAdultKey(context, gameId, CertificationGlobalData.sChannelName)) {
                    CommonConfigManager.onGetAdultResult(
                            PreferenceUtil.isAdults(context, gameId, CertificationGlobalData.sChannelName) ? 1 : 2);
                } else {
                    CommonConfigManager.onGetAdultResult(0);
                }
            } catch (Throwable e) {
                Log.e(TAG, " queryUserCertification " + e.toString());
                certificationResponse.setCode(-10002);
                certificationResponse.setCodeMsg(ResourceManager.getString(context, "kwai_certification_error_timeout"));
                if (PreferenceUtil.hasAdultKey(context, gameId, CertificationGlobalData.sChannelName)) {
                    CommonConfigManager.onGetAdultResult(
                            PreferenceUtil.isAdults(context, gameId, CertificationGlobalData.sChannelName) ? 1 : 2);
                } else {
                    CommonConfigManager.onGetAdultResult(0);
                }
            }
        } else {
            // An empty or null body is handled exactly like the parse-failure path above.
            certificationResponse.setCode(-10002);
            certificationResponse.setCodeMsg(ResourceManager.getString(context, "kwai_certification_error_timeout"));
            if (PreferenceUtil.hasAdultKey(context, gameId, CertificationGlobalData.sChannelName)) {
                CommonConfigManager.onGetAdultResult(
                        PreferenceUtil.isAdults(context, gameId, CertificationGlobalData.sChannelName) ? 1 : 2);
            } else {
                CommonConfigManager.onGetAdultResult(0);
            }
        }

        return certificationResponse;
    }

    /**
     * Missing inputs return -1000 with no network check. Any non-empty body that parses sets
     * result to 1, even if it has no config array. An empty body leaves result unset.
     */
    public static CertificationGameGiftsResponse requestCertificationGameGiftsSync(Context context, String appId, String type, String gameId, String gameToken) {
        CertificationGameGiftsResponse certificationGameGiftsResponse = new CertificationGameGiftsResponse();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(gameId) ||
                TextUtils.isEmpty(gameToken)) {
            certificationGameGiftsResponse.setResult(-1000);
            return certificationGameGiftsResponse;
        }
        //接口地址
        String url = CommonConstant.getLoginHost() + "/game/gift-pack/activity/config";


        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("type", type);

        Map<String, String> headr = new HashMap<>();
        headr.put("game_id", gameId);
        headr.put("game_token", gameToken);
        // For this request game id and token go through setOnceCookie, while app_id and type go as
        // query params.
        BuzNetUtil.setOnceCookie(headr);

        String result = BuzNetUtil.get(url, params, getHeaders(context));

        if (!TextUtils.isEmpty(result)) {

            try {
                Flog.d(TAG, "requestCertificationGameGiftsSync: " + result);
                JSONObject object = new JSONObject(result);

                certificationGameGiftsResponse.setResult(1);

                // The list is built only when the field is present as a JSONArray; otherwise the
                // config list stays unset. Non-object entries are skipped, absent fields leave
                // bean fields untouched, and a non-numeric worth becomes 0.0.
                if (object.has("cert_activity_config") && object.get("cert_activity_config") instanceof JSONArray) {
                    JSONArray array = object.optJSONArray("cert_activity_config");
                    List<CertificationGameGiftsResponse.CertActivityConfigBean> modelList = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            CertificationGameGiftsResponse.CertActivityConfigBean certActivityConfigBean = new CertificationGameGiftsResponse.CertActivityConfigBean();

                            if (obj.has("icon")) {
                                certActivityConfigBean.setIcon(obj.optString("icon"));
                            }

                            if (obj.has("id")) {
                                certActivityConfigBean.setId(obj.optString("id"));
                            }

                            if (obj.has("name")) {
                                certActivityConfigBean.setName(obj.optString("name"));
                            }

                            if (obj.has("worth")) {
                                certActivityConfigBean.setWorth(obj.optDouble("worth", 0.0));
                            }

                            modelList.add(certActivityConfigBean);
                        }
                    }

                    certificationGameGiftsResponse.setCertActivityConfig(modelList);
                }
            } catch (JSONException e) {
                Log.e(TAG, android.util.Log.getStackTraceString(e));
            }
        }
        return certificationGameGiftsResponse;
    }

    /**
     * @Description: 查询用户是否实名，
     * 如果不实名，将弹出UI需要实名
     * 如果实名将会有回调到 CertificationCallback
     */
    public static void checkUserCertification(Activity activity, CertificationCallback callback, final String appId, final String gameId, final String gameToken, final boolean needCheckInfoAgain) {
        // AsyncTask.execute runs on the serial background executor, so the blocking query stays
        // off the main thread. Every callback and the router call are posted back to the main
        // looper.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                // When needCheckInfoAgain is false, no query is made and the certification page
                // always opens.
                if (needCheckInfoAgain) {
                    CertificationResponse certificationResponse = CertificationManager.queryUserCertification(CertificationGlobalData.getContext(), appId, gameId, gameToken);
                    // If isSuccess accepts the response, the caller gets success and no page is
                    // shown.
                    if (certificationResponse != null && certificationResponse.isSuccess()) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCertificationSuccess();
                                }
                            });
                        }
                        return;
                    } else if (certificationResponse == null) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCertificationFailure(-102, ResourceManager.getString(CertificationGlobalData.getContext(), "kwai_certification_error_no_network"));
                                }
                            });
                        }
                        return;
                    } else if (certificationResponse != null && certificationResponse.code != 1) {
                        if (callback != null) {
                            final CertificationResponse finalResponse = certificationResponse;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCertificationFailure(finalResponse.code, finalResponse.codeMsg);
                                }
                            });
                        }
                        return;
                    }
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The wrapper unregisters itself after its first result, so through this
                        // registration the caller's callback fires at most once. This
                        // registration, not the router response, is how this method reports
                        // results to the caller.
                        CertificationGlobalData.registerCertificationCallback(new CertificationCallback() {
                            @Override
                            public void onCertificationSuccess() {
                                if (callback != null) {

                                    callback.onCertificationSuccess();
                                }
                                CertificationGlobalData.unRegisterCertificationCallback(this);
                            }

                            @Override
                            public void onCertificationFailure(int errorCode, String errorMsg) {
                                if (callback != null) {
                                    callback.onCertificationFailure(errorCode, errorMsg);
                                }
                                CertificationGlobalData.unRegisterCertificationCallback(this);
                            }
                        });
                        // The force flag is read when the page opens and read again when the
                        // router answers.
                        final boolean force = ConfigTask.isCertRequired();
                        // 客户端认证
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter())
                                .with("extra_appid", appId)
                                .with("extra_game_token", gameToken)
                                .with("extra_game_id", gameId)
                                .with("extra_force_cert", force)
                                .request(new KwaiRouter.RouterResponse() {

                                    @Override
                                    public void handleResponse(String json) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);

                                            // Any code other than "1", including a missing code
                                            // (read as ""), forces a logout when certification is
                                            // required. Otherwise the reply is ignored here.
                                            if (!jsonObject.optString("code").equals("1")) {
                                                if (ConfigTask.isCertRequired()) {
                                                    AllInAntiAddictDelegate delegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
                                                    if (delegate != null) {
                                                        delegate.forceLogout();
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            Flog.e(TAG, android.util.Log.getStackTraceString(e));

                                        }
                                    }
                                });
                    }
                });

            }
        });

    }

    /**
     * @Description: 默认的实名制UI
     */
    public static void showCertificationView(GameLoginResponse gameLoginResponse, final int type, final CertificationCallback certificationCallback) {
        // gameLoginResponse must carry a non-null token and certification info. extra_force_cert
        // is the inverse of isCanClose, so a closable dialog is never forced.
        KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter())
                .with("extra_appid", MultiGame.getInstance().getCurrentParasiticAppId())
                .with("extra_game_token", gameLoginResponse.getGameToken().getGameToken())
                .with("extra_game_id", gameLoginResponse.getGameToken().getGameId())
                .with("extra_title", gameLoginResponse.getCertificationInfo().getTitle())
                .with("extra_sub_title", gameLoginResponse.getCertificationInfo().getSubTitle())
                .with("extra_message", gameLoginResponse.getCertificationInfo().getSubMessage())
                .with("extra_force_cert", !gameLoginResponse.getCertificationInfo().isCanClose())
                .with("type", type)
                .request(new KwaiRouter.RouterResponse() {

                    @Override
                    public void handleResponse(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.optString("code");
                            // getString throws when "message" is missing, so such a reply reaches
                            // no callback, even with code "1".
                            String errorMsg = jsonObject.getString("message");

                            if (code.equals("1")) {
                                certificationCallback.onCertificationSuccess();
                            } else if (code.equals("-1")) {
                                if (!gameLoginResponse.getCertificationInfo().isCanClose()) {
                                    AllInAntiAddictDelegate delegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
                                    if (delegate != null) {
                                        delegate.forceLogout();
                                    }
                                } else {
                                    certificationCallback.onCertificationFailure(Integer.parseInt(code), errorMsg);
                                }
                            } else {
                                // A non-numeric code throws NumberFormatException, which is caught
                                // below, so no callback runs.
                                certificationCallback.onCertificationFailure(Integer.parseInt(code), errorMsg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Flog.e(TAG, android.util.Log.getStackTraceString(e));

                        }
                    }
                });
    }

    /**
     * Builds the headers sent with every request in this class. network-type comes from the same
     * lookup the callers use as their offline check.
     */
    private static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("device-id", CommonConfigManager.getDeviceId(context));
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("device-model", DeviceUtil.getDeviceModel());
        headers.put("network-type", NetworkUtil.getNetWorkType(context));
        headers.put("sdk-version", CertificationGlobalData.sChannelSdkVersion);
        headers.put("app-version", PackageUtil.getPackageVersion(context));
        headers.put("package", context.getPackageName() + "");
        headers.put("app-version-code", PackageUtil.getVersionCode(context) + "");
        headers.put("os", "android");
        headers.put("user-agent", "game-cloud-sdk");


        // The channel is "sogame_oauth" only for the channel name "sogame_game"; any other name,
        // empty included, gives "ks".
        if (!TextUtils.isEmpty(CertificationGlobalData.sChannelName) && CertificationGlobalData.sChannelName.equals("sogame_game")) {
            headers.put("channel", "sogame_oauth");
        } else {
            headers.put("channel", "ks");
        }

        // gid is sent only when non-empty.
        if (!TextUtils.isEmpty(CommonConfigManager.getGlobalId())) {
            headers.put("gid", CommonConfigManager.getGlobalId());
        }
        // locale is language_country, e.g. "en_US". If the default locale has no country, the
        // value ends with a bare underscore.
        headers.put("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        return headers;
    }

    /**
     * Adds a Cookie header to the default headers by joining the entries as key=value with ';'
     * between them, e.g. {game_id=g1} gives "game_id=g1". A null or empty map adds no Cookie
     * header. Values are not escaped.
     */
    public static Map<String, String> getCookieWithDefaultHeaders(Context context, Map<String, String> headr) {
        Map<String, String> headers = getHeaders(context);
        if (null == headr) {
            headr = new HashMap<>();
        }
        if (null != headr && headr.size() > 0) {
            String value = "";
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> it = headr.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append(";");
            }
            // Because of the size check there is always one trailing ';' for this line to remove.
            sb.deleteCharAt(sb.length() - 1);
            value = sb.toString();
            headers.put("Cookie", value);
        }
        return headers;
    }

}
