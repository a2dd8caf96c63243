/*
 * Fetches account data for a game user through two blocking network calls. queryUserInfo goes
 * through the KwaiHttp describer for UserInfoRequest, while requestPassportInfo builds an OkHttp
 * GET by hand and parses the JSON reply. Neither method throws: each catches every exception, logs
 * it and returns an empty object instead, so callers must inspect the returned object rather than
 * catch. Both block the calling thread until the reply arrives or the call fails.
 */
package com.kwai.common.user;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.user.request.UserInfoRequest;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";

    /**
     * The app id comes from MultiGame's current parasitic app id. On any exception the result is a
     * new User whose result is 0, so isSuccess reports false.
     */
    public static User queryUserInfo(String gameUid, String token) {
        User user;
        try {
            KwaiHttp.KwaiHttpDescriber<User> describer = KwaiHttp.ins().create(UserInfoRequest.class)
                    .requestUserInfo(MultiGame.getInstance().getCurrentParasiticAppId(), gameUid, token);
            user = describer.requestSync();
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
            user = new User();
        }
        return user;
    }


    /**
     * The query string carries DataUtil's app id and the game uid, while the token and game id go
     * in a map to OkHttpManager.getOkHttpClient. A failed status, a missing or empty body, or
     * unparsable JSON all end in an empty PassportInfo.
     */
    public static PassportInfo requestPassportInfo(String gameUid, String gameId, String token) {
        String getUserInfoUrl = String.format("%s?app_id=%s&game_uid=%s", KwaiGameConstant.getPassportInfoUrl(), DataUtil.getAppId(), gameUid);
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().get().url(getUserInfoUrl);
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("game_token", token);
            paramMap.put("game_id", gameId);

            OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(paramMap);
            Response response = okHttpClient.newCall(builder.build()).execute();
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        PassportInfo passportInfo = new PassportInfo();
                        passportInfo.setServiceToken(object.optString("service_token"));
                        passportInfo.setSid(object.optString("sid"));
                        // The reply's uid key fills userId; optString gives "" for any missing
                        // key, so a partial reply still yields an object.
                        passportInfo.setUserId(object.optString("uid"));
                        passportInfo.setSsecurity(object.optString("ssecurity"));

                        return passportInfo;
                    }
                }
            }

        } catch (Exception e) {
            Flog.e(TAG, Log.getStackTraceString(e));
        }
        return new PassportInfo();
    }
}
